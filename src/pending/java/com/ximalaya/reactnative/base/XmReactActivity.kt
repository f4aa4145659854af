/*
 * Activity that hosts the React Native root component "xm_rn_78". It is open for subclassing, and
 * its delegate enables the Fabric renderer according to the default new-architecture entry point's
 * fabricEnabled flag.
 */
package com.ximalaya.reactnative.base

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate

open class XmReactActivity : ReactActivity() {
    override fun getMainComponentName(): String {
        return "xm_rn_78"
    }

    override fun createReactActivityDelegate(): ReactActivityDelegate {
        return DefaultReactActivityDelegate(
                this,
                mainComponentName,  // If you opted-in for the New Architecture, we enable the Fabric Renderer.
                DefaultNewArchitectureEntryPoint.fabricEnabled
        );
    }
}
