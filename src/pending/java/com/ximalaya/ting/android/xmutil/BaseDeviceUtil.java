/*
 * Lazily reads and caches device and app identifiers in static fields: version code and name,
 * IMEI, Android ID, serial, MAC address, screen size, user agent and channel. Each getter returns
 * its cached value when set, otherwise queries Android APIs once and stores the result, so every
 * caller in the process shares one copy. IMEI and MAC lookups are limited by attempt counters that
 * callers can reset or resize through the setter methods. Signature checks hash the package name
 * and the signing certificate with MD5 and compare the hex strings with expected values. Only
 * generateUUID is synchronized; the other caches have no locking.
 */
package com.ximalaya.ting.android.xmutil;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.UUID;

import app.playback.TimeUtil;
import app.playback.NetworkTypeUtil;
import app.playback.SystemPropertyUtil;
import app.playback.NetworkType;
import app.playback.EnvironmentChecker;
import app.playback.ServiceUtil;
import app.playback.LogTagUtil;
import app.playback.MainHandlerHolder;
import app.playback.ChannelProvider;

public class BaseDeviceUtil {
    /**
     * Returned by getChannelInApk when no channel was ever set, and then cached as the channel.
     */
    public static final String RESULT_DEFAULT = "default";

    private static final String IMEI_UNKNOWN = "Unknown";

    private static final String
            KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code",
            KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

    /**
     * isValidImei accepts only strings of exactly this many characters.
     */
    private static final int IMEI_LENGTH = 15;
    /**
     * Marker for a rejected ID: getAndroidId stores it, and getIMEIAndNotDefual treats a cached
     * value equal to it as not cached.
     */
    private static final String RESULT_UNDEFINED = "undefined";
    private static final int DEFAULT_MAX_TRY_GET_IMEI_TIMES = 3;
    private static final String WLAN0 = "wlan0";
    private static final String MAC_FORMAT = "%02X:";
    private static final int DEFAULT_MAX_TRY_GET_ADDRESS_TIMES = 3;
    /**
     * Counts IMEI attempts, forced ones included; once it reaches sMaxTryGetImeiTimes, non-forced
     * lookups return "" until resetTryGetImeiTimes is called.
     */
    private static int sTryGetImeiTimes = 0;
    private static int sMaxTryGetImeiTimes = DEFAULT_MAX_TRY_GET_IMEI_TIMES;

    /**
     * Filled by getVersionFour; null or empty means not yet computed.
     */
    public static String mVersionFour;
    /**
     * Zero means not loaded, so getVersionCode queries again on every call while it stays zero.
     */
    private static int mVersionCode;
    private static String mImei;
    private static String mSerial;
    /**
     * Empty means not loaded; getVersion and getVersionFour both derive their values from this
     * full version name.
     */
    private static String mVersion = "";
    private static String mVersionThree = "";
    public static String mManufacturer;
    private static String mAndroidId;
    private static String mSerialDeviceId;
    private static String mChannelInApk;
    private static ChannelProvider mChannelProvider;
    /**
     * Three states: 0 not yet checked, 1 checked and no match, 2 checked and matched.
     */
    private static int isMiui10 = 0;
    public static String mUserAgent = "";
    private static String mCachedMacAddress;
    private static int sTryGetMacAddressTimes = 0;
    /**
     * Same attempt limit as the IMEI one, applied to both getLocalMacAddress overloads.
     */
    private static int sMaxTryGetMacAddressTimes = DEFAULT_MAX_TRY_GET_ADDRESS_TIMES;
    private static String deviceId;
    /**
     * Zero means not measured; loadScreenSize fills both at once.
     */
    private static int screenWidth, screenHeight;

    /**
     * A null context returns the cached zero without querying; a failed lookup stores zero, so the
     * next call retries.
     */
    public static int getVersionCode(Context context) {
        if (0 != mVersionCode || null == context)
            return mVersionCode;
        try {
            mVersionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            mVersionCode = 0;
        } catch (Exception e) {
            e.printStackTrace();
            mVersionCode = 0;
        }
        return mVersionCode;
    }

    public static void checkSignature(Context context, String packageName, String packageMD5, boolean isExpire) {
        checkSignature(context, packageName, packageMD5, isExpire, true, true);
    }

