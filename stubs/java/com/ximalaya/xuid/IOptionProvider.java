/* Stand-in for the Xuid device-id SDK's option provider type (com.ximalaya.xuid, not served): the host implements it; the stand-in reads nothing from it. */
package com.ximalaya.xuid;

public interface IOptionProvider {
}
