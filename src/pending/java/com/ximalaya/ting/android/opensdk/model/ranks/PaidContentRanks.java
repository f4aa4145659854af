/*
 * Models a set of paid-content rankings as plain data. An outer holder keeps a list of rank
 * entries, and each entry carries title, type, period, ordering, cover and category fields plus a
 * list of item summaries. Nothing here computes or checks values: data only enters through the
 * constructor and setters and leaves through getters.
 */
package com.ximalaya.ting.android.opensdk.model.ranks;

import com.ximalaya.ting.android.opensdk.d.g;

import java.util.List;

public class PaidContentRanks extends g {

    /**
     * The reference passed to the constructor is kept as is, so a null list or a later change to
     * the caller's list shows up unchanged through getPaidContentRanks.
     */
    private List<PaidContentRank> paidContentRanks;

    /**
     * Stores the list without copying or null checks; with no setter, this is the only way to
     * assign it.
     */
    public PaidContentRanks(List<PaidContentRank> paidContentRanks){
        this.paidContentRanks = paidContentRanks;
    }

    public List<PaidContentRank> getPaidContentRanks() {
        return paidContentRanks;
    }

    /**
     * Static nested, so instances can be created without an outer PaidContentRanks, which
     * reflection-based mappers such as Gson need. The snake_case field names are used as they
     * stand, and binding by field name matches them to identically spelled keys.
     */
    public static class PaidContentRank {

        private String rank_key;
        private String kind;
        private String rank_title;
        private int rank_type;
        private String rank_sub_title;
        private int rank_period;
        private String rank_period_type;
        /**
         * A separate int; no code here ties it to the size of index_rank_items.
         */
        private int rank_item_num;
        private int rank_order_num;
        private String cover_url;
        private int category_id;
        private String rank_content_type;
        /**
         * Stays null until setIndex_rank_items is called or a mapper fills it. Likewise, unset int
         * fields read as 0 and unset String fields as null.
         */
        private List<IndexRankItemsBean> index_rank_items;

        public String getRank_key() {
            return rank_key;
        }

        public void setRank_key(String rank_key) {
            this.rank_key = rank_key;
        }

        public String getKind() {
            return kind;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public String getRank_title() {
            return rank_title;
        }

        public void setRank_title(String rank_title) {
            this.rank_title = rank_title;
        }

        public int getRank_type() {
            return rank_type;
        }

        public void setRank_type(int rank_type) {
            this.rank_type = rank_type;
        }

        public String getRank_sub_title() {
            return rank_sub_title;
        }

        public void setRank_sub_title(String rank_sub_title) {
            this.rank_sub_title = rank_sub_title;
        }

        public int getRank_period() {
            return rank_period;
        }

        public void setRank_period(int rank_period) {
            this.rank_period = rank_period;
        }

        public String getRank_period_type() {
            return rank_period_type;
        }

        public void setRank_period_type(String rank_period_type) {
            this.rank_period_type = rank_period_type;
        }

        public int getRank_item_num() {
            return rank_item_num;
        }

        public void setRank_item_num(int rank_item_num) {
            this.rank_item_num = rank_item_num;
        }

        public int getRank_order_num() {
            return rank_order_num;
        }

        public void setRank_order_num(int rank_order_num) {
            this.rank_order_num = rank_order_num;
        }

        public String getCover_url() {
            return cover_url;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public int getCategory_id() {
            return category_id;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public String getRank_content_type() {
            return rank_content_type;
        }

        public void setRank_content_type(String rank_content_type) {
            this.rank_content_type = rank_content_type;
        }

        public List<IndexRankItemsBean> getIndex_rank_items() {
            return index_rank_items;
        }

        /**
         * Stores the given list reference directly, so later changes to the caller's list are
         * visible through getIndex_rank_items.
         */
        public void setIndex_rank_items(List<IndexRankItemsBean> index_rank_items) {
            this.index_rank_items = index_rank_items;
        }

        /**
         * One summary item of a rank entry: an int id, a title and a content_type string. Each
         * reads as 0 or null when never set.
         */
        public static class IndexRankItemsBean {

            private int id;
            private String title;
            private String content_type;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent_type() {
                return content_type;
            }

            public void setContent_type(String content_type) {
                this.content_type = content_type;
            }
        }
    }
}
