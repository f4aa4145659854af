/*
 * Shows a radio list using the inherited list behaviour, adding only a factory that fills the
 * argument bundle and the page title it reports for tracing.
 */
package com.ximalaya.ting.android.car.business.module.home.search;

import android.os.Bundle;

import com.ximalaya.ting.android.car.business.module.home.radio.CommonRadioListFragmentH;
import com.ximalaya.ting.android.car.xmtrace.PageTraceBuilder;

public class SearchRadioFragment extends CommonRadioListFragmentH {

    /**
     * Puts title, page type and search word into the argument bundle under fixed string keys, so
     * whatever reads them back must use the same keys.
     */
    public static SearchRadioFragment newInstance(String title, String pageType, String searchWord) {
        SearchRadioFragment fragment = new SearchRadioFragment();
        Bundle args = new Bundle();
        args.putString("bundle_key_title", title);
        args.putString("bundle_key_type", pageType);
        args.putString("bundle_key_search_word", searchWord);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String returnLogicPageTitle() {
        // Builds the trace title from module name 搜索 and page name 广播; the output format is up to
        // PageTraceBuilder.
        PageTraceBuilder builder = new PageTraceBuilder();
        builder.setModuleName("搜索");
        builder.setPageName("广播");
        return builder.build();
    }
}
