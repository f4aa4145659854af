/*
 * Hosts the rank group screen: the title comes from an intent extra, and when the rank type extra
 * equals the group value, a RankGroupFragment holding the intent's extras is placed in the content
 * container under the tag "group". Both initView and onNewIntent go through setupContentFragment,
 * so a fragment already attached under that tag is kept, and a later intent neither rebuilds it
 * nor hands it new extras.
 */
package com.ximalaya.ting.app.ui.rank.group

import android.content.Intent
import com.ximalaya.ting.app.R
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.app.base.MediaBaseActivity
import com.therouter.router.Route
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(MediaBaseActivity::class)
@Route(path = "/activity/RankGroupActivity")
class RankGroupActivity : Hilt_RankGroupActivity<BaseViewModel>() {

    companion object {
        private const val TAG = "RankActivity"

        const val EXTRA_KEY_RANK_TYPE = "rank_type"

        const val EXTRA_KEY_RANK_NAME = "rank_name"

        const val EXTRA_VALUE_RANK_TYPE_GROUP = "1"

        const val EXTRA_KEY_RANK_GROUP_TYPE = "group_type"
    }


    override fun getPageTitle(): String {
        // Falls back to a fixed title when the caller passes no name extra.
        return intent.getStringExtra(EXTRA_KEY_RANK_NAME) ?: "排行榜"
    }

    override fun initView() {
        intent?.let {
            setupContentFragment(it)
        }
    }

    override fun layoutMode(): Int {
        return if (ScreenUtil.isLandscape()) 4 else 32
    }

    override fun onBindLayout(): Int = R.layout.activity_rank

    private fun setupContentFragment(intent: Intent) {
        // Any other or missing rank type adds no fragment, so the container stays empty.
        when (intent.getStringExtra(EXTRA_KEY_RANK_TYPE)) {
            EXTRA_VALUE_RANK_TYPE_GROUP -> {
                // A fragment restored after recreation, or added by an earlier intent, is found by
                // tag and left as is.
                supportFragmentManager.findFragmentByTag("group") ?: let {
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.fl_rank_content, RankGroupFragment().apply {
                        // The whole extras bundle is passed on, so the fragment reads group_type
                        // and rank_id from it.
                        arguments = intent.extras
                    }, "group")
                    transaction.commit()
                }
            }
        }
    }

    override fun enableTitleBar(): Boolean = true

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent is ignored and the current fragment stays.
        intent ?: return
        setupContentFragment(intent)
    }
}
