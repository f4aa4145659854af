/*
 * Click listener for the primary action view that showAlbumActions attaches when actionText2 is
 * non-empty. A click is reported to PluginAgent and passed on in a PrimaryClickAdvice, and
 * handlePrimaryClick forwards it to the presenter's onPrimaryClick.
 */
package com.ximalaya.ting.android.car.business.module.album;

import android.view.View;

import com.ximalaya.ting.android.xmtrace.PluginAgent;

class PrimaryClickListener implements View.OnClickListener {

    private static i.a.a.a_2.a_3 ajc$tjp_0;

    /**
     * The fragment is held so the presenter can be looked up when the click happens, not when the
     * listener is built.
     */
    final AlbumFragmentH fragment;

    PrimaryClickListener(AlbumFragmentH fragment) {
        this.fragment = fragment;
    }

    static {
        ajc$preClinit();
    }

    @Override
    public void onClick(View view) {
        i.a.a.a_2 joinPoint = i.a.b.b.b_2.a(ajc$tjp_0, this, this, view);
        PluginAgent.aspectOf().onClick(joinPoint);
        b.a_2.b().a(new PrimaryClickAdvice(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    static final void handlePrimaryClick(PrimaryClickListener primaryClickListener, View view, i.a.a.a_2 joinPoint) {
        primaryClickListener.fragment.getPresenter().onPrimaryClick();
    }

    private static void ajc$preClinit() {
        i.a.b.b.b_2 factory = new i.a.b.b.b_2("AlbumFragmentH.java", PrimaryClickListener.class);
        // The join part records onClick with one View parameter.
        ajc$tjp_0 = factory.a("method-execution", factory.a("1", "onClick", "com.ximalaya.ting.android.car.business.module.album.AlbumFragmentH$5", "android.view.View", "v", "", "void"), 173);
    }
}
