package com.ximalaya.ting.reactnative

import android.app.Application
import rnregistry.RNContainerConfig
import java.io.File

/**
 * Entry point of the React Native container: the app calls init once, after SoLoader and the new
 * architecture are loaded. It keeps the application for the container and the app's function
 * handler for the modules.
 */
object RNManager {
    @JvmStatic
    fun init(application: Application, functionHandler: IFunctionHandler?) {
        RNContainerConfig.application = application
        RNContainerConfig.context = application
        RNContainerConfig.configDir = File(application.filesDir, "rn_config")
        Depend.setDependFunction(functionHandler)
    }

    /** Receives the container's APM reports. */
    interface apmUploadListener {
        fun upload(appName: String, bundleName: String, report: String)
    }
}
