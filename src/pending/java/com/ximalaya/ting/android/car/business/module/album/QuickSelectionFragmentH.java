/*
 * Horizontal dialog that lets the user jump to a section of an album's track list. newInstance
 * packs the album id, current section index, track count and order flags into arguments.
 * onViewReady builds a three-column grid of section indices whose count and current selection come
 * from the AlbumSelectionPresenter. Tapping a cell marks it selected, dismisses the dialog and
 * passes the cell's index to the callback set through setCallback.
 */
package com.ximalaya.ting.android.car.business.module.album;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.Callback;
import com.ximalaya.ting.android.car.base.DefaultDialogTempleteFragment;
import com.ximalaya.ting.android.car.base.util.AppContext;
import com.ximalaya.ting.android.car.business.module.album.adapter.QuickSelectionAdapter;
import com.ximalaya.ting.android.car.business.module.album.contract.AlbumSelectionContract;
import com.ximalaya.ting.android.car.business.module.album.presenter.AlbumSelectionPresenter;
import com.ximalaya.ting.android.car.business.module.album.util.AlbumUtil;
import com.ximalaya.ting.android.car.framework.mvp.presenter.BasePresenter2;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑快速选集弹窗-横屏
 */
public class QuickSelectionFragmentH extends DefaultDialogTempleteFragment implements AlbumSelectionContract.AlbumSelectionListener {
    private RecyclerView recyclerView;
    QuickSelectionAdapter adapter;

    /**
     * Any reader of these arguments must use these same keys, including album_record_desc for the
     * desc flag.
     */
    public static QuickSelectionFragmentH newInstance(long mAlbumId, int mCurrSectionSelectedIndex,
                                                      long mTracksCount, boolean asc, boolean desc) {
        QuickSelectionFragmentH fragment = new QuickSelectionFragmentH();
        Bundle bundle = new Bundle();
        bundle.putLong("bundle_key_album_id", mAlbumId);
        bundle.putInt("bundle_key_curr_section_selected_index", mCurrSectionSelectedIndex);
        bundle.putLong("bundle_key_album_total_tracks_count", mTracksCount);
        bundle.putBoolean("bundle_key_asc", asc);
        bundle.putBoolean("album_record_desc", desc);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BasePresenter2 buildPresenter() {
        return createPresenter();
    }

    /**
     * The return type is the selection contract presenter, which is what lets the casts in
     * onViewReady hold while buildPresenter delegates here.
     */
    protected AlbumSelectionContract.Presenter createPresenter() {
        return new AlbumSelectionPresenter();
    }

    @Override
    public String getTitle2() {
        return "专辑选集弹窗页";
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fra_dialog_quick_selection_horizontal;
    }


    @Override
    public void onStart() {
        super.onStart();
        if (getDialog().getWindow() != null) {
            // -1 is MATCH_PARENT, so the window fills the screen in both directions and its own
            // background is made transparent. The null check skips this when the dialog has no
            // window.
            getDialog().getWindow().setLayout(-1, -1);
            getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        recyclerView=(RecyclerView) findViewById(R.id.quick_selection_recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(AppContext.getContext(), 3));
        adapter=new QuickSelectionAdapter(((AlbumSelectionContract.Presenter) getPresenter()).getTracksCount(),
                ((AlbumSelectionContract.Presenter) getPresenter()).getCurrentSectionIndex(),
                ((AlbumSelectionContract.Presenter) getPresenter()).isAsc(),
                ((AlbumSelectionContract.Presenter) getPresenter()).isRecordDesc());
        List<Integer> list=new ArrayList<>();
        // One cell per section: the list holds 0 to count-1, so a cell's adapter position equals
        // its section index. For example, a count of 4 gives [0, 1, 2, 3].
        int count = AlbumUtil.getSectionCount(((AlbumSelectionContract.Presenter) getPresenter()).getTracksCount());
        for (int i = 0; i < count; i++) {
            list.add(new Integer(i));
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The selection is updated before the dialog closes and before the callback runs.
                // The callback receives the adapter position, which here is the section index.
                adapter.setSelectedIndex(i);
                onCloseRequested();
                // With no callback set, a tap only closes the dialog.
                if (callback!=null){
                    callback.onResult(i);
                }
            }
        });

        adapter.setNewData(list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCloseRequested() {
        dismiss();
    }

    @Override
    protected void onRestoreState(Bundle state) {

    }

    /**
     * Optional receiver of the chosen section index; it may stay null.
     */
    Callback<Integer> callback;

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public QuickSelectionFragmentH setCallback(Callback<Integer> callback1){
        callback=callback1;
        return this;
    }
}
