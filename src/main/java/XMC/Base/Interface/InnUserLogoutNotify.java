/*
 * Defines an immutable protobuf message for the Wire runtime with two optional fields: an unsigned
 * 64-bit server_logout_time under tag 1 and an unsigned 32-bit leave_type under tag 2. Builder
 * collects values and always builds, because no field is required. ADAPTER sizes, encodes and
 * decodes the message and writes each field only when it is non-null. Unknown tags read by decode
 * are carried as unknown fields and emitted again after the known fields.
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

public final class InnUserLogoutNotify extends Message<InnUserLogoutNotify, InnUserLogoutNotify.Builder> {
  public static final ProtoAdapter<InnUserLogoutNotify> ADAPTER = new ProtoAdapter_InnUserLogoutNotify();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are not substituted by decode or build(). A field missing from the input stays
   * null.
   */
  public static final Long DEFAULT_SERVER_LOGOUT_TIME = 0L;

  public static final Integer DEFAULT_LEAVE_TYPE = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long server_logout_time;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer leave_type;

  public InnUserLogoutNotify(Long server_logout_time, Integer leave_type) {
    this(server_logout_time, leave_type, ByteString.EMPTY);
  }

  public InnUserLogoutNotify(Long server_logout_time, Integer leave_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.server_logout_time = server_logout_time;
    this.leave_type = leave_type;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof InnUserLogoutNotify)) return false;
    InnUserLogoutNotify o = (InnUserLogoutNotify) other;
    // Both fields may be null, so both go through the null-safe Internal.equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(server_logout_time, o.server_logout_time)
        && Internal.equals(leave_type, o.leave_type);
  }

  @Override
  public int hashCode() {
    // A computed hash is stored in the inherited hashCode field, and 0 marks it as not yet
    // computed.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (server_logout_time != null ? server_logout_time.hashCode() : 0);
      result = result * 37 + (leave_type != null ? leave_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.server_logout_time = server_logout_time;
    builder.leave_type = leave_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // Each present field is appended with a leading ", " that replace(0, 2, ...) then swaps for
    // the class name. Both fields set give "InnUserLogoutNotify{server_logout_time=7,
    // leave_type=1}". With both null the builder is empty, so replace clamps its end to length 0
    // and the result is "InnUserLogoutNotify{}".
    StringBuilder builder = new StringBuilder();
    if (server_logout_time != null) builder.append(", server_logout_time=").append(server_logout_time);
    if (leave_type != null) builder.append(", leave_type=").append(leave_type);
    return builder.replace(0, 2, "InnUserLogoutNotify{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<InnUserLogoutNotify, Builder> {
    public Long server_logout_time;

    public Integer leave_type;

    public Builder() {
    }

    public Builder server_logout_time(Long server_logout_time) {
      this.server_logout_time = server_logout_time;
      return this;
    }

    public Builder leave_type(Integer leave_type) {
      this.leave_type = leave_type;
      return this;
    }

    @Override
    public InnUserLogoutNotify build() {
      // With no required fields this never throws. An untouched builder yields a message whose two
      // fields are both null.
      return new InnUserLogoutNotify(server_logout_time, leave_type, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_InnUserLogoutNotify extends ProtoAdapter<InnUserLogoutNotify> {
    public ProtoAdapter_InnUserLogoutNotify() {
      super(FieldEncoding.LENGTH_DELIMITED, InnUserLogoutNotify.class);
    }

    @Override
    public int encodedSize(InnUserLogoutNotify value) {
      // Each field counts only when non-null. A message with both fields null and no unknown
      // fields therefore has size 0. A leave_type of 2 alone adds one tag byte and one varint
      // byte, for 2 bytes.
      return (value.server_logout_time != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.server_logout_time) : 0)
          + (value.leave_type != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.leave_type) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, InnUserLogoutNotify value) throws IOException {
      if (value.server_logout_time != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.server_logout_time);
      if (value.leave_type != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.leave_type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public InnUserLogoutNotify decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      int tag;
      // The loop stops when nextTag returns -1 at the end of this message. A tag that appears
      // twice keeps only its last value.
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1: builder.server_logout_time(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.leave_type(ProtoAdapter.UINT32.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // An unrecognised tag is read with the raw adapter for its wire type and kept as an
            // unknown field, so encode can write it back.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            break;
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public InnUserLogoutNotify redact(InnUserLogoutNotify value) {
      // Redaction removes only the unknown fields and leaves both declared fields as they were.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
