/*
 * Builds a search bar as a FrameLayout that inflates itself and serves as its own LifecycleOwner
 * through the lifecycle passed in. The constructor picks a landscape or portrait layout and finds
 * the hot-word switcher and the tappable area. initView then wires them: a tap opens the search
 * screen with an empty keyword, and each hot word emitted by the LiveData fades into the switcher.
 */
package com.ximalaya.ting.app.ui.main.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextSwitcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.manager.search.SearchHotWordManager
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.common.utils.ext.navigate

class SearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    override val lifecycle: Lifecycle
) : FrameLayout(context, attrs), LifecycleOwner {

    private lateinit var searchHotWordSwitcher: TextSwitcher
    private lateinit var searchView: View

    init {
        // The layout is chosen once, at construction, so a later orientation change does not swap
        // it.
        inflate(context, if (ScreenUtil.isLandscape()) R.layout.include_search_view_h else R.layout.include_search_view_v, this)
        searchHotWordSwitcher = findViewById(R.id.ts_search_hot_words)
        searchView = findViewById(R.id.view_main_search)
        initView()
    }

    private fun initView() {
        // This factory must be set before the observer below calls setText, because TextSwitcher
        // creates both of its child views from it.
        searchHotWordSwitcher.setFactory {
            LayoutInflater.from(context).inflate(
                R.layout.view_search_switcher_text,
                null,
                false
            )
        }
        searchView.setOnClickListener {
            navigate("/activity/SearchActivity") {
                withString("keyword", "")
            }
        }
        searchHotWordSwitcher.setInAnimation(context, android.R.anim.fade_in)
        searchHotWordSwitcher.setOutAnimation(context, android.R.anim.fade_out)

        // Using this view as owner ties the subscription to the injected lifecycle, so updates
        // stop once that lifecycle is destroyed.
        SearchHotWordManager.mHotWordLiveData.observe(this) {
            searchHotWordSwitcher.setText(it)
        }
    }
}
