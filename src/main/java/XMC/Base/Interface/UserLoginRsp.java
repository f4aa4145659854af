/*
 * Holds a login response, made of a required signed error code and an optional message, as an
 * immutable protocol-buffer message. It is built through its Builder and read or written by its
 * nested Wire adapter. Decoding fills a Builder tag by tag, keeps unrecognised tags as unknown
 * fields, and fails through build() if the code tag never appeared.
 */
package XMC.Base.Interface;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class UserLoginRsp extends Message<UserLoginRsp, UserLoginRsp.Builder> {
  public static final ProtoAdapter<UserLoginRsp> ADAPTER = new ProtoAdapter_UserLoginRsp();

  private static final long serialVersionUID = 0L;

  /**
   * Neither default is applied by build() or decode(), so an absent msg stays null.
   */
  public static final Integer DEFAULT_CODE = 0;

  public static final String DEFAULT_MSG = "";

  /**
   * 错误码
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer code;

  /**
   * 错误信息
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String msg;

  public UserLoginRsp(Integer code, String msg) {
    this(code, msg, ByteString.EMPTY);
  }

  public UserLoginRsp(Integer code, String msg, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.code = code;
    this.msg = msg;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.code = code;
    builder.msg = msg;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserLoginRsp)) return false;
    UserLoginRsp o = (UserLoginRsp) other;
    // code is compared with equals() because build() guarantees it is non-null. msg may be null on
    // both sides, which Internal.equals treats as equal.
    return unknownFields().equals(o.unknownFields())
        && code.equals(o.code)
        && Internal.equals(msg, o.msg);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, where 0 means not yet computed, so a hash that
    // really is 0 is simply recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + code.hashCode();
      result = result * 37 + (msg != null ? msg.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", code=").append(code);
    if (msg != null) builder.append(", msg=").append(msg);
    // With code 5 and a null msg this yields "UserLoginRsp{code=5}": replace(0, 2, ...) removes
    // the leading ", " of the first part.
    return builder.replace(0, 2, "UserLoginRsp{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserLoginRsp, Builder> {
    public Integer code;

    public String msg;

    public Builder() {
    }

    /**
     * 错误码
     */
    public Builder code(Integer code) {
      this.code = code;
      return this;
    }

    /**
     * 错误信息
     */
    public Builder msg(String msg) {
      this.msg = msg;
      return this;
    }

    @Override
    public UserLoginRsp build() {
      // Only code is required, and the exception names it when it is absent.
      if (code == null) {
        throw Internal.missingRequiredFields(code, "code");
      }
      return new UserLoginRsp(code, msg, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_UserLoginRsp extends ProtoAdapter<UserLoginRsp> {
    public ProtoAdapter_UserLoginRsp() {
      super(FieldEncoding.LENGTH_DELIMITED, UserLoginRsp.class);
    }

    @Override
    public int encodedSize(UserLoginRsp value) {
      // INT32 is signed, so a negative code takes the full ten-byte varint while a small positive
      // one takes one byte. The null test on msg must match encode() so that the computed size
      // equals what is written.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.code)
          + (value.msg != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.msg) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserLoginRsp value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.code);
      if (value.msg != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.msg);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserLoginRsp decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed back to endMessage. Tags other than 1 and 2 are
      // kept as unknown fields so that re-encoding reproduces them.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.code(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.msg(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public UserLoginRsp redact(UserLoginRsp value) {
      // Strips only the unknown fields; code and msg are kept because neither is marked as
      // redacted.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
