/*
 * Handles the reply to one album-page request that PurchaseAlbumAdapter.loadPage makes for a
 * single title tab of a purchase row. It keeps the row bean, the tab index the request was made
 * for, the row's three visibility groups, the content adapter and list, and the reload button. On
 * success it stores the page in the bean and rebuilds the horizontal content list. On failure it
 * shows the failure group and sets up the reload button. Both paths first ignore replies for a tab
 * that is no longer selected.
 */
package com.ximalaya.ting.android.car.business.module.home.purchase.adapter;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.car.base.ApiError;
import com.ximalaya.ting.android.car.business.model.PurchaseAlbumBean;
import com.ximalaya.ting.android.car.business.model.PurchaseContentMultiEntity;
import com.ximalaya.ting.android.car.framework.base.BaseCallback;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumPay;
import com.ximalaya.ting.android.car.opensdk.model.extra.IOTPage;

import java.util.ArrayList;
import java.util.List;

class AlbumPageCallback extends BaseCallback<IOTPage<IOTAlbumPay>> {

    final PurchaseAlbumAdapter owner;
    final PurchaseAlbumBean bean;
    final int position;
    /**
     * These come from loadPage: secondGroup is the loading group, thirdGroup the
     * connection-failure group, and firstGroup the content group.
     */
    final Group secondGroup;
    final Group thirdGroup;
    final Group firstGroup;
    final PurchaseContentAdapter contentAdapter;
    final RecyclerView contentRecycler;
    final Button button;

    AlbumPageCallback(PurchaseAlbumAdapter owner, PurchaseAlbumBean item,
                      int i, Group secondG, Group thirdG, Group firstG,
                      PurchaseContentAdapter purchaseAdapter,
                      RecyclerView recyclerView, Button button) {
        this.owner = owner;
        this.bean = item;
        this.position = i;
        this.secondGroup = secondG;
        this.thirdGroup = thirdG;
        this.firstGroup = firstG;
        this.contentAdapter = purchaseAdapter;
        this.contentRecycler = recyclerView;
        this.button = button;
    }

    @Override
    public void onSuccess(IOTPage<IOTAlbumPay> iotPage) {
        // The adapter sets selectPosition before it starts a load, so a mismatch means another
        // title was tapped in the meantime. The page is then thrown away without being stored, and
        // returning to this title fetches it again.
        if (bean.getSelectPosition() != position) {
            return; // 切换了页面
        }
        secondGroup.setVisibility(View.GONE);
        thirdGroup.setVisibility(View.GONE);
        firstGroup.setVisibility(View.VISIBLE);
        // Storing the page in the bean means a later tap on this title rebuilds the list from it,
        // with no new request.
        bean.getAlbumMapList().get(position).setAlbum(iotPage);
        List<PurchaseContentMultiEntity> multiEntities = new ArrayList<>();
        PurchaseAlbumBean.AlbumMap albumMap = bean.getAlbumMapList().get
                (bean.getSelectPosition());
        for (IOTAlbumPay albumPay : albumMap.getAlbumPays().getItems()) {
            multiEntities.add(new PurchaseContentMultiEntity(albumPay, albumMap
                    .getTraceMainTitle(), albumMap.getTraceSubtitle()));
        }
        // Adds a trailing more entry when the server holds more than this page. For example, 10
        // items with a total of 25 give 11 list entries. A tap on index 10 then goes to the search
        // branch in the adapter.
        if (albumMap.getAlbumPays().getItems().size() < albumMap.getAlbumPays().getTotal()) {
            multiEntities.add(new PurchaseContentMultiEntity(true, albumMap.getTraceMainTitle(),
                    albumMap.getTraceSubtitle()));
        }
        contentAdapter.setNewData(multiEntities);
        contentRecycler.scrollToPosition(0);
    }

    @Override
    public void onError(ApiError apiError) {
        if (bean.getSelectPosition() != position) {
            return; // 切换了页面
        }

        // INVISIBLE rather than GONE keeps the space of the content area in the row while the
        // failure group is shown.
        firstGroup.setVisibility(View.INVISIBLE);
        thirdGroup.setVisibility(View.VISIBLE);
        secondGroup.setVisibility(View.GONE);
        // A new listener is set on each failure and is bound to this callback's row, index and
        // views.
        button.setOnClickListener(new AlbumReloadClickListener(this));
    }

}
