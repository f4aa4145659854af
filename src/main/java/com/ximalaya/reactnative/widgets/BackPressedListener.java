/*
 * Callback that receives the React back-button press from the hosting view.
 */
package com.ximalaya.reactnative.widgets;

public interface BackPressedListener {
    /**
     * 回退按钮 onClick
     */
    void onReactBackPressed();
}
