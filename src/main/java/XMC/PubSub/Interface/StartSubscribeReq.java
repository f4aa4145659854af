/*
 * Wire protobuf message pairing a required StartSubscribeModel under tag 1 with a required uint64
 * ts under tag 2. Instances are immutable, and the nested Builder gathers fields and build()
 * rejects a missing required one. The adapter's decode fills a Builder tag by tag and ends in
 * build(), so bytes lacking either tag fail to decode. Unrecognised tags are kept as unknown
 * fields, and encode writes them back after tags 1 and 2.
 */
package XMC.PubSub.Interface;

import XMC.Base.Interface.ToStringHelper;
import XMC.PubSub.Model.StartSubscribeModel;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class StartSubscribeReq extends Message<StartSubscribeReq, StartSubscribeReq.Builder> {
  public static final ProtoAdapter<StartSubscribeReq> ADAPTER = new ProtoAdapter_StartSubscribeReq();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_TS = 0L;

  @WireField(
      tag = 1,
      adapter = "XMC.PubSub.Model.StartSubscribeModel#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final StartSubscribeModel subscribe;

  /**
   * Carried as an unsigned varint in a signed Long, so a wire value above Long.MAX_VALUE reads
   * back negative.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long ts;

  public StartSubscribeReq(StartSubscribeModel subscribe, Long ts) {
    this(subscribe, ts, ByteString.EMPTY);
  }

  /**
   * No null checks happen here; equals and hashCode call methods on both fields, so direct callers
   * must pass non-null values, which Builder.build() guarantees.
   */
  public StartSubscribeReq(StartSubscribeModel subscribe, Long ts, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.subscribe = subscribe;
    this.ts = ts;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StartSubscribeReq)) return false;
    StartSubscribeReq o = (StartSubscribeReq) other;
    return unknownFields().equals(o.unknownFields())
        && subscribe.equals(o.subscribe)
        && ts.equals(o.ts);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, and a computed 0 looks uncached, so it
    // is recomputed on every call. Example: unknown-field hash h, subscribe hash s and ts hash t
    // give (h*37 + s)*37 + t.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + subscribe.hashCode();
      result = result * 37 + ts.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.subscribe = subscribe;
    builder.ts = ts;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = ToStringHelper.start(", subscribe=");
    builder.append(subscribe);
    builder.append(", ts=").append(ts);
    // The first two characters, the separator before the first label if the builder begins with
    // it, are replaced by the type name and brace.
    return builder.replace(0, 2, "StartSubscribeReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<StartSubscribeReq, Builder> {
    public StartSubscribeModel subscribe;

    public Long ts;

    public Builder() {
    }

    public Builder subscribe(StartSubscribeModel subscribe) {
      this.subscribe = subscribe;
      return this;
    }

    public Builder ts(Long ts) {
      this.ts = ts;
      return this;
    }

    @Override
    public StartSubscribeReq build() {
      if (subscribe == null
          || ts == null) {
        // This call throws, naming whichever of the two fields is null; throw null only lets the
        // compiler see that the branch ends.
        Internal.missingRequiredFields(subscribe, "subscribe", ts, "ts");
        throw null;
      }
      return new StartSubscribeReq(subscribe, ts, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_StartSubscribeReq extends ProtoAdapter<StartSubscribeReq> {
    public ProtoAdapter_StartSubscribeReq() {
      // LENGTH_DELIMITED makes this message a length prefix followed by its fields when it is
      // nested in another message.
      super(FieldEncoding.LENGTH_DELIMITED, StartSubscribeReq.class);
    }

    @Override
    public int encodedSize(StartSubscribeReq value) {
      // This must agree with encode byte for byte. Example: ts = 300 costs one key byte plus a
      // two-byte varint, 3 bytes; the model adds a key byte, a length varint and its own size.
      return StartSubscribeModel.ADAPTER.encodedSizeWithTag(1, value.subscribe)
          + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.ts)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StartSubscribeReq value) throws IOException {
      StartSubscribeModel.ADAPTER.encodeWithTag(writer, 1, value.subscribe);
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.ts);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StartSubscribeReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      int tag;
      // nextTag returns -1 once the bytes opened by beginMessage are used up; a tag seen twice
      // keeps its last value because the setters overwrite.
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1: builder.subscribe(StartSubscribeModel.ADAPTER.decode(reader)); break;
          case 2: builder.ts(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // An unknown tag is read with the raw adapter for its wire type and stored so that
            // encode can write it back.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public StartSubscribeReq redact(StartSubscribeReq value) {
      Builder builder = value.newBuilder();
      builder.subscribe = StartSubscribeModel.ADAPTER.redact(builder.subscribe);
      // ts is copied unchanged and the model is replaced by its redacted form, so with unknown
      // fields cleared the result encodes only tags 1 and 2.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
