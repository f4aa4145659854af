/*
 * Keeps process-wide state for login requests: a main-looper Handler, handed to HandlerDispatcher
 * when the class loads, and the application Context stored by init. buildCommonParams joins device
 * info, optional extra info, channel and package name into one parameter string. That method and
 * getPackageName both read appContext, so init must run before either is called.
 */
package com.ximalaya.ting.android.opensdk.login.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ximalaya.ting.android.opensdk.httputil.HandlerDispatcher;
import com.ximalaya.ting.android.opensdk.httputil.RequestException;

import sdk.core.base.app.device.info.AppInfoProvider;

public class BaseRequest {
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        // Runs once, when the class is first loaded; the HandlerDispatcher built here is not kept
        // in any field of this class.
        new HandlerDispatcher(mainHandler);
    }

    public static Context appContext;
    private static String packageName = "";

    public interface IRequestCallBack<T> {
        T success(String text) throws Exception;
    }

    public static void init(Context context) throws RequestException {
        if (context == null) {
            throw new RequestException(-1, "BaseRequest.init(Context context) context cannot be null");
        }
        // Stores the application context rather than the given one, so the static field does not
        // hold an Activity; a null argument throws a RequestException with code -1 instead.
        appContext = context.getApplicationContext();
    }

    public static String getPackageName() {
        // An empty string marks "not read yet", so the package name is fetched from appContext on
        // the first call and cached for later calls.
        if (packageName != null && packageName.equals("")) {
            packageName = appContext.getPackageName();
        }
        return packageName;
    }

    public static String buildCommonParams() {
        StringBuilder builder = new StringBuilder();
        builder.append("1");
        builder.append("&_device=");
        builder.append("android");
        builder.append("&");
        builder.append(AppInfoProvider.getInstance(appContext).getDeviceInfo(appContext));
        builder.append("&");
        String s = AppInfoProvider.getInstance(appContext).getExtraInfo();
        // When the extra info is empty, the preceding "&" is still written, so the text reads like
        // "1&_device=android&<device>&;channel=<c>;impl=<pkg>;".
        if (!TextUtils.isEmpty(s)) {
            builder.append(s);
        }
        builder.append(";").append("channel=").append(AppInfoProvider.getInstance(appContext).getChannel(appContext)).append(";").append("impl=").append(getPackageName()).append(";");
        return builder.toString();
    }

}
