/*
 * Gives each app kind a fixed integer for Wire protobuf encoding; fromValue maps an integer back
 * to a constant and getValue supplies the integer the adapter writes.
 */
package XMC.Base.Model;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * App Id
 */
public enum AppId implements WireEnum {
  /**
   * 主应用
   */
  XMLY_MAIN_APP(1),

  /**
   * 儿童应用
   */
  XMLY_CHILD_APP(2),

  /**
   * 车机客户端
   */
  XMLY_CAR_APP(3);

  public static final ProtoAdapter<AppId> ADAPTER = ProtoAdapter.newEnumAdapter(AppId.class);

  private final int value;

  AppId(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static AppId fromValue(int value) {
    // Only 1, 2 and 3 map to constants; any other value, such as 0, returns null, so callers must
    // handle null.
    switch (value) {
      case 1: return XMLY_MAIN_APP;
      case 2: return XMLY_CHILD_APP;
      case 3: return XMLY_CAR_APP;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
