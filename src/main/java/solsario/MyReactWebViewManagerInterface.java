package solsario;

import android.view.View;

/** The props of the MyReactWebView component (as React Native's codegen writes them from its JS spec). */
public interface MyReactWebViewManagerInterface<T extends View> {
    void setSourceURL(T view, String value);
}
