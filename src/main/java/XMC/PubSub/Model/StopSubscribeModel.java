/*
 * A Wire protobuf message with two optional strings, topic at tag 1 and channel at tag 2, plus any
 * fields this class does not know. Messages are immutable: newBuilder copies both fields and the
 * unknown bytes into a Builder, its setters chain, and build creates a new message. ADAPTER
 * computes the size, encodes and decodes, passing through any tag other than 1 and 2 as an unknown
 * field.
 */
package XMC.PubSub.Model;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

import okio.ByteString;

/**
 * One subscription a stop/batch stop subscribe request ends: its topic and channel
 * (BatchStopSubscribeReq, StopSubscribeReq carry it).
 */
public final class StopSubscribeModel extends Message<StopSubscribeModel, StopSubscribeModel.Builder> {
  public static final ProtoAdapter<StopSubscribeModel> ADAPTER = new ProtoAdapter_StopSubscribeModel();

  private static final long serialVersionUID = 0L;

  /**
   * Tags 1 and 2 are repeated as literals in encodedSize, encode and decode, so all four places
   * must agree.
   */
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String topic;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String channel;

  public StopSubscribeModel(String topic, String channel, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.topic = topic;
    this.channel = channel;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.topic = topic;
    builder.channel = channel;
    // Without this line, newBuilder().build() would drop every field this class cannot read.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<StopSubscribeModel, Builder> {
    public String topic;

    public String channel;

    public Builder topic(String topic) {
      this.topic = topic;
      return this;
    }

    public Builder channel(String channel) {
      this.channel = channel;
      return this;
    }

    @Override
    public StopSubscribeModel build() {
      return new StopSubscribeModel(topic, channel, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_StopSubscribeModel extends ProtoAdapter<StopSubscribeModel> {
    ProtoAdapter_StopSubscribeModel() {
      super(FieldEncoding.LENGTH_DELIMITED, StopSubscribeModel.class);
    }

    @Override
    public int encodedSize(StopSubscribeModel value) {
      // For example, topic "t" with a null channel gives 3 bytes for tag 1, 0 for the absent
      // channel, plus the length of the unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.topic)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.channel)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StopSubscribeModel value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.topic);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.channel);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StopSubscribeModel decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Fields may arrive in any order, because each tag is matched on its own. beginMessage and
      // endMessage bracket the loop so the reader knows where this message ends.
      for (int tag; (tag = reader.nextTag()) != -1; ) {
        switch (tag) {
          case 1: builder.topic(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.channel(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public StopSubscribeModel redact(StopSubscribeModel value) {
      // Topic and channel are kept; only the unknown fields are cleared.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
