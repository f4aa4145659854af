/*
 * Holds one search-suggestion response as Gson fills it from JSON: the keyword_total_count number
 * and the list of keyword entries, exposed through plain getters and setters.
 */
package com.ximalaya.ting.android.car.opensdk.model.search;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IOTSearchSuggest {

    @SerializedName("keyword_total_count")
    private int keywordTotalCount;
    @SerializedName("keywords")
    private List<IOTKeywordsBean> keywords;

    public int getKeywordTotalCount() {
        return keywordTotalCount;
    }

    public List<IOTKeywordsBean> getKeywords() {
        return keywords;
    }

    public void setKeywordTotalCount(int keywordTotalCount) {
        this.keywordTotalCount = keywordTotalCount;
    }

    public void setKeywords(List<IOTKeywordsBean> keywords) {
        this.keywords = keywords;
    }

}
