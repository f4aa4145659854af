/*
 * Defines an immutable protobuf message for the Wire runtime, with a required unsigned 32-bit
 * hb_interval under tag 1 and an optional ttl_type under tag 2. Instances come either from
 * Builder, whose build() rejects a missing hb_interval, or from ADAPTER, whose decode fills a
 * Builder tag by tag and then calls build(). Tags the message does not declare are kept as unknown
 * fields and written back after the known ones on encode, so they survive a decode and encode
 * round trip.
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

public final class InnUpdateTtl extends Message<InnUpdateTtl, InnUpdateTtl.Builder> {
  public static final ProtoAdapter<InnUpdateTtl> ADAPTER = new ProtoAdapter_InnUpdateTtl();

  private static final long serialVersionUID = 0L;

  /**
   * Neither decode nor build() applies these defaults, so an absent ttl_type stays null and does
   * not become 0.
   */
  public static final Integer DEFAULT_HB_INTERVAL = 0;

  public static final Integer DEFAULT_TTL_TYPE = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer hb_interval;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer ttl_type;

  public InnUpdateTtl(Integer hb_interval, Integer ttl_type) {
    this(hb_interval, ttl_type, ByteString.EMPTY);
  }

  public InnUpdateTtl(Integer hb_interval, Integer ttl_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.hb_interval = hb_interval;
    this.ttl_type = ttl_type;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof InnUpdateTtl)) return false;
    InnUpdateTtl o = (InnUpdateTtl) other;
    // hb_interval is compared with a plain equals call. ttl_type goes through the null-safe
    // Internal.equals because it is the only field that may be absent.
    return unknownFields().equals(o.unknownFields())
        && hb_interval.equals(o.hb_interval)
        && Internal.equals(ttl_type, o.ttl_type);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and 0 means it has not been computed
    // yet. A message whose hash really comes out as 0 is therefore recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + hb_interval.hashCode();
      result = result * 37 + (ttl_type != null ? ttl_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.hb_interval = hb_interval;
    builder.ttl_type = ttl_type;
    // Copying the unknown fields as well makes newBuilder().build() equal to this message.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = XMC.Base.Interface.ToStringHelper.start(", hb_interval=");
    builder.append(hb_interval);
    if (ttl_type != null) builder.append(", ttl_type=").append(ttl_type);
    return builder.replace(0, 2, "InnUpdateTtl{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<InnUpdateTtl, Builder> {
    public Integer hb_interval;

    public Integer ttl_type;

    public Builder() {
    }

    /**
     * Required.
     */
    public Builder hb_interval(Integer hb_interval) {
      this.hb_interval = hb_interval;
      return this;
    }

    public Builder ttl_type(Integer ttl_type) {
      this.ttl_type = ttl_type;
      return this;
    }

    @Override
    public InnUpdateTtl build() {
      // A decoded message that lacked tag 1 fails here, so decode throws rather than returning a
      // message with a null hb_interval.
      if (hb_interval == null) {
        throw Internal.missingRequiredFields(hb_interval, "hb_interval");
      }
      return new InnUpdateTtl(hb_interval, ttl_type, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_InnUpdateTtl extends ProtoAdapter<InnUpdateTtl> {
    public ProtoAdapter_InnUpdateTtl() {
      super(FieldEncoding.LENGTH_DELIMITED, InnUpdateTtl.class);
    }

    @Override
    public int encodedSize(InnUpdateTtl value) {
      // Tag 1 is sized on every call, while a null ttl_type adds nothing. For example, hb_interval
      // 30 costs one tag byte plus a one-byte varint, for 2 bytes. A value of 300 needs a two-byte
      // varint, for 3 bytes.
      return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.hb_interval)
          + (value.ttl_type != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.ttl_type) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, InnUpdateTtl value) throws IOException {
      ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.hb_interval);
      if (value.ttl_type != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.ttl_type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public InnUpdateTtl decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      int tag;
      // nextTag returns -1 once the message's bytes are used up. If a tag repeats, the setter
      // overwrites the earlier value, so the last occurrence wins.
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1: builder.hb_interval(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.ttl_type(ProtoAdapter.UINT32.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // The raw adapter for the peeked wire type reads the value so that it can be stored
            // and re-emitted unchanged.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            break;
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public InnUpdateTtl redact(InnUpdateTtl value) {
      // Only the unknown fields are dropped and both declared fields are kept. hb_interval is
      // already set, so this build() cannot fail on the required check.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
