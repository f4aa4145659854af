/*
 * Helpers that connect the native Android app to a React Native runtime. Most of the methods
 * convert data between React bridge types (ReadableMap, WritableMap and arrays), org.json objects
 * and Android Bundles. Each converter recurses into nested maps and arrays and decides per value
 * by its runtime or bridge type. Other methods build the account and launch parameters for a React
 * container, find the Fragment that hosts a ReactContext, switch full-screen window flags, emit
 * device events to JavaScript, and read optional ReadableMap values with fixed defaults. The
 * object holds no mutable state; its only field is one shared Gson instance.
 */
package com.ximalaya.ting.reactnative.util

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.common.LifecycleState
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.gson.Gson
import com.ximalaya.reactnative.widgets.XMReactViewRegistry
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.theme.ThemePreference
import com.ximalaya.ting.base.view.BaseFragment
import com.ximalaya.ting.common.global.GlobalUserProfileLiveData
import com.ximalaya.ting.common.model.UserProfile
import com.ximalaya.ting.reactnative.container.ReactDebugFragment
import com.ximalaya.ting.reactnative.container.ReactLayout
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import rnregistry.RNContainerConfig
import rnregistry.BusinessPackageProvider

object RNUtils {
    /**
     * Created once when the object is first used and handed out through the gson getter at the
     * end, so callers share this instance.
     */
    private val sGson = Gson()

    /**
     * Returns false for every argument, including null.
     */
    fun isRNEmbeddedView(reactApplicationContext: ReactApplicationContext?): Boolean {
        return false
    }

    /**
     * 返回ReactContext对应的Fragment。
     */
    fun queryFragmentByReactContext(context: ReactContext?): BaseFragment? {
        // Only a view registered for this context and of type ReactLayout yields a Fragment; any
        // other registered view falls through to the debug lookup or to null.
        val holder = XMReactViewRegistry.Holder.instance
        val reactView = holder.findViewByContext(context)
        if (reactView != null && reactView is ReactLayout) {
            return reactView.getFragment()
        }
        // The debug-watcher lookup runs only when RNContainerConfig.debug is set; otherwise an
        // unmatched context gives null.
        if (RNContainerConfig.debug) {
            return ReactDebugFragment.DebugFragmentWatcher.queryReactTestFragment(context)
        }
        return null
    }

    /**
     * A null profile or a logged-out profile gives a map with only isLogin=false, and a logged-in
     * profile with a null user gives only isLogin=true. Ids and expiry times are stored as
     * doubles, which hold whole numbers exactly only up to 2^53.
     */
    fun buildAccountRNMap(userProfileFromGlobalLiveData: UserProfile?): WritableMap {
        val isLogin =
            userProfileFromGlobalLiveData != null && userProfileFromGlobalLiveData.isLogin
        val user = userProfileFromGlobalLiveData?.user

        val account = Arguments.createMap()
        if (!isLogin) {
            account.putBoolean("isLogin", false)
        } else {
            account.putBoolean("isLogin", true)
            if (user != null) {
                account.putDouble("uid", user.id.toDouble())
                account.putString("imgUrl", user.avatarUrl)
                account.putString("nickName", user.nickName)
                account.putString("phone", user.mobile)
                account.putBoolean("isVip", user.isVip)
                account.putBoolean("isPlatinumVip", user.isPlatinumVip)
                account.putBoolean("isChildVip", user.isChildVip)
                account.putBoolean("isMasterClassVip", user.isMasterClassVip)
                account.putDouble("vipExpireTime", user.vipExpireTime.toDouble())
                account.putDouble("platinumVipExpireTime", user.platinumVipExpireTime.toDouble())
                account.putDouble("childVipExpireTime", user.childVipExpireTime.toDouble())
                account.putDouble(
                    "masterClassVipExpireTime", user.masterClassVipExpireTime.toDouble()
                )
            }
        }
        return account
    }

