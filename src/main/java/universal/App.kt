/*
 * Hilt entry-point application; Hilt_App adds injection on top of CommonApplication and nothing
 * else.
 */
package universal

import com.ximalaya.ting.app.CommonApplication
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(CommonApplication::class)
class App : Hilt_App() {

    override fun onCreate() {
        super.onCreate()
    }
}
