/*
 * Plain Gson-mapped record describing one ranking list: its category, content type, display name,
 * cluster and list ids, and ranking rule. It has getters and setters and no further logic.
 */
package com.ximalaya.ting.android.car.opensdk.model.rank;

import com.google.gson.annotations.SerializedName;

public class IOTRankingListBean {
    @SerializedName("category_id")
    private int categoryId;
    @SerializedName("content_type")
    private String contentType;
    @SerializedName("display_name")
    private String displayName;
    /**
     * Typed as Object, so Gson fills it with whatever shape the JSON holds: a String for text, a
     * Double for any number, a map for an object or a list for an array. Callers must check the
     * type before using it.
     */
    @SerializedName("name")
    private Object name;
    @SerializedName("rank_cluster_id")
    private int rankClusterId;
    /**
     * The ids are int, so a JSON number outside the int range makes Gson fail while parsing.
     */
    @SerializedName("ranking_list_id")
    private int rankingListId;
    @SerializedName("ranking_rule")
    private String rankingRule;

    public int getCategoryId() {
        return categoryId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Object getName() {
        return name;
    }

    public int getRankClusterId() {
        return rankClusterId;
    }

    public int getRankingListId() {
        return rankingListId;
    }

    public String getRankingRule() {
        return rankingRule;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setName(Object name) {
        this.name = name;
    }

    public void setRankClusterId(int rankClusterId) {
        this.rankClusterId = rankClusterId;
    }

    public void setRankingListId(int rankingListId) {
        this.rankingListId = rankingListId;
    }

    public void setRankingRule(String rankingRule) {
        this.rankingRule = rankingRule;
    }
}
