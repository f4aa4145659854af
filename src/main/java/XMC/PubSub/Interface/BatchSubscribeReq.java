/*
 * Models a batch subscribe request as an immutable Wire message: a repeated list of
 * StartSubscribeModel entries under tag 1 and a required unsigned 64-bit timestamp under tag 2.
 * Callers fill a Builder, and build rejects a missing ts before creating the message. The nested
 * adapter writes the list, ts and unknown bytes in that order, and decodes by adding fields to a
 * new Builder until the tags run out. Unrecognised tags are preserved as unknown fields and
 * written back out on encode.
 */
package XMC.PubSub.Interface;

import XMC.PubSub.Model.StartSubscribeModel;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import com.squareup.wire.internal.MutableOnWriteList;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import okio.ByteString;

/**
 * 批量订阅请求
 */
public final class BatchSubscribeReq extends Message<BatchSubscribeReq, BatchSubscribeReq.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<BatchSubscribeReq> ADAPTER = new ProtoAdapter_BatchSubscribeReq();

  public static final Long DEFAULT_TS = 0L;

  /**
   * 订阅列表.
   */
  @WireField(
      tag = 1,
      adapter = "XMC.PubSub.Model.StartSubscribeModel#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<StartSubscribeModel> subscribes;

  /**
   * 请求时间戳
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long ts;

  public BatchSubscribeReq(List<StartSubscribeModel> subscribes, Long ts) {
    this(subscribes, ts, ByteString.EMPTY);
  }

  /**
   * subscribes goes through Internal.immutableCopyOf so the stored list cannot be changed later;
   * only Builder.build checks that ts is non-null.
   */
  public BatchSubscribeReq(List<StartSubscribeModel> subscribes, Long ts, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.subscribes = Internal.immutableCopyOf("subscribes", subscribes);
    this.ts = ts;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // A mutable copy is handed to the builder, so changes made through it never affect this
    // request.
    builder.subscribes = Internal.copyOf("subscribes", subscribes);
    builder.ts = ts;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BatchSubscribeReq)) return false;
    BatchSubscribeReq o = (BatchSubscribeReq) other;
    // ts is compared without a null guard, since every message made through build has it set.
    return unknownFields().equals(o.unknownFields())
        && subscribes.equals(o.subscribes)
        && ts.equals(o.ts);
  }

  @Override
  public int hashCode() {
    // The computed hash is cached in the inherited hashCode field, with 0 meaning not yet
    // computed; a genuine result of 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + subscribes.hashCode();
      result = result * 37 + ts.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list is left out of the text; with one entry and ts 9 the output reads
    // "BatchSubscribeReq{subscribes=[...], ts=9}" after the leading ", " is replaced.
    if (!subscribes.isEmpty()) builder.append(", subscribes=").append(subscribes);
    builder.append(", ts=").append(ts);
    return builder.replace(0, 2, "BatchSubscribeReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<BatchSubscribeReq, Builder> {
    public List<StartSubscribeModel> subscribes;

    public Long ts;

    public Builder() {
      // decode appends straight into this empty MutableOnWriteList, which copies the backing list
      // on the first add.
      subscribes = new MutableOnWriteList<>(Collections.emptyList());
    }

    /**
     * 订阅列表.
     */
    public Builder subscribes(List<StartSubscribeModel> subscribes) {
      // Each element is checked for null, but the list is kept by reference rather than copied
      // until build.
      Internal.checkElementsNotNull(subscribes);
      this.subscribes = subscribes;
      return this;
    }

    /**
     * 请求时间戳
     */
    public Builder ts(Long ts) {
      this.ts = ts;
      return this;
    }

    @Override
    public BatchSubscribeReq build() {
      // Input that lacks the tag 2 field fails to decode here instead of producing a request with
      // a null ts.
      if (ts == null) {
        throw Internal.missingRequiredFields(ts, "ts");
      }
      return new BatchSubscribeReq(subscribes, ts, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_BatchSubscribeReq extends ProtoAdapter<BatchSubscribeReq> {
    public ProtoAdapter_BatchSubscribeReq() {
      super(FieldEncoding.LENGTH_DELIMITED, BatchSubscribeReq.class);
    }

    @Override
    public int encodedSize(BatchSubscribeReq value) {
      // The reported size must match encode exactly, so any field added to encode must also be
      // counted here.
      return StartSubscribeModel.ADAPTER.asRepeated().encodedSizeWithTag(1, value.subscribes)
          + UINT64.encodedSizeWithTag(2, value.ts)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BatchSubscribeReq value) throws IOException {
      // Each subscription is written as its own tag-1 record, and an empty list writes no record
      // at all.
      StartSubscribeModel.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.subscribes);
      UINT64.encodeWithTag(writer, 2, value.ts);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BatchSubscribeReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Every tag-1 record adds one decoded model, preserving wire order and letting repeated
          // records accumulate.
          case 1: builder.subscribes.add(StartSubscribeModel.ADAPTER.decode(reader)); break;
          // A second tag-2 value replaces the first, so the last timestamp on the wire wins.
          case 2: builder.ts(UINT64.decode(reader)); break;
          default: {
            // The raw value of an unrecognised tag is read using its peeked wire type and saved,
            // so it is emitted again on encode.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      // Ends the length-delimited scope started by beginMessage, using the same token, before the
      // builder is validated.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public BatchSubscribeReq redact(BatchSubscribeReq value) {
      // Every subscription is redacted through StartSubscribeModel's adapter and unknown fields
      // are cleared, while ts is kept so build still succeeds.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.subscribes, StartSubscribeModel.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
