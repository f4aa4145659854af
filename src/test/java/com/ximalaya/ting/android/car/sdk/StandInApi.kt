package com.ximalaya.ting.android.car.sdk

import java.net.URI
import standin.server.StandInServer

/**
 * Starts the stand-in server as the "xmsdk.api" host. It checks signatures with the app secret the
 * helpers hand the SDK ("app-secret"). ProductType reads that setting once per class loader, so
 * once it is set its port is reused. A token the process-wide SDK still holds was issued by an
 * earlier server, which is gone: the SDK starts without one.
 */
fun startStandInApi(): StandInServer =
    StandInServer.start(System.getProperty("xmsdk.api")?.let { URI(it).port } ?: 0)
        .also {
            System.setProperty("xmsdk.api", it.url())
            it.signWith("app-secret")
            SDKContextLite.sharedInstance?.requestManager?.token = null
        }
