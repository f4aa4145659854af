/*
 * Handles a tap on the reload button after a failed book-page request. It calls
 * PurchaseAlbumAdapter.loadPage again with this callback's row, tab index, views and adapter, so
 * loading is shown and a new request goes out.
 */
package com.ximalaya.ting.android.car.business.module.home.purchase.adapter;

import android.view.View;

class BookReloadClickListener implements View.OnClickListener {
    final BookPageCallback callback;

    BookReloadClickListener(BookPageCallback bookPageCallback) {
        this.callback = bookPageCallback;
    }

    /**
     * 重新拉书籍内容列表
     */
    @Override
    public void onClick(View view) {
        BookPageCallback bookPageCallback = callback;
        bookPageCallback.owner.loadPage(bookPageCallback.contentRecycler, bookPageCallback
                .firstGroup, bookPageCallback.secondGroup, bookPageCallback.thirdGroup,
                bookPageCallback.bean, bookPageCallback.position, bookPageCallback.contentAdapter,
                bookPageCallback.button);
    }
}
