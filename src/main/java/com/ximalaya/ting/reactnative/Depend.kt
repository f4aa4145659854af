package com.ximalaya.ting.reactnative

/**
 * Holds the app's function handler for the modules. Null until RNManager.init has run.
 */
object Depend {
    @Volatile
    private var dependFunction: IFunctionHandler? = null

    @JvmStatic
    fun getDependFunction(): IFunctionHandler? = dependFunction

    @JvmStatic
    fun setDependFunction(function: IFunctionHandler?) {
        dependFunction = function
    }
}
