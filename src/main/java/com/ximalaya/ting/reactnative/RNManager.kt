package com.ximalaya.ting.reactnative

import android.app.Application
import rnregistry.AppConfig2
import java.io.File

/**
 * Entry point of the React Native container: the app calls init once, after SoLoader and the new
 * architecture are loaded. It keeps the application for the container and the app's function
 * handler for the modules.
 */
object RNManager {
    @JvmStatic
    fun init(application: Application, functionHandler: IFunctionHandler?) {
        AppConfig2.application = application
        AppConfig2.context = application
        AppConfig2.configDir = File(application.filesDir, "rn_config")
        Depend.setDependFunction(functionHandler)
    }

    /** Receives the container's APM reports. */
    interface apmUploadListener {
        fun upload(appName: String, bundleName: String, report: String)
    }
}
