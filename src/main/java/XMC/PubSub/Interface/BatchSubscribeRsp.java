/*
 * Immutable protobuf message, built on the Wire runtime, carrying a required int32 result code at
 * tag 1 and a repeated list of StartSubscribeRsp entries at tag 2. Instances come either from the
 * Builder or from the nested adapter, which decodes bytes field by field into a Builder and writes
 * them back in tag order. The Builder's build() refuses a missing code. Unknown tags met while
 * decoding are kept as unknown fields. They are re-emitted on encode, counted in size, equality
 * and hash, and dropped only by redact.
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

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class BatchSubscribeRsp extends Message<BatchSubscribeRsp, BatchSubscribeRsp.Builder> {
    /**
     * One shared adapter instance, handed to the Message base by every constructor so encoding and
     * decoding of this type all run through it.
     */
    public static final ProtoAdapter<BatchSubscribeRsp> ADAPTER = new ProtoAdapter_BatchSubscribeRsp();
    public static final Integer DEFAULT_CODE = 0;
    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 1)
    public final Integer code;
    @WireField(adapter = "XMC.PubSub.Interface.StartSubscribeRsp#ADAPTER", label = WireField.Label.REPEATED, tag = 2)
    public final List<StartSubscribeRsp> subscribed;

    public BatchSubscribeRsp(Integer num, List<StartSubscribeRsp> list) {
        this(num, list, ByteString.EMPTY);
    }

    public BatchSubscribeRsp(Integer num, List<StartSubscribeRsp> list, ByteString byteString) {
        super(ADAPTER, byteString);
        this.code = num;
        // Immutable copy, so later edits to the caller's list or to a builder's list never reach
        // this message.
        this.subscribed = Internal.immutableCopyOf("subscribed", list);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BatchSubscribeRsp)) {
            return false;
        }
        BatchSubscribeRsp batchSubscribeRsp = (BatchSubscribeRsp) obj;
        return unknownFields().equals(batchSubscribeRsp.unknownFields()) && this.code.equals(batchSubscribeRsp.code) && this.subscribed.equals(batchSubscribeRsp.subscribed);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
        // message whose hash really is 0 recomputes it on each call.
        int result = this.hashCode;
        if (result == 0) {
            result = ((unknownFields().hashCode() * 37) + this.code.hashCode()) * 37 + this.subscribed.hashCode();
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.code = this.code;
        // Mutable copy, so adding to the builder's list leaves this message's immutable list
        // unchanged.
        builder.subscribed = Internal.copyOf(this.subscribed);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder sb = ToStringHelper.start(", code=");
        sb.append(this.code);
        // An empty list is left out of the text, so code 0 with no entries prints only the code.
        if (!this.subscribed.isEmpty()) {
            sb.append(", subscribed=");
            sb.append(this.subscribed);
        }
        return sb.replace(0, 2, "BatchSubscribeRsp{").append('}').toString();
    }

    public static final class ProtoAdapter_BatchSubscribeRsp extends ProtoAdapter<BatchSubscribeRsp> {
        public ProtoAdapter_BatchSubscribeRsp() {
            super(FieldEncoding.LENGTH_DELIMITED, BatchSubscribeRsp.class);
        }

        @Override // com.squareup.wire.ProtoAdapter
        public BatchSubscribeRsp decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                // -1 signals the end of this message's bytes; endMessage closes the scope opened
                // by beginMessage before build() checks the required code.
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                } else if (tag == 1) {
                    // If tag 1 appears more than once, each occurrence overwrites the last, so the
                    // final code on the wire wins.
                    builder.code(ProtoAdapter.INT32.decode(reader));
                } else if (tag != 2) {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    // Unrecognised tags are stored raw with their wire encoding so encode can
                    // write them back unchanged.
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                } else {
                    // Each tag-2 occurrence decodes one nested StartSubscribeRsp and appends it,
                    // so the list keeps wire order.
                    builder.subscribed.add(StartSubscribeRsp.ADAPTER.decode(reader));
                }
            }
        }

        @Override // com.squareup.wire.ProtoAdapter
        public void encode(ProtoWriter writer, BatchSubscribeRsp batchSubscribeRsp) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, batchSubscribeRsp.code);
            StartSubscribeRsp.ADAPTER.asRepeated().encodeWithTag(writer, 2, batchSubscribeRsp.subscribed);
            writer.writeBytes(batchSubscribeRsp.unknownFields());
        }

        @Override // com.squareup.wire.ProtoAdapter
        public int encodedSize(BatchSubscribeRsp batchSubscribeRsp) {
            // Must agree byte for byte with encode; the terms are summed in a different order than
            // they are written, which addition makes harmless.
            return StartSubscribeRsp.ADAPTER.asRepeated().encodedSizeWithTag(2, batchSubscribeRsp.subscribed) + ProtoAdapter.INT32.encodedSizeWithTag(1, batchSubscribeRsp.code) + batchSubscribeRsp.unknownFields().size();
        }

        @Override // com.squareup.wire.ProtoAdapter
        public BatchSubscribeRsp redact(BatchSubscribeRsp batchSubscribeRsp) {
            Builder newBuilder = batchSubscribeRsp.newBuilder();
            // Each nested entry is passed through its own adapter's redact; code carries no
            // redaction mark and survives unchanged.
            Internal.redactElements(newBuilder.subscribed, StartSubscribeRsp.ADAPTER);
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    public static final class Builder extends Message.Builder<BatchSubscribeRsp, Builder> {
        public Integer code;
        public List<StartSubscribeRsp> subscribed = Internal.newMutableList();

        public Builder code(Integer num) {
            this.code = num;
            return this;
        }

        @Override // com.squareup.wire.Message.Builder
        public BatchSubscribeRsp build() {
            Integer num = this.code;
            if (num != null) {
                return new BatchSubscribeRsp(this.code, this.subscribed, buildUnknownFields());
            }
            // missingRequiredFields throws, naming code, so the line after it is never reached.
            Internal.missingRequiredFields(num, "code");
            throw null;
        }

        public Builder subscribed(List<StartSubscribeRsp> list) {
            // Null elements are rejected here; the list itself is kept by reference and only
            // copied when build() constructs the message.
            Internal.checkElementsNotNull(list);
            this.subscribed = list;
            return this;
        }
    }
}
