/*
 * Immutable Wire protobuf message with four required fields in tag order: an unsigned 64-bit seqNo
 * (1), int32 bizId (2), int32 type (3) and string msg (4). The Builder gathers them, and build()
 * reports every missing one in a single error. The nested adapter decodes tag by tag into that
 * Builder. It encodes in tag order, followed by any unknown fields kept from decoding. Because
 * build() insists on all four fields, equals, hashCode and toString use them without null checks.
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

import okio.ByteString;

public final class SignalMessage extends Message<SignalMessage, SignalMessage.Builder> {
    public static final ProtoAdapter<SignalMessage> ADAPTER = new ProtoAdapter_SignalMessage();
    public static final Integer DEFAULT_BIZID = 0;
    public static final String DEFAULT_MSG = "";
    public static final Long DEFAULT_SEQNO = 0L;
    public static final Integer DEFAULT_TYPE = 0;
    private static final long serialVersionUID = 0;
    /**
     * Fields are declared alphabetically, but constructors, encoding and decoding follow tag
     * order: seqNo, bizId, type, msg.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 2)
    public final Integer bizId;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED, tag = 4)
    public final String msg;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", label = WireField.Label.REQUIRED, tag = 1)
    public final Long seqNo;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 3)
    public final Integer type;

    public SignalMessage(Long seqNo, Integer bizId, Integer type, String msg) {
        this(seqNo, bizId, type, msg, ByteString.EMPTY);
    }

    /**
     * Arguments follow tag order; bizId and type are both Integer, so swapping them compiles and
     * silently mislabels the values.
     */
    public SignalMessage(Long seqNo, Integer bizId, Integer type, String msg, ByteString byteString) {
        super(ADAPTER, byteString);
        this.seqNo = seqNo;
        this.bizId = bizId;
        this.type = type;
        this.msg = msg;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SignalMessage)) {
            return false;
        }
        SignalMessage signalMessage = (SignalMessage) obj;
        // Every field is required, so each is compared with plain equals after the unknown fields.
        return unknownFields().equals(signalMessage.unknownFields()) && this.seqNo.equals(signalMessage.seqNo) && this.bizId.equals(signalMessage.bizId) && this.type.equals(signalMessage.type) && this.msg.equals(signalMessage.msg);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // Each step multiplies the running value by 37 before adding the next field in tag
            // order, so reordering these lines changes the hash.
            result = unknownFields().hashCode() * 37;
            result = (result + this.seqNo.hashCode()) * 37;
            result = (result + this.bizId.hashCode()) * 37;
            result = (result + this.type.hashCode()) * 37;
            result = result + this.msg.hashCode();
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.seqNo = this.seqNo;
        builder.bizId = this.bizId;
        builder.type = this.type;
        builder.msg = this.msg;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder sb = ToStringHelper.start(", seqNo=");
        sb.append(this.seqNo);
        sb.append(", bizId=");
        sb.append(this.bizId);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", msg=");
        sb.append(this.msg);
        return sb.replace(0, 2, "SignalMessage{").append('}').toString();
    }

    public static final class ProtoAdapter_SignalMessage extends ProtoAdapter<SignalMessage> {
        public ProtoAdapter_SignalMessage() {
            super(FieldEncoding.LENGTH_DELIMITED, SignalMessage.class);
        }

        @Override // com.squareup.wire.ProtoAdapter
        public SignalMessage decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    // build() throws here if any of the four tags never arrived.
                    return builder.build();
                } else if (tag == 1) {
                    // UINT64 decodes into a signed Long, so values past Long.MAX_VALUE show up
                    // negative.
                    builder.seqNo(ProtoAdapter.UINT64.decode(reader));
                } else if (tag == 2) {
                    builder.bizId(ProtoAdapter.INT32.decode(reader));
                } else if (tag == 3) {
                    builder.type(ProtoAdapter.INT32.decode(reader));
                } else if (tag != 4) {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    // Unrecognised tags are kept raw with their wire encoding so encode can
                    // reproduce them.
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                } else {
                    builder.msg(ProtoAdapter.STRING.decode(reader));
                }
            }
        }

        @Override // com.squareup.wire.ProtoAdapter
        public void encode(ProtoWriter writer, SignalMessage signalMessage) throws IOException {
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, signalMessage.seqNo);
            // One INT32 adapter serves both int32 fields; tags 2 and 3 keep them apart on the
            // wire.
            ProtoAdapter<Integer> int32Adapter = ProtoAdapter.INT32;
            int32Adapter.encodeWithTag(writer, 2, signalMessage.bizId);
            // Negative int32 values are sign-extended to 10-byte varints, so type = -1 takes 11
            // bytes including its tag.
            int32Adapter.encodeWithTag(writer, 3, signalMessage.type);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, signalMessage.msg);
            writer.writeBytes(signalMessage.unknownFields());
        }

        @Override // com.squareup.wire.ProtoAdapter
        public int encodedSize(SignalMessage signalMessage) {
            ProtoAdapter<Integer> int32Adapter = ProtoAdapter.INT32;
            // Must match encode exactly; e.g. seqNo 300, bizId 1, type 2 and msg "hi" with no
            // unknown fields give 3 + 2 + 2 + 4 = 11 bytes.
            return ProtoAdapter.UINT64.encodedSizeWithTag(1, signalMessage.seqNo) + int32Adapter.encodedSizeWithTag(2, signalMessage.bizId) + int32Adapter.encodedSizeWithTag(3, signalMessage.type) + ProtoAdapter.STRING.encodedSizeWithTag(4, signalMessage.msg) + signalMessage.unknownFields().size();
        }

        @Override // com.squareup.wire.ProtoAdapter
        public SignalMessage redact(SignalMessage signalMessage) {
            Builder newBuilder = signalMessage.newBuilder();
            // No field carries a redaction mark, so redacting only strips the unknown fields.
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    public static final class Builder extends Message.Builder<SignalMessage, Builder> {
        public Integer bizId;
        public String msg;
        public Long seqNo;
        public Integer type;

        public Builder bizId(Integer num) {
            this.bizId = num;
            return this;
        }

        @Override // com.squareup.wire.Message.Builder
        public SignalMessage build() {
            Long l = this.seqNo;
            // All four fields are checked together, so the thrown error names every missing field
            // rather than only the first.
            if (l == null || this.bizId == null || this.type == null || this.msg == null) {
                Internal.missingRequiredFields(l, "seqNo", this.bizId, "bizId", this.type, "type", this.msg, "msg");
                // Not reached, because missingRequiredFields throws first.
                throw null;
            }
            return new SignalMessage(this.seqNo, this.bizId, this.type, this.msg, buildUnknownFields());
        }

        public Builder msg(String str) {
            this.msg = str;
            return this;
        }

        public Builder seqNo(Long l) {
            this.seqNo = l;
            return this;
        }

        public Builder type(Integer num) {
            this.type = num;
            return this;
        }
    }
}
