/*
 * Holds the common header of device, app and user fields attached to uploaded logs, and each
 * setter also copies its value into originGlobalMap under the short numeric code that keyMap gives
 * that field name. The constructor fills defaults from Build and, when XmLogHelper's config
 * exists, takes app id, version, channel, device id and uid from it; getGlobal lazily builds one
 * shared instance. The appId, channel, deviceId and version setters run check methods that throw
 * only when Utils.isDebug is set and otherwise keep or normalise the value. createJsonStr
 * serialises the instance with Gson.
 */
package com.ximalaya.ting.android.xmlogmanager.uploadlog;

import XMC.Base.Interface.ToStringHelper;

import android.os.Build;
import android.text.TextUtils;

import com.ximalaya.ting.base.BaseApplication;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.loader.LogConfig;

public class Global {
    private String androidId;
    private int appId;
    private String appPackage;
    private String carrierOperator;
    private String channel;
    private String deviceId;
    private String deviceName;
    private String deviceType;
    /**
     * Public, so it can be set without setExt; setExt replaces it with an empty map when given 15
     * or more entries.
     */
    public Map<String, String> ext;
    private String imei;
    private String latitude;
    private String longitude;
    private String macAddress;
    private String manufacturer;
    private String networkMode;
    private String os;
    private long sendTime;
    private String uid;
    private String version;
    private String xlogV;
    /**
     * Static initialisers run before any instance exists, so keyMap is already filled here: with
     * its 22 built-in codes the starting capacity is 27, more if addCommonEncode added names
     * first.
     */
    private final Map<String, Object> originGlobalMap = new HashMap<>(keyMap.size() + 5);
    /**
     * Field name to numeric code; a setter whose name has no entry here writes nothing to
     * originGlobalMap, and codes may be added or overridden through addCommonEncode.
     */
    public static HashMap<String, String> keyMap = new HashMap<>(30);
    /**
     * Null until getGlobal or setGlobal assigns it.
     */
    public static Global sGlobal;

    static {
        keyMap.put("channel", "1");
        keyMap.put("os", "2");
        keyMap.put("version", "3");
        keyMap.put("deviceId", "4");
        keyMap.put("deviceName", "5");
        keyMap.put("deviceType", "6");
        keyMap.put("uid", "7");
        keyMap.put("appId", "8");
        keyMap.put("latitude", "9");
        keyMap.put("longitude", "10");
        keyMap.put("manufacturer", "11");
        keyMap.put("networkMode", "12");
        keyMap.put("macAddress", "13");
        keyMap.put("carrierOperator", "14");
        keyMap.put("imei", "15");
        keyMap.put("userAgent", "16");
        keyMap.put("ext", "17");
        keyMap.put("clientAb", "18");
        keyMap.put("packageName", "19");
        keyMap.put("androidId", "20");
        keyMap.put("xlogV", "21");
        keyMap.put("sendTime", "22");
    }

    /**
     * sendTime is set first and again last, so the stored time is taken after config handling.
     * With a null config, appId, version, channel, deviceId and uid stay unset and their checks
     * never run; with a config, a bad value can throw from here in debug builds.
     */
    public Global() {
        setSendTime(System.currentTimeMillis());
        setDeviceName("android");
        setDeviceType(Build.MODEL);
        setManufacturer(Build.MANUFACTURER);
        setOs(Build.VERSION.RELEASE);
        setXlogV("2.1.7");
        XmLogHelper helper = XmLogHelper.InstanceHolder.instance;
        LogConfig config = helper.config;
        if (config != null) {
            setAppId(config.appId);
            String versionName = helper.config.appVersion;
            if (TextUtils.isEmpty(versionName)) {
                versionName = "";
            } else {
                // Keep only the first three version segments
                String[] parts = versionName.split("\\.");
                if (parts != null && parts.length > 3) {
                    StringBuilder sb = null;
                    for (int i = 0; i < 3; i++) {
                        if (sb == null) {
                            sb = new StringBuilder();
                            sb.append(parts[i]);
                        } else {
                            sb.append(".");
                            sb.append(parts[i]);
                        }
                    }
                    if (sb != null) {
                        versionName = sb.toString();
                    }
                }
            }
            // setVersion also runs checkVersion, so an empty string here throws in debug builds
            // and 1.2.test is cut to 1.2.
            setVersion(versionName);
            setChannel(helper.config.channel);
            setDeviceId(helper.config.deviceId);
            setUid(helper.config.uid);
        }
        setSendTime(System.currentTimeMillis());
        // BaseApplication.context must be non-null by the time an instance is built, or this call
        // throws.
        setAppPackage(BaseApplication.context.getPackageName());
    }

    /**
     * The code comes first but the name becomes the key; a null in either argument is ignored.
     * Only setters called afterwards use a new code, and maps already filled keep their old keys.
     */
    public static void addCommonEncode(String code, String name) {
        if (code != null && name != null) {
            keyMap.put(name, code);
        }
    }