    /**
     * Bundle counterpart of buildAccountRNMap with the same keys and null handling, except that it
     * does not write isPlatinumVip or platinumVipExpireTime.
     */
    fun buildAccountBundle(userProfileFromGlobalLiveData: UserProfile?): Bundle {
        val isLogin =
            userProfileFromGlobalLiveData != null && userProfileFromGlobalLiveData.isLogin
        val user = userProfileFromGlobalLiveData?.user

        val account = Bundle()
        if (!isLogin) {
            account.putBoolean("isLogin", false)
        } else {
            account.putBoolean("isLogin", true)
            if (user != null) {
                account.putDouble("uid", user.id.toDouble())
                account.putString("imgUrl", user.avatarUrl)
                account.putString("nickName", user.nickName)
                account.putString("phone", user.mobile)
                account.putBoolean("isVip", user.isVip)
                account.putBoolean("isChildVip", user.isChildVip)
                account.putBoolean("isMasterClassVip", user.isMasterClassVip)
                account.putDouble("vipExpireTime", user.vipExpireTime.toDouble())
                account.putDouble("childVipExpireTime", user.childVipExpireTime.toDouble())
                account.putDouble(
                    "masterClassVipExpireTime", user.masterClassVipExpireTime.toDouble()
                )
            }
        }
        return account
    }

    /**
     * A null activity does nothing. With GlobalVariable.fullScreenEnabled set, the status bar and
     * title are hidden; otherwise content draws under a transparent status bar and only the icon
     * colour follows the theme.
     */
    fun enableFullScreen(activity: Activity?) {
        val window = activity?.window ?: return
        if (GlobalVariable.fullScreenEnabled) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            // Android accepts requestWindowFeature only before the activity's content view is set,
            // so this branch must run before setContentView.
            activity?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        } else {
            //状态栏透明化
            window.statusBarColor = Color.TRANSPARENT
            //让应用的主体内容占用系统状态栏的空间
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            //修改状态栏字体颜色
            if (activity != null && ThemePreference.isNightMode(activity)) {
                // OR-ing and then XOR-ing the same flag always leaves it cleared, so night mode
                // gets light icons. For example, 0x500 | 0x2000 = 0x2500, and 0x2500 xor 0x2000 =
                // 0x500.
                val visibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                window.decorView.systemUiVisibility = visibility xor View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                // Outside night mode the light-status-bar flag is added, which gives dark icons on
                // the transparent bar.
                window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
    }

    /**
     * Clears FLAG_FULLSCREEN and resets systemUiVisibility to 0. This also drops the
     * layout-fullscreen, layout-stable and light-status-bar flags set by enableFullScreen, but
     * leaves statusBarColor as it was.
     */
    fun disableFullScreen(activity: FragmentActivity?) {
        val window = activity?.window ?: return
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val decorView = activity?.window?.decorView
        decorView?.systemUiVisibility = 0

    }

    /**
     * The result is never null despite the nullable type: a null input gives an empty map, and
     * every value is written as a string.
     */
    fun mapToReactMap(map: Map<String, String>?): WritableMap? {
        val paramMap = Arguments.createMap()
        if (map == null) {
            return paramMap
        }
        for ((key, value) in map) {
            paramMap.putString(key, value)
        }
        return paramMap
    }


    /**
     * Converts each element by its runtime class. Float and Double are tested before the general
     * Number case so fractions are not cut by getInt, and Long goes in as a double. For example,
     * [1, 2.5, 3000000000] pushes int 1, double 2.5 and double 3.0E9. Elements of any other class
     * are skipped, so the result can be shorter than the input.
     */
    @Throws(JSONException::class)
    fun jsonToReact(jsonArray: JSONArray): WritableArray? {
        val writableArray = com.facebook.react.bridge.Arguments.createArray()
        val size = jsonArray.length()
        for (i in 0 until size) {
            val value = jsonArray[i]
            if (value is Float || value is Double) {
                writableArray.pushDouble(jsonArray.getDouble(i))
            } else if (value is Long) {
                writableArray.pushDouble(jsonArray.getDouble(i))
            } else if (value is Number) {
                writableArray.pushInt(jsonArray.getInt(i))
            } else if (value is String) {
                writableArray.pushString(jsonArray.getString(i))
            } else if (value is JSONObject) {
                writableArray.pushMap(jsonObjectToReact(jsonArray.getJSONObject(i)))
            } else if (value is JSONArray) {
                writableArray.pushArray(jsonToReact(jsonArray.getJSONArray(i)))
            } else if (value is Boolean) {
                writableArray.pushBoolean(jsonArray.getBoolean(i))
            } else if (value == JSONObject.NULL) {
                writableArray.pushNull()
            }
        }
        return writableArray
    }

    /**
     * Applies the same per-value rules as jsonToReact to each key, recursing through jsonToReact
     * and itself for nested arrays and objects. A value of any unmatched class leaves its key out
     * of the map.
     */
    @Throws(JSONException::class)
    fun jsonObjectToReact(jsonObject: JSONObject): com.facebook.react.bridge.WritableMap? {
        val map = com.facebook.react.bridge.Arguments.createMap()
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = jsonObject[key]
            if (value is Float || value is Double) {
                map.putDouble(key, jsonObject.getDouble(key))
            } else if (value is Long) {
                map.putDouble(key, jsonObject.getDouble(key))
            } else if (value is Number) {
                map.putInt(key, jsonObject.getInt(key))
            } else if (value is String) {
                map.putString(key, jsonObject.getString(key))
            } else if (value is JSONObject) {
                map.putMap(key, jsonObjectToReact(jsonObject.getJSONObject(key)))
            } else if (value is JSONArray) {
                map.putArray(key, jsonToReact(jsonObject.getJSONArray(key)))
            } else if (value is Boolean) {
                map.putBoolean(key, jsonObject.getBoolean(key))
            } else if (value == JSONObject.NULL) {
                map.putNull(key)
            }
        }
        return map
    }

