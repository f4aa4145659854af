/*
 * Models a batch unsubscribe response as an immutable Wire message: a required int32 code under
 * tag 1, an optional string message under tag 2 and a repeated list of StopSubscribeRsp results
 * under tag 3. The Builder gathers fields and build throws if code is missing. The nested adapter
 * writes code, then message only when it is non-null, then the list and the unknown bytes; on
 * decode it fills a Builder field by field, keeps unrecognised tags as unknown fields, and calls
 * build.
 */
package XMC.PubSub.Interface;

import XMC.Base.Interface.ToStringHelper;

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
 * 批量取消订阅返回
 */
public final class BatchStopSubscribeRsp extends Message<BatchStopSubscribeRsp, BatchStopSubscribeRsp.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<BatchStopSubscribeRsp> ADAPTER = new ProtoAdapter_BatchStopSubscribeRsp();

  public static final Integer DEFAULT_CODE = 0;

  public static final String DEFAULT_MESSAGE = "";

  /**
   * Error code
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer code;

  /**
   * Error message
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String message;

  /**
   * 取消的订阅列表.
   */
  @WireField(
      tag = 3,
      adapter = "XMC.PubSub.Interface.StopSubscribeRsp#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<StopSubscribeRsp> unsubscribed;

  public BatchStopSubscribeRsp(Integer code, String message, List<StopSubscribeRsp> unsubscribed) {
    this(code, message, unsubscribed, ByteString.EMPTY);
  }

  /**
   * Only the list is wrapped through Internal.immutableCopyOf; code is not checked here, because
   * Builder.build is where a missing code is rejected.
   */
  public BatchStopSubscribeRsp(Integer code, String message, List<StopSubscribeRsp> unsubscribed, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.code = code;
    this.message = message;
    this.unsubscribed = Internal.immutableCopyOf("unsubscribed", unsubscribed);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.code = code;
    builder.message = message;
    // The builder receives a mutable copy of the list, so adding results to it does not alter this
    // response.
    builder.unsubscribed = Internal.copyOf("unsubscribed", unsubscribed);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BatchStopSubscribeRsp)) return false;
    BatchStopSubscribeRsp o = (BatchStopSubscribeRsp) other;
    // message may be null, so it is compared with Internal.equals, while code is compared directly
    // because build guarantees it is present.
    return unknownFields().equals(o.unknownFields())
        && code.equals(o.code)
        && Internal.equals(message, o.message)
        && unsubscribed.equals(o.unsubscribed);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field; a null message contributes 0, and a
    // final result of exactly 0 is simply recomputed on later calls.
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
  public String toString() {
    // code is always printed, while message and the list appear only when present; the replace
    // swaps the first two characters for the class prefix.
    StringBuilder builder = ToStringHelper.start(", code=");
    builder.append(code);
    if (message != null) builder.append(", message=").append(message);
    if (!unsubscribed.isEmpty()) builder.append(", unsubscribed=").append(unsubscribed);
    return builder.replace(0, 2, "BatchStopSubscribeRsp{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<BatchStopSubscribeRsp, Builder> {
    public Integer code;

    public String message;

    public List<StopSubscribeRsp> unsubscribed;

    public Builder() {
      // An empty MutableOnWriteList lets decode append tag-3 results directly, with the real copy
      // made only on the first write.
      unsubscribed = new MutableOnWriteList<>(Collections.emptyList());
    }

    /**
     * Error code
     */
    public Builder code(Integer code) {
      this.code = code;
      return this;
    }

    /**
     * Error message
     */
    public Builder message(String message) {
      this.message = message;
      return this;
    }

    /**
     * 取消的订阅列表.
     */
    public Builder unsubscribed(List<StopSubscribeRsp> unsubscribed) {
      // Null entries are rejected, but the list object is held by reference, so later changes by
      // the caller still reach build.
      Internal.checkElementsNotNull(unsubscribed);
      this.unsubscribed = unsubscribed;
      return this;
    }

    @Override
    public BatchStopSubscribeRsp build() {
      // A response decoded without tag 1 throws here, which is what lets equals and hashCode rely
      // on code being non-null.
      if (code == null) {
        throw Internal.missingRequiredFields(code, "code");
      }
      return new BatchStopSubscribeRsp(code, message, unsubscribed, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_BatchStopSubscribeRsp extends ProtoAdapter<BatchStopSubscribeRsp> {
    public ProtoAdapter_BatchStopSubscribeRsp() {
      super(FieldEncoding.LENGTH_DELIMITED, BatchStopSubscribeRsp.class);
    }

    @Override
    public int encodedSize(BatchStopSubscribeRsp value) {
      // message adds to the size only when non-null, matching encode, which leaves tag 2 out
      // entirely in that case.
      return INT32.encodedSizeWithTag(1, value.code)
          + (value.message != null ? STRING.encodedSizeWithTag(2, value.message) : 0)
          + StopSubscribeRsp.ADAPTER.asRepeated().encodedSizeWithTag(3, value.unsubscribed)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BatchStopSubscribeRsp value) throws IOException {
      INT32.encodeWithTag(writer, 1, value.code);
      // A null message is left out of the output, so the decoder sees no tag 2 and rebuilds the
      // response with message still null.
      if (value.message != null) STRING.encodeWithTag(writer, 2, value.message);
      StopSubscribeRsp.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.unsubscribed);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BatchStopSubscribeRsp decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 or tag 2 overwrites the earlier value, so the last occurrence on the
          // wire is kept.
          case 1: builder.code(INT32.decode(reader)); break;
          case 2: builder.message(STRING.decode(reader)); break;
          // Each tag-3 record adds one StopSubscribeRsp, so results stay in wire order.
          case 3: builder.unsubscribed.add(StopSubscribeRsp.ADAPTER.decode(reader)); break;
          default: {
            // The unknown value is read raw using the wire type peeked from the tag, then kept for
            // re-encoding.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      // The same token from beginMessage must be passed here to close this message's
      // length-delimited scope before build runs.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public BatchStopSubscribeRsp redact(BatchStopSubscribeRsp value) {
      // Redaction passes each result through StopSubscribeRsp's adapter and drops unknown fields;
      // code and message are kept unchanged.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.unsubscribed, StopSubscribeRsp.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
