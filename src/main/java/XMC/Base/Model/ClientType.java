/*
 * Gives each client platform a fixed integer for Wire protobuf encoding; fromValue converts a
 * received integer back to a constant and getValue returns the number written.
 */
package XMC.Base.Model;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * client type
 */
public enum ClientType implements WireEnum {
  /**
   * android
   */
  CLIENT_TYPE_ANDROID(1),

  /**
   * ios
   */
  CLIENT_TYPE_IOS(2),

  /**
   * web
   */
  CLIENT_TYPE_WEB(3),

  /**
   * windows
   */
  CLIENT_TYPE_WINDOWS(4),

  /**
   * macos
   */
  CLIENT_TYPE_MACOS(5),

  /**
   * harmony
   */
  CLIENT_TYPE_HARMONY(10),

  /**
   * server
   */
  CLIENT_TYPE_SERVER(100);

  /**
   * The adapter writes each constant as its getValue integer, so renumbering a constant changes
   * what goes on the wire.
   */
  public static final ProtoAdapter<ClientType> ADAPTER = ProtoAdapter.newEnumAdapter(ClientType.class);

  private final int value;

  ClientType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static ClientType fromValue(int value) {
    // The numbers are sparse: 10 maps to HARMONY and 100 to SERVER, while 6 through 9, 0 and every
    // other unlisted value return null.
    switch (value) {
      case 1: return CLIENT_TYPE_ANDROID;
      case 2: return CLIENT_TYPE_IOS;
      case 3: return CLIENT_TYPE_WEB;
      case 4: return CLIENT_TYPE_WINDOWS;
      case 5: return CLIENT_TYPE_MACOS;
      case 10: return CLIENT_TYPE_HARMONY;
      case 100: return CLIENT_TYPE_SERVER;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