    /**
     * Converts in the opposite direction to jsonObjectToReact. The map must not be null, because
     * the !! throws NullPointerException. Nested maps and arrays recurse through the two
     * reactToJSON overloads, and any other type leaves its key out.
     */
    @Throws(JSONException::class)
    fun reactToJSON(readableMap: ReadableMap?): JSONObject? {
        val jsonObject = JSONObject()
        val iterator = readableMap!!.keySetIterator()
        while (iterator.hasNextKey()) {
            val key = iterator.nextKey()
            when (readableMap.getType(key)) {
                ReadableType.Null -> jsonObject.put(key, JSONObject.NULL)
                ReadableType.Boolean -> jsonObject.put(key, readableMap.getBoolean(key))
                // Numbers are stored as Int when the value is a whole number in Int range, and as
                // Double otherwise or if getInt throws.
                ReadableType.Number -> try {
                    if (readableMap.getDouble(key) == readableMap.getInt(key).toDouble()) {
                        jsonObject.put(key, readableMap.getInt(key))
                    } else {
                        jsonObject.put(key, readableMap.getDouble(key))
                    }
                } catch (e: Exception) {
                    jsonObject.put(key, readableMap.getDouble(key))
                }

                ReadableType.String -> jsonObject.put(key, readableMap.getString(key))
                ReadableType.Map -> jsonObject.put(key, reactToJSON(readableMap.getMap(key)))
                ReadableType.Array -> jsonObject.put(key, reactToJSON(readableMap.getArray(key)))
                else -> {}
            }
        }
        return jsonObject
    }

    /**
     * Array counterpart with the same rules, keeping element order. For example, [4.0, 2.5, null]
     * becomes [4, 2.5, null]: 4.0 equals getInt's 4, while 2.5 does not equal 2.
     */
    @Throws(JSONException::class)
    fun reactToJSON(readableArray: ReadableArray?): org.json.JSONArray? {
        val jsonArray = org.json.JSONArray()
        val size: Int = readableArray!!.size()
        for (i in 0 until size) {
            when (readableArray.getType(i)) {
                ReadableType.Null -> jsonArray.put(JSONObject.NULL)
                ReadableType.Boolean -> jsonArray.put(readableArray.getBoolean(i))
                ReadableType.Number -> try {
                    if (readableArray.getDouble(i) == readableArray.getInt(i).toDouble()) {
                        jsonArray.put(readableArray.getInt(i))
                    } else {
                        jsonArray.put(readableArray.getDouble(i))
                    }
                } catch (e: java.lang.Exception) {
                    jsonArray.put(readableArray.getDouble(i))
                }

                ReadableType.String -> jsonArray.put(readableArray.getString(i))
                ReadableType.Map -> jsonArray.put(reactToJSON(readableArray.getMap(i)))
                ReadableType.Array -> jsonArray.put(reactToJSON(readableArray.getArray(i)))
                else -> {}
            }
        }
        return jsonArray
    }

