/*
 * Models one section of a purchase or VIP page: a titled group holding either album sources or
 * book categories, tagged with a numeric section type. isBook is true only for
 * TYPE_VIP_BOOKS_EXPLAIN; that branch uses BookMap entries and the other uses AlbumMap entries.
 * getAlbumsMulti and getBooksMulti wrap each entry in a PurchaseTitleMultiEntity for a multi-type
 * adapter and cache the list on first call. convertIotCategoryAlbumResult turns a category
 * response into AlbumMap entries whose album page is not loaded yet.
 */
package com.ximalaya.ting.android.car.business.model;

import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumPay;
import com.ximalaya.ting.android.car.opensdk.model.book.IOTBusinessBook;
import com.ximalaya.ting.android.car.opensdk.model.extra.IOTPage;
import com.ximalaya.ting.android.car.opensdk.model.vip.IOTBusinessVirtualAlbumCategory;
import com.ximalaya.ting.android.car.opensdk.model.vip.IOTCategoryAlbumsResult;

import java.util.ArrayList;
import java.util.List;

public class PurchaseAlbumBean {

    /**
     * hasTitle and isBook compare against these codes, so a new code shows a title or takes the
     * book branch only if it is added there.
     */
    public static final int TYPE_VIP_UPDATE_BENEFIT = 10;
    public static final int TYPE_VIP_SOUND_MATERIAL = 20;
    public static final int TYPE_VIP_CHOICE_LESSION = 30;
    public static final int TYPE_VIP_BOOKS_EXPLAIN = 50;
    public static final int TYPE_VIP_WEEKLY_HOT_ALBUM = 40;
    public static final int TYPE_RECOMMEND_HOT_NEW_PRODUCT = 110;
    public static final int TYPE_RECOMMEND_SELL_WELL_RANK = 120;
    public static final int TYPE_RECOMMEND_CATEOGRY_RECOMMEND_ALBUM = 130;

    private int type;
    private String title;
    /**
     * Each constructor fills one list and leaves the other at this empty default. The album
     * constructor leaves bookMapList empty, and the book constructor leaves albumMapList empty.
     */
    private List<AlbumMap> albumMapList = new ArrayList<>();
    private List<BookMap> bookMapList = new ArrayList<>();
    private int position;

    public List<AlbumMap> getAlbumMapList() {
        return albumMapList;
    }

    public List<BookMap> getBookMapList() {
        return bookMapList;
    }

    public int getPosition() {
        return position;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * Only sound material, choice lesson, books explain and category-recommend sections report a
     * title. Any other type returns false even when a title string was given.
     */
    public boolean hasTitle() {
        return type == TYPE_VIP_SOUND_MATERIAL || type == TYPE_VIP_CHOICE_LESSION || type == TYPE_VIP_BOOKS_EXPLAIN || type == TYPE_RECOMMEND_CATEOGRY_RECOMMEND_ALBUM;
    }

    public boolean isBook() {
        return type == TYPE_VIP_BOOKS_EXPLAIN;
    }

    /**
     * Replacing either list after the matching getter has built its wrappers does not rebuild the
     * cached wrapper list.
     */
    public void setAlbumMapList(ArrayList<AlbumMap> albumMapList) {
        this.albumMapList = albumMapList;
    }

    public void setBookMapList(List<BookMap> bookMapList) {
        this.bookMapList = bookMapList;
    }

    /**
     * Builds one AlbumMap per category, in the response's order. The keyword name serves as search
     * title, display name and trace subtitle, and the keyword id as search key. The album page is
     * null, to be filled later through setAlbum. An empty category list gives an empty result; a
     * null result or category list throws.
     */
    public static ArrayList<AlbumMap> convertIotCategoryAlbumResult(IOTCategoryAlbumsResult result, String traceMainTitle) {
        ArrayList<AlbumMap> albumMapList = new ArrayList<>();
        for (IOTBusinessVirtualAlbumCategory category : result.getCategoryList()) {
            AlbumMap albumMap = new AlbumMap(category.getKeyWordName(), category.getKeyWordId(), null, category.getKeyWordName(), traceMainTitle, category.getKeyWordName());
            albumMapList.add(albumMap);
        }
        return albumMapList;
    }

    public PurchaseAlbumBean(String title, int position, int type, List<AlbumMap> albumMapList) {
        this.title = title;
        this.position = position;
        this.type = type;
        this.albumMapList = albumMapList;
    }

    /**
     * Book sections always get TYPE_VIP_BOOKS_EXPLAIN, so isBook and getBooksMulti treat them as
     * books.
     */
    public PurchaseAlbumBean(String title, int position, List<BookMap> bookMapList) {
        this.title = title;
        this.position = position;
        this.bookMapList = bookMapList;
        this.type = TYPE_VIP_BOOKS_EXPLAIN;
    }

    private int selectPosition = 0;

    /**
     * Returns this so it can be chained straight after a constructor.
     */
    public PurchaseAlbumBean setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        return this;
    }

