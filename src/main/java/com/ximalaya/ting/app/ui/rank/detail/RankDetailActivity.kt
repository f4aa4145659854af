/*
 * Shows a rank detail screen by placing a RankDetailFragment in the content container, with all of
 * the intent's extras passed as the fragment's arguments. Both initView and onNewIntent call the
 * same setup method. The fragment is added only when the rank type extra holds the normal value
 * and no fragment tagged "detail" exists yet.
 */
package com.ximalaya.ting.app.ui.rank.detail

import android.content.Intent
import com.ximalaya.ting.app.R
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.app.base.MediaBaseActivity
import com.therouter.router.Route
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(MediaBaseActivity::class)
@Route(path = "/activity/RankDetailActivity")
class RankDetailActivity : Hilt_RankDetailActivity<BaseViewModel>() {

    companion object {
        private const val TAG = "RankActivity"
        const val EXTRA_KEY_RANK_ID = "rank_id"
        const val EXTRA_KEY_RANK_NAME = "rank_name"
        const val EXTRA_KEY_RANK_TYPE = "rank_type"
        const val EXTRA_KEY_RANK_CONTENT_TYPE = "rank_content_type"
        const val EXTRA_VALUE_RANK_TYPE_CATEGORY = "3"
        const val EXTRA_VALUE_RANK_TYPE_NORMAL = "2"
        const val EXTRA_KEY_RANK_ID_LIST_WRAPPER = "rank_id_list_wrapper"
        const val EXTRA_KEY_RANK_ID_LIST = "rank_id_list"
    }


    override fun onBindLayout() = R.layout.activity_rank

    /**
     * Falls back to a fixed default title when the intent has no rank name extra.
     */
    override fun getPageTitle(): String = intent.getStringExtra(EXTRA_KEY_RANK_NAME) ?: "排行榜"

    override fun layoutMode(): Int =
        if (ScreenUtil.isLandscape()) 4 else 32

    override fun enableTitleBar() = true

    override fun initView() {
        intent?.let {
            setupContentFragment(it)
        }
    }

    private fun setupContentFragment(intent: Intent) {
        // Only the normal type "2" is handled; the category type "3", another value or a missing
        // extra adds no fragment.
        when (intent.getStringExtra(EXTRA_KEY_RANK_TYPE)) {
            EXTRA_VALUE_RANK_TYPE_NORMAL -> {
                val fragmentTag = "detail"
                // Because of this tag check, a later call from onNewIntent leaves the existing
                // fragment and its old arguments in place.
                if (supportFragmentManager.findFragmentByTag(fragmentTag)==null) {
                    supportFragmentManager.beginTransaction().apply{
                        replace(
                            R.id.fl_rank_content,
                            RankDetailFragment().apply {
                                // The fragment reads the same EXTRA_KEY_* keys from this bundle.
                                arguments = intent.extras
                            },
                            fragmentTag
                        )
                        commit()
                    }
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            setupContentFragment(it)
        }
    }

}
