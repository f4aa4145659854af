/*
 * Immutable Wire protobuf response with a required int32 code at tag 1 and an optional string
 * message at tag 2. The Builder collects both, and build() rejects only a missing code. The nested
 * adapter decodes into the Builder, always encodes code and encodes message only when present.
 * Unknown tags are kept across the round trip until redact clears them. A null message counts as
 * absent throughout: it is skipped in encoding, size, text and hashing.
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

public final class ClearSubscribeRsp extends Message<ClearSubscribeRsp, ClearSubscribeRsp.Builder> {
    public static final ProtoAdapter<ClearSubscribeRsp> ADAPTER = new ProtoAdapter_ClearSubscribeRsp();
    public static final Integer DEFAULT_CODE = 0;
    /**
     * build() does not apply this default, so an unset message stays null.
     */
    public static final String DEFAULT_MESSAGE = "";
    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 1)
    public final Integer code;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String message;

    public ClearSubscribeRsp(Integer num, String str) {
        this(num, str, ByteString.EMPTY);
    }

    public ClearSubscribeRsp(Integer num, String str, ByteString byteString) {
        super(ADAPTER, byteString);
        this.code = num;
        this.message = str;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ClearSubscribeRsp)) {
            return false;
        }
        ClearSubscribeRsp clearSubscribeRsp = (ClearSubscribeRsp) obj;
        // Internal.equals compares the optional message so that two nulls match; the required code
        // uses plain equals.
        return unknownFields().equals(clearSubscribeRsp.unknownFields()) && this.code.equals(clearSubscribeRsp.code) && Internal.equals(this.message, clearSubscribeRsp.message);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            String str = this.message;
            // A null message contributes 0; otherwise the parts combine as (unknown hash × 37 +
            // code hash) × 37 + message hash.
            result = ((unknownFields().hashCode() * 37) + this.code.hashCode()) * 37 + (str != null ? str.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.code = this.code;
        builder.message = this.message;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder sb = ToStringHelper.start(", code=");
        sb.append(this.code);
        // An absent message is left out of the text instead of being printed as null.
        if (this.message != null) {
            sb.append(", message=");
            sb.append(this.message);
        }
        return sb.replace(0, 2, "ClearSubscribeRsp{").append('}').toString();
    }

    public static final class ProtoAdapter_ClearSubscribeRsp extends ProtoAdapter<ClearSubscribeRsp> {
        public ProtoAdapter_ClearSubscribeRsp() {
            super(FieldEncoding.LENGTH_DELIMITED, ClearSubscribeRsp.class);
        }

        @Override // com.squareup.wire.ProtoAdapter
        public ClearSubscribeRsp decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                } else if (tag == 1) {
                    // A repeated tag 1 overwrites the earlier code, so the last value on the wire
                    // wins.
                    builder.code(ProtoAdapter.INT32.decode(reader));
                } else if (tag != 2) {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    // Tags other than 1 and 2 are kept raw with their encoding and written back by
                    // encode.
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                } else {
                    // A repeated tag 2 likewise replaces the earlier message instead of joining
                    // them.
                    builder.message(ProtoAdapter.STRING.decode(reader));
                }
            }
        }

        @Override // com.squareup.wire.ProtoAdapter
        public void encode(ProtoWriter writer, ClearSubscribeRsp clearSubscribeRsp) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, clearSubscribeRsp.code);
            String str = clearSubscribeRsp.message;
            // Nothing is written for a null message, so decoding these bytes gives a null message
            // again.
            if (str != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, str);
            }
            writer.writeBytes(clearSubscribeRsp.unknownFields());
        }

        @Override // com.squareup.wire.ProtoAdapter
        public int encodedSize(ClearSubscribeRsp clearSubscribeRsp) {
            int encodedSizeWithTag = ProtoAdapter.INT32.encodedSizeWithTag(1, clearSubscribeRsp.code);
            String str = clearSubscribeRsp.message;
            // Example: code 0 and message "ok" with no unknown fields cost 2 bytes (tag plus
            // varint) plus 4 bytes (tag, length and two characters), 6 in total.
            return encodedSizeWithTag + (str != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, str) : 0) + clearSubscribeRsp.unknownFields().size();
        }

        @Override // com.squareup.wire.ProtoAdapter
        public ClearSubscribeRsp redact(ClearSubscribeRsp clearSubscribeRsp) {
            Builder newBuilder = clearSubscribeRsp.newBuilder();
            // Neither field carries a redaction mark, so only the unknown fields are removed.
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    public static final class Builder extends Message.Builder<ClearSubscribeRsp, Builder> {
        public Integer code;
        public String message;

        public Builder code(Integer num) {
            this.code = num;
            return this;
        }

        @Override // com.squareup.wire.Message.Builder
        public ClearSubscribeRsp build() {
            Integer num = this.code;
            if (num != null) {
                return new ClearSubscribeRsp(this.code, this.message, buildUnknownFields());
            }
            // missingRequiredFields throws for the absent code, so the following line is never
            // reached.
            Internal.missingRequiredFields(num, "code");
            throw null;
        }

        public Builder message(String str) {
            this.message = str;
            return this;
        }
    }
}
