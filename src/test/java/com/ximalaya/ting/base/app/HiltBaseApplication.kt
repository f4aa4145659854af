package com.ximalaya.ting.base.app

import com.ximalaya.ting.base.BaseApplication
import dagger.hilt.android.testing.CustomTestApplication

/**
 * Hilt's test application on the program's own base (the lifecycle modules run as in the app), for
 * tests of @AndroidEntryPoint screens while the app's @HiltAndroidApp `universal.App` waits in pending.
 */
@CustomTestApplication(BaseApplication::class)
interface HiltBaseApplication
