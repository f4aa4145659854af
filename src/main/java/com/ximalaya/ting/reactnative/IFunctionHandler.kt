package com.ximalaya.ting.reactnative

/**
 * What the React Native container asks of the app it runs in: taking an image's main colour and
 * opening a route. The app hands one to RNManager.init.
 */
interface IFunctionHandler {
    fun absorptionColor(url: String, callback: AbsorptionColor?)

    /**
     * @return true when the uri was handled
     */
    fun handleRouter(uri: String): Boolean
}