    /**
     * Synchronised on the class so concurrent first calls build one instance; the first call runs
     * the constructor and so can raise its debug-build exceptions.
     */
    public static synchronized Global getGlobal() {
        if (sGlobal == null) {
            sGlobal = new Global();
        }
        return sGlobal;
    }

    /**
     * Passing null makes the next getGlobal build a fresh instance.
     */
    public static void setGlobal(Global global) {
        sGlobal = global;
    }

    public void checkAppId() {
        // A zero appId throws only in debug builds; release builds keep it.
        if (getAppId() == 0 && Utils.isDebug) {
            throw new UnSupportOptionException("appId \u65e0\u6548\uff0c\u8bf7\u7533\u8bf7\u6709\u6548\u7684appId", 5);
        }
    }

    public void checkChannel() {
        // An empty or null channel throws only in debug builds and is kept otherwise.
        if (TextUtils.isEmpty(getChannel()) && Utils.isDebug) {
            throw new NullPointerException("\u6e20\u9053\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u68c0\u67e5");
        }
    }

    /**
     * Empty ids throw in debug builds and are kept otherwise. An id that does not split into
     * exactly five dash-separated parts is replaced by a name-based UUID of its UTF-8 bytes, so
     * abc becomes an 8-4-4-4-12 hex id; an id already in five parts is kept even if it is not hex.
     */
    public void checkDeviceId() {
        if (TextUtils.isEmpty(getDeviceId())) {
            if (Utils.isDebug) {
                throw new NullPointerException("deviceId \u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u8bbe\u7f6e\u6709\u6548\u7684deviceId");
            }
        } else if (this.deviceId.split("-").length != 5) {
            // Derive a UUID-formatted id from an id that is not in five-part form
            try {
                this.deviceId = UUID.nameUUIDFromBytes(this.deviceId.getBytes("UTF-8")).toString();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // UUID.toString always gives five groups, so this test fails only when the conversion
            // above threw and left the old id.
            if (this.deviceId.split("-").length != 5 && Utils.isDebug) {
                throw new UnSupportOptionException("deviceId \u683c\u5f0f\u4e0d\u5bf9\uff0c\u8bf7\u4f20\u6b63\u786e\u7684\u683c\u5f0f\uff0c\u5982\uff1a72cf5e38-9076-3835-9570-62255ced47fe \u4e94\u6bb5\u5f0f", 5);
            }
        }
    }

    /**
     * Keeps the leading run of all-digit parts, joined with dots: 1.2.3.test becomes 1.2.3 and
     * 1.2a.3 becomes 1. An empty part counts as all digits, so 1..2 is kept, while trailing empty
     * parts vanish in split. If the first part has a non-digit, debug builds throw and release
     * builds leave the version unchanged.
     */
    public void checkVersion() {
        if (TextUtils.isEmpty(this.version)) {
            if (Utils.isDebug) {
                throw new NullPointerException("\u7248\u672c\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
            }
            return;
        }
        // Keep the leading numeric segments, stopping at the first non-numeric one
        String[] parts = this.version.split("\\.");
        StringBuilder sb = null;
        for (String part : parts) {
            boolean allDigits = false;
            int index = 0;
            while (true) {
                if (index >= part.length()) {
                    allDigits = true;
                    break;
                } else if (!Character.isDigit(part.charAt(index))) {
                    break;
                } else {
                    index++;
                }
            }
            if (!allDigits) {
                break;
            }
            if (sb == null) {
                sb = ToStringHelper.createBuilder(part);
            } else {
                sb.append(".");
                sb.append(part);
            }
        }
        if (sb == null) {
            if (Utils.isDebug) {
                throw new NullPointerException("\u7248\u672c\u53f7\u4e0d\u80fd\u5168\u90e8\u4e3a\u5b57\u7b26\u4e32\uff0c\u9700\u8981\u6709\u6570\u5b57\u5b57\u6bb5\uff0c\u6bd4\u5982\uff1a1.2.3.test");
            }
        } else {
            this.version = sb.toString();
        }
    }

    /**
     * Gson writes the non-static fields, so ext and originGlobalMap are included and keyMap is
     * not; any exception returns an empty string instead of propagating.
     */
    public String createJsonStr() {
        try {
            return new Gson().toJson(this);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public int getAppId() {
        return this.appId;
    }

    public String getAppPackage() {
        return this.appPackage;
    }

    /**
     * Returns the same field as getCarrierOperator.
     */
    public String getCarrierOperato() {
        return this.carrierOperator;
    }

    public String getCarrierOperator() {
        return this.carrierOperator;
    }

    public String getChannel() {
        return this.channel;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public String getImei() {
        return this.imei;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public String getMacAddress() {
        return this.macAddress;
    }

    public String getManufacturer() {
        return this.manufacturer;
    }

    public String getNetworkMode() {
        return this.networkMode;
    }

    /**
     * Returns the live map rather than a copy, so caller edits change this instance's coded
     * values.
     */
    public Map<String, Object> getOriginGlobalMap() {
        return this.originGlobalMap;
    }

    public String getOs() {
        return this.os;
    }

    public long getSendTime() {
        return this.sendTime;
    }

    public String getUid() {
        return this.uid;
    }

    public String getVersion() {
        return this.version;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
        String key = keyMap.get("androidId");
        if (key != null) {
            this.originGlobalMap.put(key, androidId);
        }
    }

    /**
     * The check runs before the copy, so in a debug build a zero appId reaches the field but not
     * originGlobalMap.
     */
    public void setAppId(int appId) {
        this.appId = appId;
        checkAppId();
        String key = keyMap.get("appId");
        if (key != null) {
            this.originGlobalMap.put(key, appId);
        }
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
        String key = keyMap.get("appPackage");
        if (key != null) {
            this.originGlobalMap.put(key, appPackage);
        }
    }

    public void setCarrierOperator(String carrierOperator) {
        this.carrierOperator = carrierOperator;
        String key = keyMap.get("carrierOperator");
        if (key != null) {
            this.originGlobalMap.put(key, carrierOperator);
        }
    }

    public void setChannel(String channel) {
        this.channel = channel;
        checkChannel();
        String key = keyMap.get("channel");
        if (key != null) {
            this.originGlobalMap.put(key, channel);
        }
    }

    /**
     * Copies this.deviceId rather than the argument, so the map gets the UUID form that
     * checkDeviceId may have produced.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        checkDeviceId();
        String key = keyMap.get("deviceId");
        if (key != null) {
            this.originGlobalMap.put(key, this.deviceId);
        }
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        String key = keyMap.get("deviceName");
        if (key != null) {
            this.originGlobalMap.put(key, deviceName);
        }
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        String key = keyMap.get("deviceType");
        if (key != null) {
            this.originGlobalMap.put(key, deviceType);
        }
    }

    /**
     * Null becomes an empty map. With 15 or more entries ext becomes a new empty map and the
     * method returns before the copy, so originGlobalMap keeps any earlier ext value; otherwise
     * the caller's map is stored by reference.
     */
    public void setExt(Map<String, String> ext) {
        if (ext == null) {
            ext = new HashMap<>();
        }
        if (ext.size() >= 15) {
            this.ext = new HashMap<>();
            return;
        }
        this.ext = ext;
        String key = keyMap.get("ext");
        if (key != null) {
            this.originGlobalMap.put(key, ext);
        }
    }

    public void setImei(String imei) {
        this.imei = imei;
        String key = keyMap.get("imei");
        if (key != null) {
            this.originGlobalMap.put(key, imei);
        }
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
        String key = keyMap.get("latitude");
        if (key != null) {
            this.originGlobalMap.put(key, latitude);
        }
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
        String key = keyMap.get("longitude");
        if (key != null) {
            this.originGlobalMap.put(key, longitude);
        }
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
        String key = keyMap.get("macAddress");
        if (key != null) {
            this.originGlobalMap.put(key, macAddress);
        }
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
        String key = keyMap.get("manufacturer");
        if (key != null) {
            this.originGlobalMap.put(key, manufacturer);
        }
    }

    public void setNetworkMode(String networkMode) {
        this.networkMode = networkMode;
        String key = keyMap.get("networkMode");
        if (key != null) {
            this.originGlobalMap.put(key, networkMode);
        }
    }

    public void setOs(String os) {
        this.os = os;
        String key = keyMap.get("os");
        if (key != null) {
            this.originGlobalMap.put(key, os);
        }
    }

    /**
     * The long is boxed to Long in originGlobalMap, as appId is boxed to Integer.
     */
    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
        String key = keyMap.get("sendTime");
        if (key != null) {
            this.originGlobalMap.put(key, sendTime);
        }
    }

    public void setUid(String uid) {
        this.uid = uid;
        String key = keyMap.get("uid");
        if (key != null) {
            this.originGlobalMap.put(key, uid);
        }
    }

    /**
     * Stores the normalised value, so 1.2.3.test lands in the field and map as 1.2.3; in release
     * builds a version with no leading digit part is kept as given.
     */
    public void setVersion(String version) {
        this.version = version;
        checkVersion();
        String key = keyMap.get("version");
        if (key != null) {
            this.originGlobalMap.put(key, this.version);
        }
    }

    public void setXlogV(String xlogV) {
        this.xlogV = xlogV;
        String key = keyMap.get("xlogV");
        if (key != null) {
            this.originGlobalMap.put(key, xlogV);
        }
    }
}
