/*
 * Item-click listener for the track list, set in setupListeners. A click builds a join point with
 * the adapter, the view and the boxed position, and passes them on in a TrackItemClickAdvice.
 * handleTrackItemClick plays the clicked track and then redraws the list.
 */
package com.ximalaya.ting.android.car.business.module.album;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class TrackItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    private static i.a.a.a_2.a_3 ajc$tjp_0;

    /**
     * Held so the handler can reach the presenter and the fragment's trackAdapter data.
     */
    final AlbumFragmentH fragment;

    TrackItemClickListener(AlbumFragmentH fragment) {
        this.fragment = fragment;
    }

    static {
        ajc$preClinit();
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        i.a.a.a_2 joinPoint = i.a.b.b.b_2.a(ajc$tjp_0, this, this, new Object[]{baseQuickAdapter, view, i.a.b.a.b_2.a(position)});
        b.a_2.b().d(new TrackItemClickAdvice(new Object[]{this, baseQuickAdapter, view, i.a.b.a.b_2.a(position), joinPoint}).linkClosureAndJoinPoint(69648));

    }

    static final void handleTrackItemClick(TrackItemClickListener trackItemClickListener, BaseQuickAdapter baseQuickAdapter, View view, int position, i.a.a.a_2 joinPoint) {
        // The whole loaded list goes to the presenter with the clicked position, so playback can
        // continue through the other loaded tracks.
        trackItemClickListener.fragment.getPresenter().playTrack(trackItemClickListener.fragment.trackAdapter.getData(), position);
        // Rebinds every row, not just the clicked one, so any row whose state changed with
        // playback is redrawn.
        baseQuickAdapter.notifyDataSetChanged();
    }

    private static void ajc$preClinit() {
        i.a.b.b.b_2 factory = new i.a.b.b.b_2(
                "AlbumFragmentH.java", TrackItemClickListener.class);
        ajc$tjp_0 = factory.a("method-execution", factory.a("1",
                "onItemClick",
                "com.ximalaya.ting.android.car.business.module.album.AlbumFragmentH$3",
                "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int",
                "baseQuickAdapter:view:i", "", "void"), 158);
    }

}
