/*
 * Hosts the home page search bar as a fragment whose layout depends on orientation and screen
 * width. onBindLayout supplies the layout id. initView then either hides the bar's four views,
 * when the newInstance flag asks for it, or installs the switcher factory, the tap handlers and a
 * fixed placeholder text. Taps on the bar open a native search page and taps on the agent icon
 * open the agent dialog, each followed by a click tracking event. Every resume sends a page-view
 * event.
 */
package com.ximalaya.ting.app.ui.main.search

import android.os.Bundle
import android.view.View
import android.widget.TextSwitcher
import com.azhon.appupdate.util.LogUtil
import com.ximalaya.reactnative.module.NativePageModule
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.agent.helper.AgentHelper
import com.ximalaya.ting.base.utils.ScreenType
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.view.BaseFragment
import app.trace.TraceManager2
import kotlinx.coroutines.Job

/**
 * 搜索界面
 */
class SearchViewFragment : BaseFragment() {
    
    /**
     * Cancelled in onDestroyView; while it is null, there is nothing to cancel.
     */
    private var hotWordRefreshJob: Job? = null
    
    private lateinit var searchHotWordSwitcher: TextSwitcher
    
    private lateinit var searchView: View
    
    companion object {
        const val TAG = "SearchViewFragment"

        /**
         * isSearchTextGone is stored under search_view_gone and read back in initView, where true
         * hides the whole bar instead of wiring it.
         */
        fun newInstance(isSearchTextGone: Boolean = false): SearchViewFragment {
            val fragment = SearchViewFragment()
            val args = Bundle()
            args.putBoolean("search_view_gone", isSearchTextGone)
            fragment.arguments = args
            return fragment
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        hotWordRefreshJob?.cancel()
    }

    override fun initView(mView: View) {
        searchHotWordSwitcher = requireView().findViewById(R.id.ts_search_hot_words)
        searchView = requireView().findViewById(R.id.view_main_search)
        if (arguments?.getBoolean("search_view_gone", false) == true) {
            searchView.visibility = View.GONE
            searchHotWordSwitcher.visibility = View.GONE
            requireView().findViewById<View>(R.id.iv_search_icon)?.visibility = View.GONE
            requireView().findViewById<View>(R.id.iv_search_ai_agent).visibility = View.GONE
        } else {
            // initViews must run first, because setText in initSearchHotWords needs the switcher
            // factory to be set already.
            initViews()
            initSearchHotWords()
        }
    }

    private fun initSearchHotWords() {
        searchHotWordSwitcher.setText("搜索")
    }

    private fun initViews() {
        searchHotWordSwitcher.setFactory {
            // The text layout follows only the screen type, not orientation, so an ULTRA_NARROW
            // screen in portrait also gets the narrow text view.
            if (ScreenUtil.getScreenType() == ScreenType.ULTRA_NARROW) layoutInflater.inflate(
                R.layout.view_search_switcher_text_ultra_narrow,
                null,
                false
            ) else layoutInflater.inflate(
                R.layout.view_search_switcher_text,
                null,
                false
            )
        }
        searchView.setOnClickListener {
            val map = HashMap<String, Any>()
            map["defaultKeyword"] = ""
            map["showTwoColumns"] = false
            // The map carries an empty default keyword and showTwoColumns set to false; the click
            // event is built and sent only after the jump call returns.
            NativePageModule.jumpToPage(2, map)
            val event = TraceManager2.EventBuilder()
            event.click(60668, null, null)
            event.putProperty("currPage", "homePage")
            event.send()
        }
        findViewById<View>(R.id.iv_search_ai_agent).setOnClickListener {
            AgentHelper.showAgentDialog(source = "SearchView")
            val event = TraceManager2.EventBuilder()
            event.click(68683, null, null)
            event.putProperty("currPage", "homePage")
            event.send()
        }
    }
    
    override fun onBindLayout(): Int {
        // Example: landscape with ULTRA_NARROW gives include_search_view_h_ultra_narrow, other
        // landscape screens give include_search_view_h, and portrait gives include_search_view_v
        // whatever the screen type.
        return if (ScreenUtil.isLandscape()) {
            if (ScreenUtil.getScreenType() == ScreenType.ULTRA_NARROW) {
                LogUtil.d(TAG, "加载超窄屏幕")
                R.layout.include_search_view_h_ultra_narrow
            } else {
                LogUtil.d(TAG, "加载普通横屏幕")
                R.layout.include_search_view_h
            }
        } else {
            R.layout.include_search_view_v
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from the search page, so this event is sent more
        // than once per fragment.
        val event = TraceManager2.EventBuilder()
        event.metaId = 68684
        event.serviceId = "slipPage"
        event.putProperty("currPage", "homePage")
        event.send()
    }
    
}
