/*
 * Gson model of a rank tab: content type, rank id, rank name and cover path, each reachable both
 * as a public field and through its getter and setter.
 */
package com.ximalaya.ting.android.car.opensdk.model.recommend;

import com.google.gson.annotations.SerializedName;

public class IOTRankTabVO {
    /**
     * The boxed Integer fields stay null when their key is missing, so unboxing getContentType or
     * getRankId into an int then throws NullPointerException.
     */
    @SerializedName("content_type")
    public Integer contentType;
    @SerializedName("rank_id")
    public Integer rankId;
    @SerializedName("rank_name")
    public String rankName;
    @SerializedName("cover_path")
    public String coverPath;

    public Integer getContentType() {
        return contentType;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public Integer getRankId() {
        return rankId;
    }

    public String getRankName() {
        return rankName;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setRankId(Integer rankId) {
        this.rankId = rankId;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }
}
