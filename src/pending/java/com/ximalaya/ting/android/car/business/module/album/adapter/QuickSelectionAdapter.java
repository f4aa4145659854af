/*
 * Labels each row of a quick picker with a range of 20 track numbers, using only the row's
 * position and not its Integer item. Direction, reversal and the total count fix each range, and
 * the selected row gets a box that depends on the display mode.
 */
package com.ximalaya.ting.android.car.business.module.album.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.manager.CarModeModule;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;

/**
 * 声音区间快速选择, 每段20条
 */
public class QuickSelectionAdapter extends XmCarBaseAdapter<Integer, BaseViewHolder> {

    private Boolean ascending;
    private int selectedPosition = -1;
    private long total;
    private boolean reversed;

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
        notifyDataSetChanged();
    }

    public QuickSelectionAdapter(long total, int selectedPosition, Boolean ascending, boolean reversed) {
        super(R.layout.car_item_quick_selection);
        this.ascending = ascending;
        this.selectedPosition = selectedPosition;
        this.total = total;
        this.reversed = reversed;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        int curPos = helper.getAdapterPosition();
        if (ascending) {
            // Ascending: row i covers i*20+1 to (i+1)*20, and the last row ends at total; with
            // total 45 the rows read 1~20, 21~40, 41~45.
            long start = curPos * 20 + 1;
            long end = curPos < getItemCount() - 1 ? (curPos + 1) * 20 : total;
            // Reversal mirrors each bound as total - x + 1, so with total 45 the first ascending
            // row becomes 45~26.
            if (reversed) {
                start = total - start + 1;
                end = total - end + 1;
            }
            helper.setText(R.id.car_get_album_order, start + "~" + end);
        } else {
            // Descending counts down from total: with total 45 the rows read 45~26, 25~6, 5~1.
            long start = total - curPos * 20;
            long end = curPos < getItemCount() - 1 ? total - (curPos + 1) * 20 + 1 : 1;
            if (reversed) {
                start = total - start + 1;
                end = total - end + 1;
            }
            helper.setText(R.id.car_get_album_order, start + "~" + end);
        }

        if (selectedPosition == curPos) {
            // Normal mode gets the normal box; elder mode and any other mode get the elder box.
            if (CarModeModule.getInstance().isNormalMode()) {
                helper.setBackgroundRes(R.id.car_title_count_container, R.drawable.car_sort_box_normal);
            } else if (CarModeModule.getInstance().isElderMode()) {
                helper.setBackgroundRes(R.id.car_title_count_container, R.drawable.car_sort_box_elder);
            } else {
                helper.setBackgroundRes(R.id.car_title_count_container, R.drawable.car_sort_box_elder);
            }
        } else {
            helper.setBackgroundRes(R.id.car_title_count_container, R.drawable.car_sort_box);
        }
    }

    /**
     * Unlike setAscending, this triggers no redraw, so the highlight moves only when rows are next
     * bound.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