    /**
     * When checkPackageNameWithSign is set, the MD5 hex of the app's own package name is compared
     * with packageName; when checkApkFileSign is set, the signing certificate's MD5 is compared
     * with packageMD5.
     */
    public static void checkSignature(Context context, String packageName, String packageMD5, boolean isExpire, boolean checkPackageNameWithSign, boolean checkApkFileSign) {

        if(checkPackageNameWithSign) {
            String packageNameMD5 = context.getPackageName();
            if (packageNameMD5 != null) {
                byte[] bytes = packageNameMD5.getBytes();
                // Reset to empty first, so if hashing fails the comparison below is made against
                // "".
                packageNameMD5 = "";
                if (bytes != null) {
                    try {
                        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                        messageDigest.update(bytes);
                        // Signum 1 makes the digest read as a positive number; toString(16) drops
                        // leading zero digits.
                        packageNameMD5 = new BigInteger(1, messageDigest.digest()).toString(16);

                        StringBuilder builder = new StringBuilder();
                        // Pads back to 32 hex digits: a digest whose first byte is 0x0f gives 31
                        // digits, so one "0" is prepended.
                        for (int tmp = 32 - packageNameMD5.length(); tmp > 0; tmp--) builder.append("0");
                        packageNameMD5 = builder.append(packageNameMD5).toString();
                    } catch (Exception e) {
                        e.getMessage();
                        int level = TimeUtil.logLevel;
                    }
                }
            }

            if (!packageNameMD5.equals(packageName)) {
                Handler handler = MainHandlerHolder.mainHandler;
            }
        }

        if(checkApkFileSign) {
            String currentMD5Hex = getSingInfoMd5(context);
            // getSingInfoMd5 returns "" on any failure, so this comparison then fails unless
            // packageMD5 is also "".
            if (!currentMD5Hex.equals(packageMD5)) {
                Handler handler = MainHandlerHolder.mainHandler;
            }
        }
    }

    /**
     * Caches the manufacturer URL-encoded as UTF-8, so "ABC Inc" becomes "ABC+Inc"; an empty or
     * failed result is left uncached and retried.
     */
    public static String getManufacturer() {
        if (!TextUtils.isEmpty(mManufacturer))
            return mManufacturer;
        try {
            String manufacturer = Build.MANUFACTURER;
            if (!TextUtils.isEmpty(manufacturer))
                mManufacturer = URLEncoder.encode(manufacturer, "utf-8");
        } catch (Exception ignore) {
        }
        return mManufacturer;
    }

    /**
     * Returns a fixed code that does not depend on the device.
     */
    public static String getDeviceType() {
        return "1000";
    }

    /**
     * Returns the lowercase MD5 hex of the first signing certificate, padded to 32 digits, or ""
     * if any lookup fails; the result is not cached and is recomputed on each call.
     */
    public static String getSingInfoMd5(Context context) {
        String MD5Code = "";
        try {
            byte[] sign = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
            if (sign == null) {
                return MD5Code;
            }
            MD5Code = "";
            MessageDigest messageDigest = null;
            try {
                messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(sign);
                byte[] digest = messageDigest.digest();
                MD5Code = new BigInteger(1, digest).toString(16);

                StringBuilder builder = new StringBuilder();
                for (int tmp = 32 - MD5Code.length(); tmp > 0; tmp--) builder.append("0");
                MD5Code = builder.append(MD5Code).toString();
            } catch (Exception e) {
                // 忽略，返回已经得到的结果
                e.getMessage();
                int level = TimeUtil.logLevel;
            }
            return MD5Code;
        } catch (Exception e) {
            return MD5Code;
        }
    }

    public static boolean isValidImei(String imei) {
        if (TextUtils.isEmpty(imei))
            return false;

        // Case-insensitive, so "UNDEFINED" and "unknown" are both rejected before the length
        // check.
        if (RESULT_UNDEFINED.equalsIgnoreCase(imei) || IMEI_UNKNOWN.equalsIgnoreCase(imei))
            return false;

        return imei.length() == IMEI_LENGTH;
    }

