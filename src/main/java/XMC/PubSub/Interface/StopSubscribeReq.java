/*
 * Wire protobuf message pairing a required StopSubscribeModel under tag 1 with a required uint64
 * ts under tag 2. Fields are final, and the nested Builder is the checked path to an instance
 * because build() refuses a null field. The adapter decodes into a Builder and ends with build(),
 * so bytes lacking tag 1 or 2 throw during decode. Unknown tags survive decoding and are written
 * after the known ones on encode.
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

public final class StopSubscribeReq extends Message<StopSubscribeReq, StopSubscribeReq.Builder> {
  public static final ProtoAdapter<StopSubscribeReq> ADAPTER = new ProtoAdapter_StopSubscribeReq();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_TS = 0L;

  @WireField(
      tag = 1,
      adapter = "XMC.PubSub.Model.StopSubscribeModel#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final StopSubscribeModel unsubscribe;

  /**
   * Unsigned on the wire but held in a signed Long, so values past Long.MAX_VALUE read back as
   * negatives.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long ts;

  public StopSubscribeReq(StopSubscribeModel unsubscribe, Long ts) {
    this(unsubscribe, ts, ByteString.EMPTY);
  }

  /**
   * Nothing is checked here; equals and hashCode dereference unsubscribe and ts, so callers
   * outside Builder.build() must pass non-null values.
   */
  public StopSubscribeReq(StopSubscribeModel unsubscribe, Long ts, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.unsubscribe = unsubscribe;
    this.ts = ts;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StopSubscribeReq)) return false;
    StopSubscribeReq o = (StopSubscribeReq) other;
    return unknownFields().equals(o.unknownFields())
        && unsubscribe.equals(o.unsubscribe)
        && ts.equals(o.ts);
  }

  @Override
  public int hashCode() {
    // The result is stored in the inherited hashCode field, and 0 means not yet computed, so a
    // true result of 0 is recomputed each time. Example: unknown-field hash h, unsubscribe hash u
    // and ts hash t give (h*37 + u)*37 + t.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + unsubscribe.hashCode();
      result = result * 37 + ts.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.unsubscribe = unsubscribe;
    builder.ts = ts;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = ToStringHelper.start(", unsubscribe=");
    builder.append(unsubscribe);
    builder.append(", ts=").append(ts);
    // Replacing the first two characters turns a leading separator, if the builder starts with the
    // first label, into the type name and brace.
    return builder.replace(0, 2, "StopSubscribeReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<StopSubscribeReq, Builder> {
    public StopSubscribeModel unsubscribe;

    public Long ts;

    public Builder() {
    }

    public Builder unsubscribe(StopSubscribeModel unsubscribe) {
      this.unsubscribe = unsubscribe;
      return this;
    }

    public Builder ts(Long ts) {
      this.ts = ts;
      return this;
    }

    @Override
    public StopSubscribeReq build() {
      if (unsubscribe == null
          || ts == null) {
        // This throws, naming the null fields; throw null is there only so the compiler treats the
        // branch as terminating.
        Internal.missingRequiredFields(unsubscribe, "unsubscribe", ts, "ts");
        throw null;
      }
      return new StopSubscribeReq(unsubscribe, ts, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_StopSubscribeReq extends ProtoAdapter<StopSubscribeReq> {
    public ProtoAdapter_StopSubscribeReq() {
      // LENGTH_DELIMITED means that, when nested, this message is written as a byte count followed
      // by its fields.
      super(FieldEncoding.LENGTH_DELIMITED, StopSubscribeReq.class);
    }

    @Override
    public int encodedSize(StopSubscribeReq value) {
      // The sum must match what encode writes. Example: ts = 0 costs one key byte and one varint
      // byte, 2 bytes; the nested model adds a key byte, a length varint and its own size.
      return StopSubscribeModel.ADAPTER.encodedSizeWithTag(1, value.unsubscribe)
          + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.ts)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StopSubscribeReq value) throws IOException {
      StopSubscribeModel.ADAPTER.encodeWithTag(writer, 1, value.unsubscribe);
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.ts);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StopSubscribeReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      int tag;
      // The loop ends when nextTag returns -1 at the end of the bracketed bytes; if a tag repeats,
      // the later value replaces the earlier one.
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1: builder.unsubscribe(StopSubscribeModel.ADAPTER.decode(reader)); break;
          case 2: builder.ts(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // An unknown field is decoded with the raw adapter of its wire type and kept for
            // re-encoding.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public StopSubscribeReq redact(StopSubscribeReq value) {
      Builder builder = value.newBuilder();
      builder.unsubscribe = StopSubscribeModel.ADAPTER.redact(builder.unsubscribe);
      // ts is carried over unchanged and unsubscribe is redacted, so with unknown fields cleared
      // only tags 1 and 2 remain.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
