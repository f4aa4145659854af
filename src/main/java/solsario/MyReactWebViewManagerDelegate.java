package solsario;

import android.view.View;

import com.facebook.react.uimanager.ViewManagerDelegate;

/** Sets the MyReactWebView component's props on its manager (as React Native's codegen writes it from its JS spec). */
public class MyReactWebViewManagerDelegate<T extends View, U extends MyReactWebViewManagerInterface<T>> implements ViewManagerDelegate<T> {
    private final U mViewManager;

    public MyReactWebViewManagerDelegate(U viewManager) {
        mViewManager = viewManager;
    }

    @Override
    public void setProperty(T view, String propName, Object value) {
        if ("sourceURL".equals(propName)) {
            mViewManager.setSourceURL(view, value == null ? null : (String) value);
        }
    }
}
