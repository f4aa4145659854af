/*
 * Gives join results a fixed integer for Wire protobuf encoding, with 0 meaning success; fromValue
 * reverses getValue.
 */
package XMC.Base.Model;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

// 用户加入的错误码
public enum UserJoinErrorCode implements WireEnum {
  SUCCESS(0),

  /**
   * token错误
   */
  FAILED_INVALID_TOKEN(101100);

  public static final ProtoAdapter<UserJoinErrorCode> ADAPTER = ProtoAdapter.newEnumAdapter(UserJoinErrorCode.class);

  private final int value;

  UserJoinErrorCode(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static UserJoinErrorCode fromValue(int value) {
    // Only 0 and 101100 are recognised; any other code, for example 101101, returns null rather
    // than throwing.
    switch (value) {
      case 0: return SUCCESS;
      case 101100: return FAILED_INVALID_TOKEN;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
