/*
 * Binds the category main page's mixed list, where each item's type picks one of three registered
 * layouts. Type 1 rows show an album's title, cover, play count and optional announcer, with a
 * title color that reflects whether that album's page is active. Type 3 rows are handed to the
 * owning fragment to bind its hot words. Type 2 rows get nothing beyond their layout.
 */
package com.ximalaya.ting.android.car.business.module.home.category.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.StringUtils;
import com.ximalaya.ting.android.car.business.model.CategoryMainPageMultiItem;
import com.ximalaya.ting.android.car.business.module.home.category.CategoryMainPageFragmentH;
import com.ximalaya.ting.android.car.manager.PlayStateModule;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumPay;
import com.ximalaya.ting.android.car.view.CarCoverView;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseMultiItemAdapter;

import java.util.List;

public class CategoryItemAdapterVH extends XmCarBaseMultiItemAdapter<CategoryMainPageMultiItem, BaseViewHolder> {

    /**
     * May be null, and then hot-word rows are left unbound.
     */
    private final CategoryMainPageFragmentH fragment;

    public CategoryItemAdapterVH(List<CategoryMainPageMultiItem> data, CategoryMainPageFragmentH fragment) {
        super(data);
        this.fragment = fragment;
        final boolean isTab = DeviceUtils.isCompactLayout();

        // The type numbers registered here are the same ones convert switches on; each pairs a
        // compact layout with a regular one.
        addItemType(3, isTab ? 2131427498 : 2131427499);
        addItemType(1, isTab ? 2131427496 : 2131427547);
        addItemType(2, isTab ? 2131427549 : 2131427545);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryMainPageMultiItem item) {
        switch (item.getItemType()) {
            case 2:
                break;
            case 3:
                if (fragment != null) {
                    fragment.bindHotWordsHolder(helper);
                }
                break;
            case 1: {
                // Album rows expect getAlbumPay() to be non-null, since its title is read without
                // a check.
                IOTAlbumPay album = item.getAlbumPay();
                helper.setText(2131231606, album.getTitle());
                CarCoverView coverView = helper.getView(2131231065);
                coverView.bindAlbum(album);
                helper.setText(2131231549, StringUtils.formatCount(album.getPlayCount()));
                // When the announcer is missing, the field is set to an empty string, so a
                // recycled row shows no stale name.
                if (DeviceUtils.isAnnouncerVisible()) {
                    helper.setText(2131231522, album.getAnnouncer() != null ? album.getAnnouncer().getNickname() : "");
                }
                // The color is read from PlayStateModule only while the row is being bound, so a
                // change of active album shows once the row is bound again.
                helper.setTextColor(2131231606, PlayStateModule.getInstance()
                        .isAlbumPageActive(album.getId()) ?
                        mContext.getResources().getColor(2131034239) :
                        mContext.getResources().getColor(2131034357));
            }
            break;
        }
    }
}
