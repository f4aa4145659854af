/*
 * Click listener for the secondary action view that showAlbumActions attaches when actionText is
 * non-empty. onClick reports the click to PluginAgent and passes it on in a SecondaryClickAdvice,
 * and handleSecondaryClick calls the presenter's onSecondaryClick.
 */
package com.ximalaya.ting.android.car.business.module.album;

import android.view.View;

import com.ximalaya.ting.android.xmtrace.PluginAgent;

class SecondaryClickListener implements View.OnClickListener {

    private static i.a.a.a_2.a_3 ajc$tjp_0;

    /**
     * Held so the current presenter is read on each click through getPresenter.
     */
    final AlbumFragmentH fragment;

    SecondaryClickListener(AlbumFragmentH fragment) {
        this.fragment = fragment;
    }

    static {
        ajc$preClinit();
    }

    @Override
    public void onClick(View view) {
        i.a.a.a_2 joinPoint = i.a.b.b.b_2.a(ajc$tjp_0, this, this, view);
        PluginAgent.aspectOf().onClick(joinPoint);
        b.a_2.b().a(new SecondaryClickAdvice(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));

    }

    static final void handleSecondaryClick(SecondaryClickListener secondaryClickListener, View view, i.a.a.a_2 joinPoint) {
        // No view or position data is needed; the presenter decides what the secondary action
        // does.
        secondaryClickListener.fragment.getPresenter().onSecondaryClick();
    }

    private static void ajc$preClinit() {
        i.a.b.b.b_2 factory = new i.a.b.b.b_2(
                "AlbumFragmentH.java", SecondaryClickListener.class);
        ajc$tjp_0 = factory.a("method-execution", factory.a("1",
                "onClick",
                "com.ximalaya.ting.android.car.business.module.album.AlbumFragmentH$4",
                "android.view.View", "v", "", "void"), 167);
    }

}
