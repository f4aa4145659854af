/*
 * Immutable Wire protobuf message holding a single required unsigned 64-bit value, ts, at tag 1.
 * The Builder sets ts, and build() rejects a null one. The nested adapter decodes bytes into that
 * Builder and encodes ts followed by any unknown fields kept from decoding. Its redact drops those
 * unknown fields.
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

public final class ClearSubscribeReq extends Message<ClearSubscribeReq, ClearSubscribeReq.Builder> {
    public static final ProtoAdapter<ClearSubscribeReq> ADAPTER = new ProtoAdapter_ClearSubscribeReq();
    public static final Long DEFAULT_TS = 0L;
    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", label = WireField.Label.REQUIRED, tag = 1)
    public final Long ts;

    public ClearSubscribeReq(Long l) {
        this(l, ByteString.EMPTY);
    }

    public ClearSubscribeReq(Long l, ByteString byteString) {
        super(ADAPTER, byteString);
        this.ts = l;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ClearSubscribeReq)) {
            return false;
        }
        ClearSubscribeReq clearSubscribeReq = (ClearSubscribeReq) obj;
        // Unknown fields take part in equality, so two requests with the same ts differ if only
        // one carried extra decoded tags.
        return unknownFields().equals(clearSubscribeReq.unknownFields()) && this.ts.equals(clearSubscribeReq.ts);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // The result is cached in the inherited field; a computed value of 0 is
            // indistinguishable from not yet computed and is redone on each call.
            result = (unknownFields().hashCode() * 37) + this.ts.hashCode();
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.ts = this.ts;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder sb = ToStringHelper.start(", ts=");
        sb.append(this.ts);
        return sb.replace(0, 2, "ClearSubscribeReq{").append('}').toString();
    }

    public static final class ProtoAdapter_ClearSubscribeReq extends ProtoAdapter<ClearSubscribeReq> {
        public ProtoAdapter_ClearSubscribeReq() {
            super(FieldEncoding.LENGTH_DELIMITED, ClearSubscribeReq.class);
        }

        @Override // com.squareup.wire.ProtoAdapter
        public ClearSubscribeReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    // build() throws here if no tag 1 arrived, so a payload without ts fails to
                    // decode rather than yielding a null ts.
                    return builder.build();
                } else if (tag != 1) {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    // Tags other than 1 are kept raw with their encoding, so a newer sender's
                    // extra fields survive a decode and re-encode.
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                } else {
                    // A repeated tag 1 overwrites the earlier value, so the last ts on the wire
                    // wins.
                    builder.ts(ProtoAdapter.UINT64.decode(reader));
                }
            }
        }

        @Override // com.squareup.wire.ProtoAdapter
        public void encode(ProtoWriter writer, ClearSubscribeReq clearSubscribeReq) throws IOException {
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, clearSubscribeReq.ts);
            writer.writeBytes(clearSubscribeReq.unknownFields());
        }

        @Override // com.squareup.wire.ProtoAdapter
        public int encodedSize(ClearSubscribeReq clearSubscribeReq) {
            // The tag takes one byte and the varint 1 to 10; for example ts = 300 needs 1 + 2 = 3
            // bytes, plus the raw unknown bytes.
            return ProtoAdapter.UINT64.encodedSizeWithTag(1, clearSubscribeReq.ts) + clearSubscribeReq.unknownFields().size();
        }

        @Override // com.squareup.wire.ProtoAdapter
        public ClearSubscribeReq redact(ClearSubscribeReq clearSubscribeReq) {
            Builder newBuilder = clearSubscribeReq.newBuilder();
            // ts has no redaction mark, so redacting only strips the unknown fields.
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    public static final class Builder extends Message.Builder<ClearSubscribeReq, Builder> {
        public Long ts;

        @Override // com.squareup.wire.Message.Builder
        public ClearSubscribeReq build() {
            Long l = this.ts;
            if (l != null) {
                return new ClearSubscribeReq(this.ts, buildUnknownFields());
            }
            // missingRequiredFields throws, naming ts, so the following line is never reached.
            Internal.missingRequiredFields(l, "ts");
            throw null;
        }

        public Builder ts(Long l) {
            this.ts = l;
            return this;
        }
    }
}
