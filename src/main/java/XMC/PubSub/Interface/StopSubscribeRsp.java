/*
 * Wire protobuf reply carrying a required int32 code (tag 1), an optional string message (tag 2)
 * and a required StopSubscribeModel (tag 3). The Builder gathers fields and build() throws if code
 * or unsubscribed is null, while message may stay null. The adapter's decode feeds a Builder and
 * calls build(), so a reply without tag 1 or 3 fails to decode. A null message counts as absent in
 * equals, hashCode, toString, size and encode alike, which keeps it distinct from an empty string.
 */
package XMC.PubSub.Interface;

import XMC.Base.Interface.ToStringHelper;
import XMC.PubSub.Model.StopSubscribeModel;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class StopSubscribeRsp extends Message<StopSubscribeRsp, StopSubscribeRsp.Builder> {
  public static final ProtoAdapter<StopSubscribeRsp> ADAPTER = new ProtoAdapter_StopSubscribeRsp();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_CODE = 0;

  public static final String DEFAULT_MESSAGE = "";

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
   * 具体错误描述
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String message;

  @WireField(
      tag = 3,
      adapter = "XMC.PubSub.Model.StopSubscribeModel#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final StopSubscribeModel unsubscribed;

  public StopSubscribeRsp(Integer code, String message, StopSubscribeModel unsubscribed) {
    this(code, message, unsubscribed, ByteString.EMPTY);
  }

  /**
   * No validation happens here; code and unsubscribed must be non-null because equals and hashCode
   * call methods on them, while message may be null.
   */
  public StopSubscribeRsp(Integer code, String message, StopSubscribeModel unsubscribed,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.code = code;
    this.message = message;
    this.unsubscribed = unsubscribed;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StopSubscribeRsp)) return false;
    StopSubscribeRsp o = (StopSubscribeRsp) other;
    // The optional message is compared null-safely through Internal.equals, and the two required
    // fields are compared directly.
    return unknownFields().equals(o.unknownFields())
        && code.equals(o.code)
        && Internal.equals(message, o.message)
        && unsubscribed.equals(o.unsubscribed);
  }

  @Override
  public int hashCode() {
    // A null message adds 0 at its step. Example: hashes h, c, m, u give ((h*37 + c)*37 + m)*37 +
    // u, cached in the inherited field unless it is 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + code.hashCode();
      result = result * 37 + (message != null ? message.hashCode() : 0);
      result = result * 37 + unsubscribed.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.code = code;
    builder.message = message;
    builder.unsubscribed = unsubscribed;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = ToStringHelper.start(", code=");
    builder.append(code);
    // The message label appears only for a non-null message.
    if (message != null) builder.append(", message=").append(message);
    builder.append(", unsubscribed=").append(unsubscribed);
    // The first two characters, the separator of the first label if the builder opens with it, are
    // swapped for the type name and brace.
    return builder.replace(0, 2, "StopSubscribeRsp{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<StopSubscribeRsp, Builder> {
    public Integer code;

    public String message;

    public StopSubscribeModel unsubscribed;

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
     * 具体错误描述
     */
    public Builder message(String message) {
      this.message = message;
      return this;
    }

    public Builder unsubscribed(StopSubscribeModel unsubscribed) {
      this.unsubscribed = unsubscribed;
      return this;
    }

    @Override
    public StopSubscribeRsp build() {
      if (code == null
          || unsubscribed == null) {
        // This throws, listing the null required fields; message is not checked, and throw null
        // only closes the branch for the compiler.
        Internal.missingRequiredFields(code, "code", unsubscribed, "unsubscribed");
        throw null;
      }
      return new StopSubscribeRsp(code, message, unsubscribed, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_StopSubscribeRsp extends ProtoAdapter<StopSubscribeRsp> {
    public ProtoAdapter_StopSubscribeRsp() {
      super(FieldEncoding.LENGTH_DELIMITED, StopSubscribeRsp.class);
    }

    @Override
    public int encodedSize(StopSubscribeRsp value) {
      // Negative codes cost ten varint bytes under INT32, so code -1 needs 11 bytes with its key
      // and code 0 needs 2, and message "ok" adds 4 bytes: key, length and two UTF-8 bytes.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.code)
          + (value.message != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.message) : 0)
          + StopSubscribeModel.ADAPTER.encodedSizeWithTag(3, value.unsubscribed)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StopSubscribeRsp value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.code);
      // message is skipped only when null, in step with encodedSize; an empty string is still
      // written as tag 2.
      if (value.message != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message);
      StopSubscribeModel.ADAPTER.encodeWithTag(writer, 3, value.unsubscribed);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StopSubscribeRsp decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      int tag;
      // A missing tag 2 leaves message null; a repeated tag keeps the last value read.
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1: builder.code(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.message(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.unsubscribed(StopSubscribeModel.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Unrecognised tags are stored with their wire type so that encode emits them again
            // after tag 3.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public StopSubscribeRsp redact(StopSubscribeRsp value) {
      Builder builder = value.newBuilder();
      // code and message pass through unchanged and only the nested model is redacted; unknown
      // fields are dropped, so the output holds tags 1 to 3 only.
      builder.unsubscribed = StopSubscribeModel.ADAPTER.redact(builder.unsubscribed);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
