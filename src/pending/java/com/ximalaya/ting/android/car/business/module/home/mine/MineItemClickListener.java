/*
 * Click handler for the landscape side list that moves the highlight, currentIndex and the pager
 * of its fragment together, and ignores taps on the row already selected.
 */
package com.ximalaya.ting.android.car.business.module.home.mine;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class MineItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final MineFragmentH fragment;

    MineItemClickListener(MineFragmentH fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        if (i == fragment.currentIndex) {
            return;
        }
        fragment.itemAdapter.setSelectedIndex(i);
        // Refreshes the old row before currentIndex is overwritten; example: from 2, tapping 5
        // repaints row 2, stores 5, then repaints row 5.
        fragment.itemAdapter.notifyItemChanged(fragment.currentIndex);
        fragment.currentIndex = i;

        fragment.itemAdapter.notifyItemChanged(i);
        fragment.viewPager.setCurrentItem(i, false);
    }

}