    /**
     * Non-forced lookup that turns any exception into "", so it is subject to the attempt limit.
     */
    public static String getIMEI(TelephonyManager telephonyManager) {
        try {
            return getIMEIAndNotDefual(telephonyManager, false);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取imei；Android 10以上默认为空，9依旧返回可用imei
     *
     * @param force true，不考虑最大尝试次数，必须尝试获取；false，考虑最大尝试次数，会受控于可尝试次数
     */
    public static String getIMEIAndNotDefual(TelephonyManager telephonyManager, boolean force)
            throws Exception {
        // On API 29 and above returns "" before touching the cache or the attempt counter.
        if (Build.VERSION.SDK_INT >= 29)
            return "";

        // A cached null or "undefined" falls through to a new query, and so does any call with
        // force set.
        if (mImei != null && !RESULT_UNDEFINED.equals(mImei) && !force) {
            return mImei;
        }

        // Forced calls skip this limit but still increment the counter below, which uses up budget
        // for later non-forced calls.
        if (!force && sTryGetImeiTimes >= sMaxTryGetImeiTimes) {
            return "";
        }
        // Counted before the query, so attempts that throw still count toward the limit.
        sTryGetImeiTimes++;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // getImei exists from API 26; older versions use getDeviceId. A SecurityException, or
            // a null manager, is rethrown as a plain Exception and leaves mImei unchanged.
            try {
                mImei = telephonyManager.getImei();
            }catch (Exception e){
                e.printStackTrace();
                throw new Exception("未获取到imei");
            }
        } else {
            try {
                mImei = telephonyManager.getDeviceId();
            }catch (Exception e){
                e.printStackTrace();
                throw new Exception("未获取到imei");
            }
        }

        // May be null if the manager returns null; the next call then queries again, since null is
        // not treated as cached.
        return mImei;
    }

    public static String getIMEIAndNotDefual(Context context, boolean force) throws Exception {
        if (context == null) {
            return "";
        }
        // Returns "" for a null context without counting an attempt.
        return getIMEIAndNotDefual((TelephonyManager) ServiceUtil.getSystemService(context,
                Context.TELEPHONY_SERVICE), force);
    }

    /**
     * 是否是Miui10系统
     *
     * @return true, 表示是miui10
     */
    public static boolean isMiui10() {
        // A cached answer is reused, including a failure stored as 1, so a check that threw is
        // never retried.
        if (isMiui10 != 0) {
            return isMiui10 == 2;
        }

        try {
            // The default "7" makes a missing property count as no match; the result matches if
            // the code property is "8" or the name property is "V10".
            String miuiVersionCode = SystemPropertyUtil.get(KEY_MIUI_VERSION_CODE, "7");
            String miuiVersionName = SystemPropertyUtil.get(KEY_MIUI_VERSION_NAME, "");
            boolean isMiui10V = "8".equals(miuiVersionCode) || "V10".equals(miuiVersionName);
            isMiui10 = isMiui10V ? 2 : 1;
        } catch (Exception ex) {
            ex.printStackTrace();
            isMiui10 = 1;
        }
        return isMiui10 == 2;
    }

    /**
     * 是否有渠道
     *
     * @return true表示APK有渠道并且已经加载完毕；false表示APK没有渠道或者没有加载完毕
     */
    public static boolean hasChannel() {
        // Becomes true after any setChannelInApk call with a non-null value, even "", and after
        // getChannelInApk has stored the default.
        return mChannelInApk != null;
    }

    /**
     * 获取随APK打包的渠道号
     */
    public static String getChannelInApk(Context context) {
        if (TextUtils.isEmpty(mChannelInApk)) {
            Handler handler = MainHandlerHolder.mainHandler;
        }
        // Only null is replaced, so an empty channel set earlier is returned as "".
        if (mChannelInApk == null) {
            mChannelInApk = RESULT_DEFAULT;
        }
        return mChannelInApk;
    }

    public static void setChannelInApk(String channel) {
        // Overrides the cached channel, including the default stored by getChannelInApk.
        mChannelInApk = channel;
    }


    public static void setChannelProvider(ChannelProvider channelProvider) {
    }

    public static String getBuildSerialId() {
        // An empty serial is read again from Build on each call.
        if (!TextUtils.isEmpty(mSerial)) {
            return mSerial;
        }
        mSerial = Build.SERIAL;
        return mSerial;
    }

    public static String getAndroidId(Context context) {
        if (!TextUtils.isEmpty(mAndroidId)) {
            return mAndroidId;
        }
        if (context != null) {
            try {
                mAndroidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A null result, the literal key text or either listed value becomes "undefined". Because
        // that value is non-empty, later calls return it without querying again.
        if (mAndroidId == null || mAndroidId.equalsIgnoreCase("android_id")
                || mAndroidId.equalsIgnoreCase("9774d56d682e549c")
                || mAndroidId.equalsIgnoreCase("a5f5faddde9e9f02")) {
            mAndroidId = RESULT_UNDEFINED;
        }
        return mAndroidId;
    }

    /**
     * Not cached: on an emulator or rooted device each call returns a new random UUID. Otherwise
     * it returns a name-based UUID from the Android ID, so the same ID always gives the same
     * string. If the Android ID is empty or listed, it falls back to the device ID, and then to a
     * random UUID.
     */
    public synchronized static String generateUUID(Context context) {
        try {
            if (EnvironmentChecker.isEmulator() || EnvironmentChecker.isRooted()) {
                return UUID.randomUUID().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        UUID deviceUuid = null;
        try {
            if (context != null) {
                String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                //首先先判断 androidID是否可用
                if (TextUtils.isEmpty(androidId)
                        || "9774d56d682e549c".equals(androidId)
                        || "a5f5faddde9e9f02".equals(androidId)
                        || "8e17f7422b35fbea".equals(androidId)
                        || "a5f5faddde9e9f02".equals(androidId)
                        || "780e2c5023c135b5".equals(androidId)) {
                    //androidId 不可用
                    int permission = context.checkPermission(Manifest.permission.READ_PHONE_STATE, android.os.Process.myPid(), android.os.Process.myUid());
                    // The permission is checked first so getDeviceId is called only when
                    // READ_PHONE_STATE is granted; other exceptions are still caught below.
                    if (permission == PackageManager.PERMISSION_GRANTED) {
                        TelephonyManager tm = (TelephonyManager) ServiceUtil.getSystemService(context, Context.TELEPHONY_SERVICE);
                        String imei = tm.getDeviceId();
                        if (!TextUtils.isEmpty(imei)) {
                            // nameUUIDFromBytes builds an MD5-based version 3 UUID from the UTF-8
                            // bytes.
                            deviceUuid = UUID.nameUUIDFromBytes(imei.getBytes("UTF-8"));
                        }
                    }
                } else {
                    deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("UTF-8"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when every source is unusable or threw, so the result is random and differs
        // between calls.
        if (null == deviceUuid) {
            deviceUuid = UUID.randomUUID();
        }
        return deviceUuid.toString();
    }

    public static String getPhoneModel() {
        return android.os.Build.MODEL;
    }

    public static String getSDkVersion() {
        return LogTagUtil.concat("Android-", Build.VERSION.SDK);
    }

    /**
     * Unencoded and uncached, for example "Maker Model1 - 9" for manufacturer "Maker", model
     * "Model1" and release "9".
     */
    public static String getPid() {
        return new StringBuilder(Build.MANUFACTURER).append(" ").append(Build.MODEL)
                .append(" - ").append(Build.VERSION.RELEASE).toString();
    }

    /**
     * Built once and cached, for example "ting_9.1.2(X+1,Android28)" for version name "9.1.2",
     * model "X 1" and SDK 28. With a null context it returns the cached value, which stays ""
     * until a call passes a context.
     */
    public static String getUserAgent(Context context) {
        if (null != context && TextUtils.isEmpty(mUserAgent)) {
            StringBuilder userAgent = new StringBuilder("ting_");
            userAgent.append(getVersionName(context)).append("(");
            try {
                userAgent.append(URLEncoder.encode(Build.MODEL, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            userAgent.append(",").append("Android" + Build.VERSION.SDK_INT).append(")");
            mUserAgent = userAgent.toString();
        }
        return mUserAgent;
    }

    /**
     * 获取前三段版本号
     */
    public static String getVersion(Context context) {
        // Cached separately from getVersionName, which keeps the full version name.
        if (!TextUtils.isEmpty(mVersionThree)) {
            return mVersionThree;
        }
        mVersionThree = getVersionName(context);
        if (!TextUtils.isEmpty(mVersionThree)) {
            String[] versionParts = mVersionThree.split("\\.");
            if (versionParts != null && versionParts.length > 3) {
                StringBuilder builder = null;
                for (int i = 0; i < 3; i++) {
                    if (builder == null) {
                        builder = new StringBuilder();
                    } else {
                        builder.append(".");
                    }
                    builder.append(versionParts[i]);
                }
                if (builder != null) {
                    mVersionThree = builder.toString();
                }
            }
        }
        return mVersionThree;
    }

    /**
     * 获取前四段版本号
     */
    public static String getVersionFour(Context context) {
        // Reads the same full version name as getVersion but keeps up to four parts.
        if (!TextUtils.isEmpty(mVersionFour)) {
            return mVersionFour;
        }
        mVersionFour = getVersionName(context);
        if (!TextUtils.isEmpty(mVersionFour)) {
            String[] versionParts = mVersionFour.split("\\.");
            if (versionParts != null && versionParts.length > 3) {
                StringBuilder builder = null;
                for (int i = 0; i < 4; i++) {
                    if (builder == null) {
                        builder = new StringBuilder();
                    } else {
                        builder.append(".");
                    }
                    builder.append(versionParts[i]);
                }
                if (builder != null) {
                    mVersionFour = builder.toString();
                }
            }
        }
        return mVersionFour;
    }

    /**
     * versionName can be null; mVersion then becomes null, which TextUtils.isEmpty treats as
     * empty, so the next call queries again.
     */
    public static String getVersionName(Context context) {
        if (!TextUtils.isEmpty(mVersion))
            return mVersion;
        if (null == context)
            return mVersion;
        try {
            PackageManager pm = context.getPackageManager();
            if (null != pm) {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
                if (null != info)
                    mVersion = info.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mVersion = "";
        }
        return mVersion;
    }

    /**
     * Never throws: any failure gives "". It can still return null when the telephony lookup
     * produced null.
     */
    @Nullable
    public static String getIMEI(Context context) {
        try {
            return getIMEIAndNotDefual(context, false);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Applies the API-level, cache and attempt-limit checks first. It then refreshes the shared
     * network type and reads the wlan0 address only when that type is WiFi. An attempt is counted
     * even when the network is not WiFi.
     */
    public static String getLocalMacAddress(Context context) {
        if (Build.VERSION.SDK_INT >= 29) {
            return "";
        }

        if (!TextUtils.isEmpty(mCachedMacAddress)) {
            return mCachedMacAddress;
        }

        if (sTryGetMacAddressTimes >= sMaxTryGetMacAddressTimes) {
            return "";
        }

        sTryGetMacAddressTimes++;
        NetworkTypeUtil.networkType = NetworkTypeUtil.detectNetworkType(context,null);

        // A null detection result is stored as NETWORKTYPE_INVALID, so the shared field is never
        // left null after this call.
        if (NetworkTypeUtil.networkType == null) {
            NetworkTypeUtil.networkType = NetworkType.NETWORKTYPE_INVALID;
        }
        //让类型刷新定时器启动一下
        NetworkTypeUtil.scheduleRefresh(context);
        if (NetworkTypeUtil.networkType == NetworkType.NETWORKTYPE_WIFI) {
            mCachedMacAddress = getLocalMacAddressOnM();
        }
        // May be null when no address was ever read, in which case later calls keep retrying until
        // the attempt limit is reached.
        return mCachedMacAddress;
    }

    /**
     * Reads the address through WifiManager's connection info; returns "" for a null context, a
     * missing service or missing connection info.
     */
    private static String getLocalMacAddressOnLessM(Context context) {
        if (context == null) {
            return "";
        }
        //Android6.0以下版本直接获取Mac地址
        WifiManager wifiManager = (WifiManager) ServiceUtil.getSystemService(
                context.getApplicationContext(), Context.WIFI_SERVICE);

        if (wifiManager == null) {
            return "";
        }
        WifiInfo wifiInfo = null;
        try {
            wifiInfo = wifiManager.getConnectionInfo();
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        if (wifiInfo == null) {
            return "";
        }

        String macAddress = wifiInfo.getMacAddress();


        return macAddress;
    }


    /**
     * Walks every network interface and formats each hardware address, but returns only the one
     * named wlan0. It returns null when no such interface exists and "" when the interfaces cannot
     * be listed.
     */
    private static String getLocalMacAddressOnM() {
        String macAddress = null;

        Enumeration<NetworkInterface> networkInterfaces = null;
        try {
            networkInterfaces = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            e.printStackTrace();
        }

        if (networkInterfaces == null) {
            return "";
        }

        byte[] hardwareAddress = null;
        while (networkInterfaces.hasMoreElements()){
            NetworkInterface networkInterface = networkInterfaces.nextElement();
            if(networkInterface == null) {
                continue;
            }
            try {
                hardwareAddress = networkInterface.getHardwareAddress();
            } catch (SocketException e) {
                e.printStackTrace();
            }
            if (hardwareAddress == null || hardwareAddress.length == 0) {
                continue;
            }
            StringBuilder buf = new StringBuilder();
            for (byte aHardwareAddress : hardwareAddress) {
                // Each byte becomes two uppercase hex digits and a colon, with negative bytes
                // shown as unsigned: {0x02, (byte) 0xAB} gives "02:AB:" before the trailing colon
                // is removed.
                buf.append(String.format(MAC_FORMAT, aHardwareAddress));
            }
            if (buf.length() > 0) {
                buf.deleteCharAt(buf.length() - 1);
            }
            String tempMacAddress = buf.toString();
            // Addresses of other interfaces are formatted but not kept.
            if (TextUtils.equals(WLAN0, networkInterface.getName())) {
                macAddress = tempMacAddress;
                break;
            }
        }

        return macAddress;
    }

    public static void resetTryGetMacAddressTimes() {
        // Lets both getLocalMacAddress overloads try again after the limit was reached; the cached
        // address is kept.
        sTryGetMacAddressTimes = 0;
    }

    public static void resetTryGetImeiTimes() {
        sTryGetImeiTimes = 0;
    }

    public static void setMaxTryGetImeiTimes(int maxTryGetImeiTimes) {
        // A value of 0 or below blocks every non-forced IMEI lookup until it is raised.
        sMaxTryGetImeiTimes = maxTryGetImeiTimes;
    }

    public static void setMaxTryGetMacAddressTimes(int maxTryGetMacAddressTimes) {
        sMaxTryGetMacAddressTimes = maxTryGetMacAddressTimes;
    }

    /**
     * Same cache and attempt-limit checks as the other overload, but the caller decides whether to
     * read the interfaces. A call with shouldCheck false still uses up an attempt.
     */
    public static String getLocalMacAddress(Context context, boolean shouldCheck) {
        if (Build.VERSION.SDK_INT >= 29) {
            return "";
        }

        if (!TextUtils.isEmpty(mCachedMacAddress)) {
            return mCachedMacAddress;
        }

        if (sTryGetMacAddressTimes >= sMaxTryGetMacAddressTimes) {
            return "";
        }

        sTryGetMacAddressTimes++;
        if (shouldCheck) {
            mCachedMacAddress = getLocalMacAddressOnM();
        }

        return mCachedMacAddress;
    }

    /**
     * On API 28 and above it uses Build.getSerial, where a failure leaves the value null; older
     * versions use Build.SERIAL. A null or "unknown" serial falls back to the Android ID, and it
     * throws when that is also null, the literal key or the listed value. The context is used only
     * in that fallback.
     */
    public static String getSerialDeviceId(Context context) throws Exception {
        if (!TextUtils.isEmpty(mSerialDeviceId)) {
            return mSerialDeviceId;
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                mSerialDeviceId = Build.getSerial();
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            mSerialDeviceId = Build.SERIAL;
        }
        if (mSerialDeviceId == null || mSerialDeviceId.equalsIgnoreCase("unknown")) {
            // Build方式获取不到device ID
            mSerialDeviceId = Settings.Secure.getString(context.getContentResolver(),
                    "android_id");
            if (mSerialDeviceId == null || mSerialDeviceId.equalsIgnoreCase("android_id")
                    || mSerialDeviceId.equalsIgnoreCase("9774d56d682e549c")) {
                throw new Exception("FATAL!!!! - This device doesn't have a UNIQUE Serial Number");
            }
        }

        return mSerialDeviceId;
    }

    /**
     * Combines device ID, SIM serial and Android ID into one cached UUID. Missing values are
     * concatenated as the text "null", so they still add that string's hash.
     */
    public static String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        try {
            TelephonyManager tm = (TelephonyManager) ServiceUtil.getSystemService(context,
                    Context.TELEPHONY_SERVICE);
            String tmDevice = "" + tm.getDeviceId();
            String tmSerial = "" + tm.getSimSerialNumber();
            String androidId = "" + android.provider.Settings.Secure.getString(
                    context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            // The most significant half is the Android ID hash widened to long. The least
            // significant half is the device-ID hash shifted up 32 bits, ORed with the
            // sign-extended SIM serial hash.
            UUID deviceUuid = new UUID((long) androidId.hashCode(),
                    ((long) tmDevice.hashCode() << 32) | (long) tmSerial.hashCode());
            deviceId = deviceUuid.toString();
        } catch (Exception e) {
            // Used when the telephony path throws. If this also fails, deviceId stays null, null
            // is returned, and the next call tries both paths again.
            try {
                deviceId = getSerialDeviceId(context);
            } catch (Exception ignored) {
                Handler handler = MainHandlerHolder.mainHandler;
            }
        }
        return deviceId;
    }

    /**
     * Any positive cached height is returned; otherwise both dimensions are measured together.
     */
    public static int getScreenHeight(Context context) {
        if (screenHeight > 0) {
            return screenHeight;
        }

        loadScreenSize(context);
        return screenHeight;
    }

    public static int getScreenWidth(Context context) {
        if (screenWidth > 0) {
            return screenWidth;
        }

        loadScreenSize(context);
        return screenWidth;
    }

    private static void loadScreenSize(Context context) {
        if (context == null) {
            return;
        }
        // Skips the measurement when both sizes are already positive, for example after
        // getScreenWidth has already loaded them.
        if (screenWidth > 0
                && screenHeight > 0) {
            return;
        }

        WindowManager windowManager = (WindowManager) ServiceUtil.getSystemService(context, Context.WINDOW_SERVICE);

        int tempScreenWidth = 0;
        int tempScreenHeight = 0;

        if (windowManager != null) {
            Point point = new Point();
            try {
                // getRealSize reports the full display size. If it throws, the point stays 0,0 and
                // each dimension falls back to display metrics separately below.
                windowManager.getDefaultDisplay().getRealSize(point);
            }catch (Exception e) {
                e.printStackTrace();
            }
            tempScreenWidth = point.x;
            tempScreenHeight = point.y;
        }

        if (tempScreenHeight <= 0) {
            tempScreenHeight = context.getResources().getDisplayMetrics().heightPixels;
        }

        if (tempScreenWidth <= 0) {
            tempScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        }

        // Both dimensions are written together, so the getters see a matching pair.
        screenWidth = tempScreenWidth;
        screenHeight = tempScreenHeight;
    }

    public static void clearScreenSizeInfo() {
        // The next getter call measures the screen again.
        screenWidth = 0;
        screenHeight = 0;
    }

    /**
     * Expects {packageName, packageMD5, isExpire} or {packageName, packageMD5, isExpire,
     * checkPackageNameWithSign, checkApkFileSign}. A null context, a null array or fewer than
     * three elements returns early. An element of the wrong type throws ClassCastException, and a
     * null boolean element throws NullPointerException on unboxing.
     */
    public static void checkSignature(Context context, Object[] objects){
        if(context == null || objects == null || objects.length < 3){
            Handler handler = MainHandlerHolder.mainHandler;
            return;
        }

        if(objects.length > 3){
            checkSignature(context, (String) objects[0], (String) objects[1],
                    (boolean) objects[2], (boolean) objects[3], (boolean) objects[4]);
        }else {
            checkSignature(context, (String) objects[0], (String) objects[1], (boolean) objects[2]);
        }
    }
}
