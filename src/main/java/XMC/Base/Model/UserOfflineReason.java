/*
 * Gives offline reasons a fixed integer for Wire protobuf encoding; fromValue reverses getValue.
 */
package XMC.Base.Model;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

// uid下线原因类型
public enum UserOfflineReason implements WireEnum {
  NORMAL_LOGOUT(1),

  /**
   * 心跳超时
   */
  HEARTBEAT_TIMEOUT(2);

  public static final ProtoAdapter<UserOfflineReason> ADAPTER = ProtoAdapter.newEnumAdapter(UserOfflineReason.class);

  private final int value;

  UserOfflineReason(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static UserOfflineReason fromValue(int value) {
    // Only 1 and 2 map to constants; 0 and every other value return null, so callers must check
    // the result.
    switch (value) {
      case 1: return NORMAL_LOGOUT;
      case 2: return HEARTBEAT_TIMEOUT;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
