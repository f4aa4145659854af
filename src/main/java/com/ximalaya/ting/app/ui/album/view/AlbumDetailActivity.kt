/*
 * Hosts the album detail screen by putting an AlbumDetailFragment into fl_container. Both the
 * launching intent and later ones from onNewIntent pass through intentLiveData, so handleIntent
 * runs only while the activity is at least started. handleIntent ignores intents with no
 * album_media_id, or with the album that is already shown. It passes isFirstInit, which is true
 * unless the activity was rebuilt from saved state.
 */
package com.ximalaya.ting.app.ui.album.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.album.viewmodel.AlbumDetailViewModel
import com.ximalaya.ting.app.base.MediaBaseActivity
import com.therouter.router.Route
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(MediaBaseActivity::class)
@Route(path = "/album/detail")
class AlbumDetailActivity : Hilt_AlbumDetailActivity<AlbumDetailViewModel>() {

    private var isFirstInit: Boolean = true
        get() = field

    private var mHandledMediaId: String? = null

    private val intentLiveData = MutableLiveData<Intent>()

    override fun initView() {}

    override fun initViewObservable() {}

    private fun handleIntent(intent: Intent?) {
        intent ?: return
        val mediaId = intent.getStringExtra("album_media_id")
        if (mediaId.isNullOrBlank()) {
            return
        }
        // Repeated intents for the same album do not rebuild the fragment.
        if (mediaId == mHandledMediaId) {
            return
        }
        mHandledMediaId = mediaId
        val container = findViewById<View?>(R.id.fl_container) ?: return
        supportFragmentManager.beginTransaction()
            .apply {
                replace(container.id, AlbumDetailFragment.newInstance(mediaId, isFirstInit))
            }
            .commit()
    }

    override fun getPageTitle(): String {
        return "专辑详情"
    }

    override fun onBindLayout(): Int {
        return R.layout.activity_album_detail
    }

    override fun enableTitleBar(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intentLiveData.observe(this) { intent ->
            // 重建时取保存的状态，否则视为首次进入
            isFirstInit = savedInstanceState?.getBoolean("isFirstInit") ?: true
            handleIntent(intent)
        }
        intentLiveData.value = intent
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent returning the newest intent.
        setIntent(intent)
        intent?.let {
            intentLiveData.value = it
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // 重建后不再视为首次进入
        outState.putBoolean("isFirstInit", false)
    }
}
