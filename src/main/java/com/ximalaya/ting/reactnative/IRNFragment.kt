package com.ximalaya.ting.reactnative

/**
 * A fragment showing a React Native page: events to its JS, its height, and back presses.
 */
interface IRNFragment {
    fun sendEvent(event: String?, params: Any?)

    fun setRNContainerHeight(height: Int)

    /**
     * @return true when React Native took the back press
     */
    fun onBackPressed(): Boolean
}
