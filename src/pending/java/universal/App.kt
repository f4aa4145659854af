package universal

import app.viewmodel2.BaseApplication
import dagger.hilt.android.HiltAndroidApp

/**
 * Hilt generates the app's dependency component from this class; onCreate adds nothing beyond
 * BaseApplication.
 */
@HiltAndroidApp
class App : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
    }
}