    List<PurchaseTitleMultiEntity> albumsMulti;
    List<PurchaseTitleMultiEntity> booksMulti;

    /**
     * Returns null for book sections. Otherwise it wraps each AlbumMap with its own trace titles
     * on the first call and returns that same list afterwards. A null albumMapList passed to the
     * constructor throws here.
     */
    public List<PurchaseTitleMultiEntity> getAlbumsMulti() {
        if (isBook()) {
            return null;
        }
        if (albumsMulti == null) {
            albumsMulti = new ArrayList<>();
            for (AlbumMap albumMap : getAlbumMapList()) {
                PurchaseTitleMultiEntity multiEntity = new PurchaseTitleMultiEntity(albumMap, albumMap.getTraceMainTitle(), albumMap.getTraceSubtitle());
                albumsMulti.add(multiEntity);
            }
        }
        return albumsMulti;
    }

    /**
     * The book counterpart of getAlbumsMulti. Non-book sections get null, and the wrapper list is
     * built from bookMapList only once.
     */
    public List<PurchaseTitleMultiEntity> getBooksMulti() {
        if (!isBook()) {
            return null;
        }
        if (booksMulti == null) {
            booksMulti = new ArrayList<>();
            for (BookMap bookMap : getBookMapList()) {
                PurchaseTitleMultiEntity multiEntity = new PurchaseTitleMultiEntity(bookMap, bookMap.getTraceMainTitle(), bookMap.getTraceSubTitle());
                booksMulti.add(multiEntity);
            }
        }
        return booksMulti;
    }


    /**
     * One album source: a search title and key for fetching albums, the fetched page (null until
     * setAlbum is called) and the trace titles passed on to the wrapper.
     */
    public static class AlbumMap {
        String name;
        String searchTitle;
        Integer searchKey;
        IOTPage<IOTAlbumPay> albumPays;
        String traceMainTitle;
        String traceSubtitle;

        public String getName() {
            return name;
        }

        public String getSearchTitle() {
            return searchTitle;
        }

        public IOTPage<IOTAlbumPay> getAlbumPays() {
            return albumPays;
        }

        public Integer getSearchKey() {
            return searchKey;
        }

        boolean beanAlbumHasMore = true;

        public void setAlbum(IOTPage<IOTAlbumPay> albumPays) {
            this.albumPays = albumPays;
        }

        public AlbumMap(String searchTitle, Integer searchKey, IOTPage<IOTAlbumPay> albumPays, String name, String traceMainTitle, String traceSubtitle) {
            this.searchTitle = searchTitle;
            this.searchKey = searchKey;
            this.albumPays = albumPays;
            this.name = name;
            this.traceMainTitle = traceMainTitle;
            this.traceSubtitle = traceSubtitle;
        }

        public String getTraceMainTitle() {
            return traceMainTitle;
        }

        public String getTraceSubtitle() {
            return traceSubtitle;
        }
    }

    /**
     * One book category with its fetched page. The constructor sets only the trace subtitle, so
     * every BookMap shares the fixed trace main title below.
     */
    public static class BookMap {
        public BookMap(String title, int categoryId, IOTPage<IOTBusinessBook> books, String traceSubTitle) {
            this.title = title;
            this.categoryId = categoryId;
            this.books = books;
            this.traceSubTitle = traceSubTitle;
        }

        String title;

        int categoryId;
        String traceMainTitle = "好书精讲";
        String traceSubTitle = "";

        public IOTPage<IOTBusinessBook> getBooks() {
            return books;
        }

        IOTPage<IOTBusinessBook> books;

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setBooks(IOTPage<IOTBusinessBook> books) {
            this.books = books;
        }

        public String getTraceMainTitle() {
            return traceMainTitle;
        }

        public String getTraceSubTitle() {
            return traceSubTitle;
        }
    }
}
