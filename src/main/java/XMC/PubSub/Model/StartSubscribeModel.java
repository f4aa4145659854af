/*
 * A Wire protobuf message with three optional strings: topic at tag 1, channel at tag 2 and
 * auth_sign at tag 3. It also keeps any fields this class does not know. Instances are immutable:
 * newBuilder copies all three fields and the unknown bytes into a Builder, the chained setters
 * change it, and build makes a new message. The nested adapter reached through ADAPTER sizes,
 * writes and reads the wire form. Its decode fills a Builder tag by tag and keeps tags other than
 * 1 to 3 as unknown fields, so re-encoding passes them through.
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
 * One subscription of a start/batch subscribe request: topic, channel and the request's auth sign
 * (SubscribeModelAction, BatchSubscribeCoroutine build it through the Builder).
 */
public final class StartSubscribeModel extends Message<StartSubscribeModel, StartSubscribeModel.Builder> {
  /**
   * Handed to the Message constructor, so encoding or decoding any instance goes through the
   * nested adapter below.
   */
  public static final ProtoAdapter<StartSubscribeModel> ADAPTER = new ProtoAdapter_StartSubscribeModel();

  private static final long serialVersionUID = 0L;

  /**
   * The tag numbers on these fields must match the literal tags in encodedSize, encode and decode.
   * If they differ, the computed size stops matching the bytes actually written.
   */
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String topic;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String channel;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String auth_sign;

  public StartSubscribeModel(String topic, String channel, String auth_sign, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.topic = topic;
    this.channel = channel;
    this.auth_sign = auth_sign;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.topic = topic;
    builder.channel = channel;
    builder.auth_sign = auth_sign;
    // Copying unknownFields keeps fields from a newer schema intact through a newBuilder().build()
    // round trip.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<StartSubscribeModel, Builder> {
    public String topic;

    public String channel;

    public String auth_sign;

    public Builder topic(String topic) {
      this.topic = topic;
      return this;
    }

    public Builder channel(String channel) {
      this.channel = channel;
      return this;
    }

    public Builder auth_sign(String auth_sign) {
      this.auth_sign = auth_sign;
      return this;
    }

    @Override
    public StartSubscribeModel build() {
      return new StartSubscribeModel(topic, channel, auth_sign, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_StartSubscribeModel extends ProtoAdapter<StartSubscribeModel> {
    ProtoAdapter_StartSubscribeModel() {
      super(FieldEncoding.LENGTH_DELIMITED, StartSubscribeModel.class);
    }

    @Override
    public int encodedSize(StartSubscribeModel value) {
      // The size is the sum of each tagged field's size plus the raw unknown bytes; Wire counts a
      // null field as 0. For example, with only topic "a" set, that is 1 tag byte + 1 length byte
      // + 1 data byte = 3.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.topic)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.channel)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.auth_sign)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StartSubscribeModel value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.topic);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.channel);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.auth_sign);
      // Unknown fields are written after the known tags, as one block of the bytes collected while
      // decoding.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StartSubscribeModel decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. If a tag appears twice, the later
      // value overwrites the earlier one through the setter.
      for (int tag; (tag = reader.nextTag()) != -1; ) {
        switch (tag) {
          case 1: builder.topic(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.channel(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.auth_sign(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // The unknown field's value has to be read to move past it. The raw adapter for its
            // encoding reads the value, and it is kept for re-encoding.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public StartSubscribeModel redact(StartSubscribeModel value) {
      Builder builder = value.newBuilder();
      // Redaction only clears unknown fields; topic, channel and auth_sign carry no redaction mark
      // and are kept.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
