/*
 * Click listener for the footer of the similar-albums list, built in setupSimilarList. onClick
 * reports the click to PluginAgent and passes it on in a SimilarFooterClickAdvice.
 * handleFooterClick opens the find-similar page for the current album's id with the source label
 * "专辑详情".
 */
package com.ximalaya.ting.android.car.business.module.album;

import android.view.View;

import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

class SimilarFooterClickListener implements View.OnClickListener {

    private static i.a.a.a_2.a_3 ajc$tjp_0;

    final AlbumFragmentH fragment;

    SimilarFooterClickListener(AlbumFragmentH fragment) {
        this.fragment = fragment;
    }

    static {
        ajc$preClinit();
    }

    @Override
    public void onClick(View view) {
        i.a.a.a_2 joinPoint = i.a.b.b.b_2.a(ajc$tjp_0, this, this, view);
        PluginAgent.aspectOf().onClick(joinPoint);
        b.a_2.b().a(new SimilarFooterClickAdvice(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    static final void handleFooterClick(SimilarFooterClickListener similarFooterClickListener, View view, i.a.a.a_2 joinPoint) {
        // The album id is read from the presenter at click time, so it follows any album the page
        // has switched to since setup.
        FragmentUtils.showFindSimilar(similarFooterClickListener.fragment.getPresenter().getAlbumId(),"专辑详情");
    }

    private static void ajc$preClinit() {
        i.a.b.b.b_2 factory = new i.a.b.b.b_2("AlbumFragmentH.java", SimilarFooterClickListener.class);
        ajc$tjp_0 = factory.a("method-execution", factory.a("1", "onClick", "com.ximalaya.ting.android.car.business.module.album.AlbumFragmentH$6", "android.view.View", "view", "", "void"), 213);
    }
}
