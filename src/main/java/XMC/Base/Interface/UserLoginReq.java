/*
 * Holds a login request as an immutable protocol-buffer message and converts it to and from the
 * wire format with the Wire runtime. Values are collected in the nested Builder, whose build()
 * rejects any missing required field; the resulting instance is read-only, and newBuilder() copies
 * it back into a Builder for edits. The nested adapter writes each field under its numeric tag. It
 * decodes by filling a fresh Builder tag by tag, keeping tags it does not recognise as unknown
 * fields so they survive a decode-then-encode round trip.
 */
package XMC.Base.Interface;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class UserLoginReq extends Message<UserLoginReq, UserLoginReq.Builder> {
  /**
   * Declared as the first static field, so it is already set when a constructor passes it to
   * super.
   */
  public static final ProtoAdapter<UserLoginReq> ADAPTER = new ProtoAdapter_UserLoginReq();

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants are not read by build(), decode() or the constructors here. An optional
   * field left unset stays null rather than taking its default, so a caller that wants the default
   * must read the constant itself.
   */
  public static final String DEFAULT_SDK_VERSION = "";

  public static final String DEFAULT_APP_VERSION = "";

  public static final Integer DEFAULT_APP_ID = 0;

  public static final Integer DEFAULT_CLIENT_TYPE = 0;

  public static final Long DEFAULT_USER_ID = 0L;

  public static final String DEFAULT_NICKNAME = "";

  public static final String DEFAULT_TOKEN = "";

  public static final String DEFAULT_DEVICE_ID = "";

  public static final Long DEFAULT_CLIENT_TIME = 0L;

  public static final Long DEFAULT_SERVER_TIMESTAMP = 0L;

  public static final String DEFAULT_CLIENT_IP = "";

  /**
   * This default is not zero or empty like the others, but like them it takes effect only where a
   * caller reads it explicitly.
   */
  public static final Integer DEFAULT_HB_INTERVAL = 210;

  public static final String DEFAULT_EXTEND = "";

  /**
   * SDK版本号
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String sdk_version;

  /**
   * 客户端应用版本号
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String app_version;

  /**
   * 客户端应用 ID
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer app_id;

  /**
   * 终端类型
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer client_type;

  /**
   * 用户 ID
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long user_id;

  /**
   * 昵称
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String nickname;

  /**
   * 票据
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String token;

  /**
   * 客户端标识符
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String device_id;

  /**
   * 客户端时间戳
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long client_time;

  /**
   * 服务器时间戳
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long server_timestamp;

  /**
   * 客户端IP
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String client_ip;

  /**
   * 心跳间隔
   */
  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer hb_interval;

  /**
   * 自定义扩展字段
   */
  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String extend;

  /**
   * Performs no checks. Callers must pass non-null values for the nine required fields, because
   * equals and hashCode call methods on them directly; Builder.build() enforces this for messages
   * built the usual way.
   */
  public UserLoginReq(String sdk_version, String app_version, Integer app_id, Integer client_type,
      Long user_id, String nickname, String token, String device_id, Long client_time,
      Long server_timestamp, String client_ip, Integer hb_interval, String extend) {
    this(sdk_version, app_version, app_id, client_type, user_id, nickname, token, device_id, client_time, server_timestamp, client_ip, hb_interval, extend, ByteString.EMPTY);
  }

  public UserLoginReq(String sdk_version, String app_version, Integer app_id, Integer client_type,
      Long user_id, String nickname, String token, String device_id, Long client_time,
      Long server_timestamp, String client_ip, Integer hb_interval, String extend,
      ByteString unknownFields) {
    // super keeps the adapter and the unknown-field bytes. The fields below are final, so an
    // instance cannot change after construction.
    super(ADAPTER, unknownFields);
    this.sdk_version = sdk_version;
    this.app_version = app_version;
    this.app_id = app_id;
    this.client_type = client_type;
    this.user_id = user_id;
    this.nickname = nickname;
    this.token = token;
    this.device_id = device_id;
    this.client_time = client_time;
    this.server_timestamp = server_timestamp;
    this.client_ip = client_ip;
    this.hb_interval = hb_interval;
    this.extend = extend;
  }

  /**
   * Starts a Builder from this message's values, unknown fields included, so a caller can change a
   * few fields and build a copy. The original is untouched because its fields are final.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.sdk_version = sdk_version;
    builder.app_version = app_version;
    builder.app_id = app_id;
    builder.client_type = client_type;
    builder.user_id = user_id;
    builder.nickname = nickname;
    builder.token = token;
    builder.device_id = device_id;
    builder.client_time = client_time;
    builder.server_timestamp = server_timestamp;
    builder.client_ip = client_ip;
    builder.hb_interval = hb_interval;
    builder.extend = extend;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserLoginReq)) return false;
    UserLoginReq o = (UserLoginReq) other;
    // Required fields are compared with equals() directly because build() guarantees they are
    // non-null, while the four optional ones go through Internal.equals so that two nulls match.
    // Unknown fields take part, so two messages that differ only in unrecognised tags are unequal.
    return unknownFields().equals(o.unknownFields())
        && sdk_version.equals(o.sdk_version)
        && app_version.equals(o.app_version)
        && app_id.equals(o.app_id)
        && client_type.equals(o.client_type)
        && user_id.equals(o.user_id)
        && Internal.equals(nickname, o.nickname)
        && token.equals(o.token)
        && device_id.equals(o.device_id)
        && client_time.equals(o.client_time)
        && Internal.equals(server_timestamp, o.server_timestamp)
        && Internal.equals(client_ip, o.client_ip)
        && hb_interval.equals(o.hb_interval)
        && Internal.equals(extend, o.extend);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field inherited from Message, where 0 means not yet computed. A message
    // whose hash really comes out as 0 is recomputed on every call and gives the same answer. A
    // null optional field contributes 0 at its step of the multiply-by-37 chain.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + sdk_version.hashCode();
      result = result * 37 + app_version.hashCode();
      result = result * 37 + app_id.hashCode();
      result = result * 37 + client_type.hashCode();
      result = result * 37 + user_id.hashCode();
      result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
      result = result * 37 + token.hashCode();
      result = result * 37 + device_id.hashCode();
      result = result * 37 + client_time.hashCode();
      result = result * 37 + (server_timestamp != null ? server_timestamp.hashCode() : 0);
      result = result * 37 + (client_ip != null ? client_ip.hashCode() : 0);
      result = result * 37 + hb_interval.hashCode();
      result = result * 37 + (extend != null ? extend.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every part starts with ", ", and the final replace swaps the first two characters for the
    // class name and brace: ", sdk_version=1.0, app_version=..." becomes
    // "UserLoginReq{sdk_version=1.0, app_version=...}". Because sdk_version is always appended,
    // the buffer always has those two characters to replace. Null optional fields are left out
    // entirely.
    builder.append(", sdk_version=").append(sdk_version);
    builder.append(", app_version=").append(app_version);
    builder.append(", app_id=").append(app_id);
    builder.append(", client_type=").append(client_type);
    builder.append(", user_id=").append(user_id);
    if (nickname != null) builder.append(", nickname=").append(nickname);
    builder.append(", token=").append(token);
    builder.append(", device_id=").append(device_id);
    builder.append(", client_time=").append(client_time);
    if (server_timestamp != null) builder.append(", server_timestamp=").append(server_timestamp);
    if (client_ip != null) builder.append(", client_ip=").append(client_ip);
    builder.append(", hb_interval=").append(hb_interval);
    if (extend != null) builder.append(", extend=").append(extend);
    return builder.replace(0, 2, "UserLoginReq{").append('}').toString();
  }

  /**
   * Mutable collector for field values. Its public fields can be set directly or through the
   * chained setters, and nothing is checked until build().
   */
  public static final class Builder extends Message.Builder<UserLoginReq, Builder> {
    public String sdk_version;

    public String app_version;

    public Integer app_id;

    public Integer client_type;

    public Long user_id;

    public String nickname;

    public String token;

    public String device_id;

    public Long client_time;

    public Long server_timestamp;

    public String client_ip;

    public Integer hb_interval;

    public String extend;

    public Builder() {
    }

    /**
     * SDK版本号
     */
    public Builder sdk_version(String sdk_version) {
      this.sdk_version = sdk_version;
      return this;
    }

    /**
     * 客户端应用版本号
     */
    public Builder app_version(String app_version) {
      this.app_version = app_version;
      return this;
    }

    /**
     * 客户端应用 ID
     */
    public Builder app_id(Integer app_id) {
      this.app_id = app_id;
      return this;
    }

    /**
     * 终端类型
     */
    public Builder client_type(Integer client_type) {
      this.client_type = client_type;
      return this;
    }

    /**
     * 用户 ID
     */
    public Builder user_id(Long user_id) {
      this.user_id = user_id;
      return this;
    }

    /**
     * 昵称
     */
    public Builder nickname(String nickname) {
      this.nickname = nickname;
      return this;
    }

    /**
     * 票据
     */
    public Builder token(String token) {
      this.token = token;
      return this;
    }

    /**
     * 客户端标识符
     */
    public Builder device_id(String device_id) {
      this.device_id = device_id;
      return this;
    }

    /**
     * 客户端时间戳
     */
    public Builder client_time(Long client_time) {
      this.client_time = client_time;
      return this;
    }

    /**
     * 服务器时间戳
     */
    public Builder server_timestamp(Long server_timestamp) {
      this.server_timestamp = server_timestamp;
      return this;
    }

    /**
     * 客户端IP
     */
    public Builder client_ip(String client_ip) {
      this.client_ip = client_ip;
      return this;
    }

    /**
     * 心跳间隔
     */
    public Builder hb_interval(Integer hb_interval) {
      this.hb_interval = hb_interval;
      return this;
    }

    /**
     * 自定义扩展字段
     */
    public Builder extend(String extend) {
      this.extend = extend;
      return this;
    }

    @Override
    public UserLoginReq build() {
      // Nine required fields are checked here, while nickname, server_timestamp, client_ip and
      // extend may stay null. missingRequiredFields gets each value paired with its name, so its
      // exception can name the fields that are null.
      if (sdk_version == null
          || app_version == null
          || app_id == null
          || client_type == null
          || user_id == null
          || token == null
          || device_id == null
          || client_time == null
          || hb_interval == null) {
        throw Internal.missingRequiredFields(sdk_version, "sdk_version",
            app_version, "app_version",
            app_id, "app_id",
            client_type, "client_type",
            user_id, "user_id",
            token, "token",
            device_id, "device_id",
            client_time, "client_time",
            hb_interval, "hb_interval");
      }
      // buildUnknownFields() carries over unknown tags gathered during decode or copied in by
      // newBuilder().
      return new UserLoginReq(sdk_version, app_version, app_id, client_type, user_id, nickname, token, device_id, client_time, server_timestamp, client_ip, hb_interval, extend, buildUnknownFields());
    }
  }

  /**
   * LENGTH_DELIMITED means that when this message is nested inside another, it is written as a
   * byte length followed by its bytes.
   */
  public static final class ProtoAdapter_UserLoginReq extends ProtoAdapter<UserLoginReq> {
    public ProtoAdapter_UserLoginReq() {
      super(FieldEncoding.LENGTH_DELIMITED, UserLoginReq.class);
    }

    @Override
    public int encodedSize(UserLoginReq value) {
      // Must stay in step with encode(): the same null tests decide which optional fields count,
      // or a length prefix computed from this size would not match the bytes written. Unknown
      // fields are added at their raw byte size because encode() writes them verbatim, tags
      // included.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.sdk_version)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.app_version)
          + ProtoAdapter.UINT32.encodedSizeWithTag(3, value.app_id)
          + ProtoAdapter.UINT32.encodedSizeWithTag(4, value.client_type)
          + ProtoAdapter.UINT64.encodedSizeWithTag(5, value.user_id)
          + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.nickname) : 0)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.token)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.device_id)
          + ProtoAdapter.UINT64.encodedSizeWithTag(9, value.client_time)
          + (value.server_timestamp != null ? ProtoAdapter.UINT64.encodedSizeWithTag(10, value.server_timestamp) : 0)
          + (value.client_ip != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.client_ip) : 0)
          + ProtoAdapter.UINT32.encodedSizeWithTag(12, value.hb_interval)
          + (value.extend != null ? ProtoAdapter.STRING.encodedSizeWithTag(13, value.extend) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserLoginReq value) throws IOException {
      // Fields go out in ascending tag order, with unknown fields appended last as already-encoded
      // bytes. A null optional field is omitted rather than written with a default.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.sdk_version);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.app_version);
      ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.app_id);
      ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.client_type);
      ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.user_id);
      if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.nickname);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.token);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.device_id);
      ProtoAdapter.UINT64.encodeWithTag(writer, 9, value.client_time);
      if (value.server_timestamp != null) ProtoAdapter.UINT64.encodeWithTag(writer, 10, value.server_timestamp);
      if (value.client_ip != null) ProtoAdapter.STRING.encodeWithTag(writer, 11, value.client_ip);
      ProtoAdapter.UINT32.encodeWithTag(writer, 12, value.hb_interval);
      if (value.extend != null) ProtoAdapter.STRING.encodeWithTag(writer, 13, value.extend);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserLoginReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed to endMessage to close this message's bytes.
      // nextTag returns -1 once those bytes are used up, which ends the loop.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag appears twice, it is decoded twice, and the later value replaces the earlier
          // one through the setter.
          case 1: builder.sdk_version(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.app_version(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.app_id(ProtoAdapter.UINT32.decode(reader)); break;
          case 4: builder.client_type(ProtoAdapter.UINT32.decode(reader)); break;
          case 5: builder.user_id(ProtoAdapter.UINT64.decode(reader)); break;
          case 6: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.token(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.device_id(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.client_time(ProtoAdapter.UINT64.decode(reader)); break;
          case 10: builder.server_timestamp(ProtoAdapter.UINT64.decode(reader)); break;
          case 11: builder.client_ip(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.hb_interval(ProtoAdapter.UINT32.decode(reader)); break;
          case 13: builder.extend(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unrecognised tag is read with the raw adapter for its wire encoding and stored on
            // the builder, so re-encoding reproduces it instead of dropping it.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // build() throws if the input lacked any required tag, so decode fails on incomplete data
      // instead of returning a partial message.
      return builder.build();
    }

    @Override
    public UserLoginReq redact(UserLoginReq value) {
      // No field here is marked as redacted, so redaction keeps every known value and strips only
      // unknown fields. build() still checks the required fields, which a built message already
      // has.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