    fun sendEvent(reactContext: ReactContext?, eventName: String?, params: Any?) {
        // The event is dropped silently when the context is null or still in BEFORE_CREATE. Once
        // the context is past that state, a null eventName throws from the !! instead of being
        // skipped.
        if (reactContext != null && reactContext.getLifecycleState() !== LifecycleState.BEFORE_CREATE) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit(eventName!!, params)
        }
    }

    /**
     * All the opt readers share one rule: a null map, an empty key, an absent key or a null value
     * returns the default. Here the default is -1, so a stored -1 cannot be told apart from a
     * missing value.
     */
    fun optIntFromRMap(rMap: ReadableMap?, key: String?): Int {
        var value = -1
        if (rMap != null && !TextUtils.isEmpty(key)) {
            if (rMap.hasKey(key!!) && !rMap.isNull(key)) {
                value = rMap.getInt(key)
            }
        }
        return value
    }

    @JvmStatic
    fun optBooleanFromRMap(rMap: ReadableMap?, key: String?, def: Boolean): Boolean {
        var value = def
        if (rMap != null && !TextUtils.isEmpty(key)) {
            if (rMap.hasKey(key!!) && !rMap.isNull(key)) {
                value = rMap.getBoolean(key)
            }
        }
        return value
    }

    @JvmStatic
    fun optStringFromRMap(rMap: ReadableMap?, key: String?): String? {
        var value: String? = null
        if (rMap != null && !TextUtils.isEmpty(key)) {
            if (rMap.hasKey(key!!) && !rMap.isNull(key)) {
                value = rMap.getString(key)
            }
        }
        return value
    }

    fun optDoubleFromRMap(rMap: ReadableMap?, key: String?): Double {
        // The default here is 0.0, unlike the -1 of optIntFromRMap.
        var value = 0.0
        if (rMap != null && !TextUtils.isEmpty(key)) {
            if (rMap.hasKey(key!!) && !rMap.isNull(key)) {
                value = rMap.getDouble(key)
            }
        }
        return value
    }

    fun optMapFromRMap(rMap: ReadableMap?, key: String?): ReadableMap? {
        var value: ReadableMap? = null
        if (rMap != null && !TextUtils.isEmpty(key)) {
            if (rMap.hasKey(key!!) && !rMap.isNull(key)) {
                value = rMap.getMap(key)
            }
        }
        return value
    }

    /**
     * 初始化RNcontainer的调用参数
     */
    fun getInitParam(context: Context?, bundleName: String?): Bundle {

        // The account is read from the current GlobalUserProfileLiveData value, so it reflects the
        // login state at call time, not at container start.
        val bundle = Bundle()
        val accountBundle = buildAccountBundle(GlobalUserProfileLiveData.value)
        bundle.putBundle("account", accountBundle)

        val env = Bundle()
        env.putInt("envType", 1)

        bundle.putBundle("env", env)

        var findBundle = false
        if (!TextUtils.isEmpty(bundleName)) {
            try {
                // The loop does not stop at the first match, so if several entries share
                // bundleName the last one's version is kept. A throw from the provider is printed
                // and treated as no match.
                val bundleList = BusinessPackageProvider.getBundleVersions()
                if (bundleList != null && !bundleList.isEmpty()) {
                    for (rnVersionEntry in bundleList) {
                        if (rnVersionEntry != null) {
                            if (TextUtils.equals(rnVersionEntry.name, bundleName)) {
                                findBundle = true
                                bundle.putString("bundleVersion", rnVersionEntry.version)
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        // Reached for an empty name, for no matching entry or after a failed lookup; JavaScript
        // receives this exact literal.
        if (!findBundle) {
            bundle.putString("bundleVersion", "UNKOWN")
        }

        val application = RNContainerConfig.application
        bundle.putString("apiVersion", "5.0.1.car")


        return bundle
    }

    /**
     * 通过反射读取系统属性，读取失败时返回空字符串。
     */
    fun getProperty(propertyKey: String): String {
        var property = ""
        try {
            // get is a static method, so the clz receiver passed to invoke is ignored.
            val clz = Class.forName("android.os.SystemProperties")
            val method = clz.getMethod("get", String::class.java, String::class.java)
            property = method.invoke(clz, propertyKey, "") as String
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
        return property
    }


    /**
     * Returns true unconditionally, so both logd overloads always write.
     */
    fun isDebug(): Boolean {
        return true
    }

    /**
     * Returns null, not an empty map, for a null or empty Bundle. Only Int, Double, String,
     * Boolean and nested Bundle values keep their data; any other value, such as a Long, Float or
     * array, is written as a JS null under its key.
     */
    fun bundleToReact(bundle: Bundle?): WritableMap? {
        if (bundle != null && !bundle.isEmpty()) {
            val map: WritableMap = WritableNativeMap()
            val keySet = bundle.keySet()
            for (key in keySet) {
                val value = bundle[key]
                if (value is Int) {
                    map.putInt(key, value)
                } else if (value is Double) {
                    map.putDouble(key, value)
                } else if (value is String) {
                    map.putString(key, value)
                } else if (value is Boolean) {
                    map.putBoolean(key, value)
                } else if (value is Bundle) {
                    // An empty nested Bundle comes back from the recursion as null, so its key
                    // gets a null map.
                    map.putMap(key, bundleToReact(value))
                } else {
                    map.putNull(key)
                }
            }
            return map
        }
        return null
    }

    /**
     * Numbers become Int when whole and in Int range, and Double otherwise. Null values and arrays are
     * left out, so passing the result back through bundleToReact does not restore those keys.
     */
    fun reactToBundle(rMap: ReadableMap?): Bundle? {
        if (rMap == null) {
            return null
        }
        val bundle = Bundle()
        val iterator = rMap.keySetIterator()
        while (iterator.hasNextKey()) {
            val key = iterator.nextKey()
            val type = rMap.getType(key)
            when (type) {
                ReadableType.String -> bundle.putString(key, rMap.getString(key))
                // For example, 4.0 is stored with putInt as 4, and 2.5 with putDouble.
                ReadableType.Number -> try {
                    if (rMap.getDouble(key) == rMap.getInt(key).toDouble()) {
                        bundle.putInt(key, rMap.getInt(key))
                    } else {
                        bundle.putDouble(key, rMap.getDouble(key))
                    }
                } catch (e: Exception) {
                    bundle.putDouble(key, rMap.getDouble(key))
                }

                ReadableType.Boolean -> bundle.putBoolean(key, rMap.getBoolean(key))
                // Each nested map becomes its own nested Bundle through recursion.
                ReadableType.Map -> bundle.putBundle(key, reactToBundle(rMap.getMap(key)))
                else -> {
                    //NULL和数组忽略
                }
            }
        }
        return bundle
    }

    /**
     * Every message goes to the fixed tag rn_utils; the two-argument overload folds its tag into
     * the text as "tag >>> msg".
     */
    fun logd(msg: String) {
        if (RNUtils.isDebug()) {
            Log.d("rn_utils", msg)
        }
    }

    fun logd(tag: String, msg: String) {
        if (RNUtils.isDebug()) {
            Log.d("rn_utils", "$tag >>> $msg")
        }
    }

    /**
     * Unlike logd, error messages are written without checking isDebug.
     */
    fun loge(tag: String, msg: String) {
        Log.e("rn_utils", "$tag >>> $msg")
    }

    /**
     * Writes into the caller's map instead of returning a new one, replacing any values already
     * under these keys. Width and height are the dp sizes reported by the Configuration.
     */
    fun buildConfigParams(newConfig: Configuration, params: WritableMap) {
        params.putInt("orientation", newConfig.orientation)
        params.putInt("width", newConfig.screenWidthDp)
        params.putInt("height", newConfig.screenHeightDp)
        params.putInt("densityDpi", newConfig.densityDpi)
    }

    /**
     * Returns the single instance held in sGson.
     */
    val gson: Gson
        get() = sGson
}
