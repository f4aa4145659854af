/*
 * Item-click listener for the similar-albums list. A click builds a join point with the adapter,
 * the view and the boxed position, then passes them on in a SimilarItemClickAdvice; unlike the
 * view click listeners, it makes no PluginAgent.onClick call. handleSimilarItemClick opens the
 * album at the clicked position.
 */
package com.ximalaya.ting.android.car.business.module.album;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;

class SimilarItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    private static i.a.a.a_2.a_3 ajc$tjp_0;

    /**
     * Held so the handler can reach both the presenter and the fragment's similarAdapter.
     */
    final AlbumFragmentH fragment;

    SimilarItemClickListener(AlbumFragmentH fragment) {
        this.fragment = fragment;
    }

    static {
        ajc$preClinit();
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        i.a.a.a_2 joinPoint = i.a.b.b.b_2.a(ajc$tjp_0, this, this, new Object[]{baseQuickAdapter, view, i.a.b.a.b_2.a(position)});
        b.a_2.b().d(new SimilarItemClickAdvice(new Object[]{this, baseQuickAdapter, view, i.a.b.a.b_2.a(position), joinPoint}).linkClosureAndJoinPoint(69648));

    }

    static final void handleSimilarItemClick(SimilarItemClickListener similarItemClickListener, BaseQuickAdapter baseQuickAdapter, View view, int position, i.a.a.a_2 joinPoint) {
        // The item is taken from the fragment's similarAdapter, not the adapter argument, and cast
        // to IOTAlbumFull; the position must index that adapter's data.
        similarItemClickListener.fragment.getPresenter().openAlbum(((IOTAlbumFull) similarItemClickListener.fragment.similarAdapter.getItem(position)).getId());
    }

    private static void ajc$preClinit() {
        i.a.b.b.b_2 factory = new i.a.b.b.b_2("AlbumFragmentH.java", SimilarItemClickListener.class);
        ajc$tjp_0 = factory.a("method-execution", factory.a("1", "onItemClick", "com.ximalaya.ting.android.car.business.module.album.AlbumFragmentH$7", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "baseQuickAdapter:view:i", "", "void"), 220);
    }

}
