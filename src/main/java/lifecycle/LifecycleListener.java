/*
 * The contract of the root view that a React view holds. loadRNBundle starts a page, and the
 * activity callbacks keep the page in step with its host. Other methods expose the view, bundle
 * and React context, and take load timings, limits and log lines for reporting.
 */
package lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.react.bridge.ReactContext;
import com.ximalaya.reactnative.bundle.RNBundle;
import com.ximalaya.reactnative.widgets.BackPressedListener;
import com.ximalaya.reactnative.widgets.XMReactView;

/**
 * The root view XMReactView hosts: it loads one bundle, follows the activity's lifecycle and
 * reports how the load goes (written from XmReactRootView and XMReactView).
 */
public interface LifecycleListener {
    void loadRNBundle(Activity activity, String bundleName, XMReactView view, BackPressedListener backPressedListener, Bundle bundle);

    View getView();

    RNBundle getRNBundle();

    ReactContext getReactApplicationContext();

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    void onNewIntent(Activity activity, Intent intent);

    /**
     * A true result means the React page handled the back press itself.
     */
    boolean onBackPressed();

    void onApplicationRunning();

    void onBusinessFinished();

    void appendLog(String message);

    void reportFirstRequestCost(long start, long middle);

    void setJsModuleLoadingStartTime(long time);

    void setMaxHeight(int maxHeight);

    void setStartTime(long startTime);

    void setWaitTime(long millis);
}
