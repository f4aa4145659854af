/*
 * Binds each purchase row: a title, an optional horizontal strip of title tabs, and a horizontal
 * content list built from the page stored for the selected tab. Taps on content go to
 * PurchaseActionListener, either as an item click or, for the trailing more entry, as a
 * search-style click chosen by the row type. A tap on a tab sets the row's selectPosition, then
 * either rebuilds the list from a stored page or calls loadPage. loadPage shows the loading group
 * and asks the listener to fetch, using an AlbumPageCallback or a BookPageCallback. That callback
 * later fills the list, or shows the failure group with a reload button.
 */
package com.ximalaya.ting.android.car.business.module.home.purchase.adapter;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.base.DataCallback;
import com.ximalaya.ting.android.car.business.model.PurchaseAlbumBean;
import com.ximalaya.ting.android.car.business.model.PurchaseContentMultiEntity;
import com.ximalaya.ting.android.car.business.model.PurchaseTitleMultiEntity;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumPay;
import com.ximalaya.ting.android.car.opensdk.model.book.IOTBusinessBook;
import com.ximalaya.ting.android.car.opensdk.model.extra.IOTPage;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;
import com.ximalaya.ting.android.opensdk.model.R;

import java.util.ArrayList;
import java.util.List;

public class PurchaseAlbumAdapter extends
        XmCarBaseAdapter<PurchaseAlbumBean, BaseViewHolder> {

    /**
     * Sent as the second argument of every fetch call in loadPage.
     */
    private int sourceType;
    /**
     * Receives the clicks and fetch requests that this adapter produces.
     */
    PurchaseActionListener listener;

    protected PurchaseAlbumAdapter() {
        super(0);
    }

    /**
     * Methods the host supplies: targets for taps on content items and more entries, plus the
     * fetch methods that loadPage calls, each of which reports through a DataCallback.
     */
    public interface PurchaseActionListener {

        /**
         * 点击有声节目相关播单
         */
        void onAlbumPayClick(IOTAlbumPay albumPay, int titlePosition, int position);

        /**
         * 点击书相关内容
         */
        void onBookClick(IOTBusinessBook business, int titlePosition, int position);

        /**
         * 点击内容列表末尾的更多项
         */
        void onSearchClick(int type, String name, int searchKey, int titlePosition);

        /**
         * 点击内容列表末尾的更多项（按title查询）
         */
        void onSearchTitleClick(int type, String searchTitle, String categoryID, int titlePosition);

        /**
         * 点击内容列表末尾的更多项（其他类型）
         */
        void onFallbackClick(int type, String name, int titlePosition);


        /**
         * loadPage uses this for rows of type 30, with the album map's integer search key.
         */
        void fetchAlbumPageByName(int type, int page, int name, DataCallback<IOTPage<IOTAlbumPay>> callback);

        /**
         * 根据title查询音频内容
         */
        void fetchAlbumPageBySearch(int type, int page, String search, DataCallback<IOTPage<IOTAlbumPay>> callback);

        /**
         * 查询书籍列表内容
         */
        void fetchBookPage(int type, int page, int category, DataCallback<IOTPage<IOTBusinessBook>> callback);

        /**
         * loadPage uses this for rows of type 20, passing the album map's search key as the id.
         */
        void fetchAlbumPage(int type, int page, int id, DataCallback<IOTPage<IOTAlbumPay>> dataCallback);
    }

    /**
     * Builds new title and content adapters on every bind, so all per-row state lives in the
     * PurchaseAlbumBean, chiefly its selectPosition and the pages cached in its book or album
     * maps.
     */
    @Override
    protected void convert(BaseViewHolder helper, PurchaseAlbumBean item) {
        TextView title = helper.getView(R.id.title);
        title.setText(item.getTitle());
        // Despite its name, firstGroup is the title-tab list and secondGroup is the content list.
        // The Groups firstG, secondG and thirdG are the content, loading and connection-failure
        // groups.
        RecyclerView firstGroup = helper.getView(R.id.root_title);
        RecyclerView secondGroup = helper.getView(R.id.root_purchase);
        Group titleG = helper.getView(R.id.title_group);
        Group firstG = helper.getView(R.id.content_group);
        Group secondG = helper.getView(R.id.loading_group);
        Group thirdG = helper.getView(R.id.connect_failure_group);
        Button reloadBt = helper.getView(R.id.reload_bt);

        //1. 处理顶部title
        PurchaseTitleAdapter purchaseTitleAdapter = new PurchaseTitleAdapter();

        List<PurchaseContentMultiEntity> multiEntities = new ArrayList<>();
        // The selected map must already hold its page here, because getItems() is read from it
        // directly. Book rows use the book maps; all other rows use the album maps.
        if (item.isBook()) {
            PurchaseAlbumBean.BookMap bookMap = item.getBookMapList().get(item.getSelectPosition());
            for (IOTBusinessBook book : bookMap.getBooks().getItems()) {
                multiEntities.add(new PurchaseContentMultiEntity(book, bookMap.getTraceMainTitle(), bookMap.getTraceSubTitle()));
            }
            // Same rule as in the callbacks: a page of 8 with a total of 8 adds nothing, while a
            // total of 9 adds one more entry.
            if (bookMap.getBooks().getItems().size() < bookMap.getBooks().getTotal()) {
                multiEntities.add(new PurchaseContentMultiEntity(false, bookMap.getTraceMainTitle(), bookMap.getTraceSubTitle()));
            }
        } else {
            PurchaseAlbumBean.AlbumMap albumMap = item.getAlbumMapList().get(item.getSelectPosition());
            for (IOTAlbumPay albumPay : albumMap.getAlbumPays().getItems()) {
                multiEntities.add(new PurchaseContentMultiEntity(albumPay, albumMap.getTraceMainTitle(), albumMap.getTraceSubtitle()));
            }
            if (albumMap.getAlbumPays().getItems().size() < albumMap.getAlbumPays().getTotal()) {
                multiEntities.add(new PurchaseContentMultiEntity(true, albumMap.getTraceMainTitle(), albumMap.getTraceSubtitle()));
            }
        }

        PurchaseContentAdapter purchaseAdapter = new PurchaseContentAdapter(multiEntities);
        secondGroup.setAdapter(purchaseAdapter);

        LinearLayoutManager purchaseManager = new LinearLayoutManager(mContext);
        purchaseManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        secondGroup.setLayoutManager(purchaseManager);

        // Index i counts content entries. Any i below the page size is a real item, and i equal to
        // the size is the trailing more entry.
        purchaseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Log.i("purchaseAlbumAdapter", "PurchaseAlbumAdapter,onItemChildClick: i = " + i + "," + item.getTitle());
                if (item.isBook()) {
                    PurchaseAlbumBean.BookMap bookMap = item.getBookMapList().get(item.getSelectPosition());
                    if (bookMap.getBooks().getItems().size() > i) {
                        listener.onBookClick(bookMap.getBooks().getItems().get(i), item.getSelectPosition(), i);
                    } else {
                        // Book rows always report type 50 and pass the map's category id as the
                        // search key. Here the last argument is the row's position, while item
                        // clicks pass the selected tab index.
                        listener.onSearchClick(50, bookMap.getTitle(), bookMap.getCategoryId(), item.getPosition());
                    }
                } else {
                    PurchaseAlbumBean.AlbumMap albumMap = item.getAlbumMapList().get(item.getSelectPosition());
                    if (albumMap.getAlbumPays().getItems().size() > i) {
                        listener.onAlbumPayClick(albumMap.getAlbumPays().getItems().get(i), item.getSelectPosition(), i);
                    } else {
                        // More entries on album rows are routed by row type. Types 20 and 30
                        // search by name and key. Type 130 searches by search title, which is
                        // passed as both the title and the category id. Any other type falls back
                        // to the row title.
                        switch (item.getType()) {
                            case 20:
                                if (listener != null) {
                                    listener.onSearchClick(20, albumMap.getName(), albumMap.getSearchKey(), item.getPosition());
                                }
                                break;
                            case 30:
                                if (listener != null) {
                                    listener.onSearchClick(30, albumMap.getName(), albumMap.getSearchKey(), item.getPosition());
                                }
                                break;

                            case 130:
                                if (listener != null) {
                                    listener.onSearchTitleClick(130, albumMap.getSearchTitle(), albumMap.getSearchTitle(),item.getPosition());
                                }
                                break;
                            default:
                                if (listener != null) {
                                    listener.onFallbackClick(item.getType(), item.getTitle(),item.getPosition());
                                }
                                break;
                        }
                    }
                }
            }
        });


        // Rows without titles hide the tab strip and never get the tab listener, so their content
        // only comes from the page already in the bean.
        if (item.hasTitle()) {
            titleG.setVisibility(View.VISIBLE);
            firstGroup.setAdapter(purchaseTitleAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            firstGroup.setLayoutManager(linearLayoutManager);

            List<PurchaseTitleMultiEntity> new_data = item.isBook() ? item.getBooksMulti() : item.getAlbumsMulti();
            purchaseTitleAdapter.setSelectedPosition(item.getSelectPosition());
            purchaseTitleAdapter.setNewData(new_data);
            //set Listener
            purchaseTitleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    // Only taps on a tab's title view switch tabs.
                    if (view.getId() == R.id.title) {
                        // selectPosition must be set before any load, because the callbacks
                        // compare it with their own index to drop late replies for tabs the user
                        // has left.
                        item.setSelectPosition(i);
                        purchaseTitleAdapter.setSelectedPosition(item.getSelectPosition());
                        purchaseTitleAdapter.notifyDataSetChanged();
                        //update content View
                        if (item.isBook()) {
                            PurchaseAlbumBean.BookMap bookMap = item.getBookMapList().get(i);
                            // A non-null page means this tab was fetched before, so the list is
                            // rebuilt from it and the loading and failure groups are hidden
                            // without a request. Since i now equals selectPosition, bookMap2 is
                            // the same map.
                            if (bookMap.getBooks() != null) {
                                List<PurchaseContentMultiEntity> multiEntities = new ArrayList<>();
                                PurchaseAlbumBean.BookMap bookMap2 = item.getBookMapList().get(item.getSelectPosition());
                                for (IOTBusinessBook book : bookMap2.getBooks().getItems()) {
                                    multiEntities.add(new PurchaseContentMultiEntity(book, bookMap2.getTraceMainTitle(), bookMap2.getTraceSubTitle()));
                                }
                                if (bookMap2.getBooks().getItems().size() < bookMap2.getBooks().getTotal()) {
                                    multiEntities.add(new PurchaseContentMultiEntity(false, bookMap2.getTraceMainTitle(), bookMap2.getTraceSubTitle()));
                                }
                                purchaseAdapter.setNewData(multiEntities);
                                firstG.setVisibility(View.VISIBLE);
                                thirdG.setVisibility(View.GONE);
                                secondG.setVisibility(View.GONE);
                                return;
                            }

                        } else {
                            PurchaseAlbumBean.AlbumMap albumMap = item.getAlbumMapList().get(i);
                            // Same cache check for album rows. albumMap2 is the map at index i,
                            // because selectPosition was just set to i.
                            if (albumMap.getAlbumPays() != null) {
                                List<PurchaseContentMultiEntity> multiEntities = new ArrayList<>();
                                PurchaseAlbumBean.AlbumMap albumMap2 = item.getAlbumMapList().get(item.getSelectPosition());
                                for (IOTAlbumPay albumPay : albumMap2.getAlbumPays().getItems()) {
                                    multiEntities.add(new PurchaseContentMultiEntity(albumPay, albumMap2.getTraceMainTitle(), albumMap2.getTraceSubtitle()));
                                }
                                if (albumMap2.getAlbumPays().getItems().size() < albumMap2.getAlbumPays().getTotal()) {
                                    multiEntities.add(new PurchaseContentMultiEntity(true, albumMap2.getTraceMainTitle(), albumMap2.getTraceSubtitle()));
                                }
                                purchaseAdapter.setNewData(multiEntities);
                                firstG.setVisibility(View.VISIBLE);
                                thirdG.setVisibility(View.GONE);
                                secondG.setVisibility(View.GONE);
                                return;
                            }
                        }
                        //load new Data
                        loadPage(secondGroup, firstG, secondG, thirdG, item, i, purchaseAdapter, reloadBt);
                    }

                }
            });
        } else {
            titleG.setVisibility(View.GONE);
        }
        // Rows are recycled, so loading and failure states left from an earlier bind are cleared
        // here.
        secondG.setVisibility(View.GONE);
        thirdG.setVisibility(View.GONE);
    }

    /**
     * 加载所选标题对应的内容，加载期间显示loading，失败时显示重试
     */
    final void loadPage(RecyclerView recyclerView, Group firstG, Group secondG, Group thirdG, PurchaseAlbumBean item, int i, PurchaseContentAdapter purchaseAdapter, Button reloadBt) {
        // Loading takes the place of content. INVISIBLE keeps the content list's space in the row.
        firstG.setVisibility(View.INVISIBLE);
        secondG.setVisibility(View.VISIBLE);
        thirdG.setVisibility(View.GONE);
        // Both callbacks are built on each call and share the same row, index and views. The
        // switch below hands only the one that matches the row type to the listener.
        DataCallback<IOTPage<IOTBusinessBook>> mIOTBooksDataCallback = new BookPageCallback(this, item, i, secondG, thirdG, firstG, purchaseAdapter, recyclerView, reloadBt).asDataCallback();
        DataCallback<IOTPage<IOTAlbumPay>> mIOTAlbumDataCallback = new AlbumPageCallback(this, item, i, secondG, thirdG, firstG, purchaseAdapter, recyclerView, reloadBt).asDataCallback();


        // The row type picks the fetch. Types 20 and 30 are album queries by search key, 50 is a
        // book query by category id, and 130 is an album search by title. Other types make no
        // request here.
        switch (item.getType()) {
            case 20:
                PurchaseAlbumBean.AlbumMap albumMap = item.getAlbumMapList().get(i);
                listener.fetchAlbumPage(0, sourceType, albumMap.getSearchKey(), mIOTAlbumDataCallback);
                break;
            case 30:
                PurchaseAlbumBean.AlbumMap telAlbumMap = item.getAlbumMapList().get(i);
                listener.fetchAlbumPageByName(0, sourceType, telAlbumMap.getSearchKey(), mIOTAlbumDataCallback);
                break;
            case 50:
                PurchaseAlbumBean.BookMap telBookMap = item.getBookMapList().get(i);
                listener.fetchBookPage(1, sourceType, telBookMap.getCategoryId(), mIOTBooksDataCallback);
                break;
            case 130:
                PurchaseAlbumBean.AlbumMap broadMap = item.getAlbumMapList().get(i);
                listener.fetchAlbumPageBySearch(0, sourceType, broadMap.getSearchTitle(), mIOTAlbumDataCallback);
                break;
        }

    }
}
