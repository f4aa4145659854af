/*
 * Gives out one process-wide ServiceLocator, created on first request, and offers two static
 * helpers: one checks for the main Looper through reflection, the other reports an exception
 * through EventTracker with its stack trace and message added.
 */
package app.diagnostics

import android.app.Application
import android.content.Context
import android.util.Log
import app.playback.ServiceLocator
import locator.ServiceLocatorProvider
import tracking.EventTracker
import java.lang.reflect.InvocationTargetException

class ErrorReporter : ServiceLocatorProvider {

    // Lazily creates the shared instance with double-checked locking
    override fun getServiceLocator(context: Context): ServiceLocator {
        ServiceLocator.instance?.let { return it }
        synchronized(this) {
            ServiceLocator.instance?.let { return it }
            // Built from the application context, so the shared instance holds no reference to the
            // caller's own context.
            val locator = ServiceLocator(context.applicationContext)
            ServiceLocator.instance = locator
            return locator
        }
    }

    companion object {

        @JvmStatic
        fun isMainLooperAvailable(): Boolean {
            return try {
                // Called through reflection and with a null receiver because getMainLooper is
                // static; each listed reflection failure yields false instead of throwing.
                val invoke = Class.forName("android.os.Looper").getDeclaredMethod("getMainLooper").invoke(null)
                invoke != null
            } catch (e: ClassNotFoundException) {
                false
            } catch (e: NoSuchMethodException) {
                false
            } catch (e: IllegalAccessException) {
                false
            } catch (e: InvocationTargetException) {
                false
            }
        }

        @JvmStatic
        fun reportError(errorType: String?, e: Exception?, extras: HashMap<String, String?>?) {
            // Without an exception nothing is reported, even if extras are given.
            if (e == null) {
                return
            }
            // A map passed by the caller is changed in place: "detail" and "errormsg" overwrite
            // any existing entries with those keys.
            val map = extras ?: HashMap()
            map["detail"] = Log.getStackTraceString(e)
            if ("soNotFoundException" == errorType) {
                val application: Application? = EventTracker.application
            }
            map["errormsg"] = e.message
            EventTracker.report(errorType, map)
        }
    }
}
