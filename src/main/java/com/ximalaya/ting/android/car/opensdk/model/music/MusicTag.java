/*
 * Music category tab read by Gson from category_id, show_title and tab_type. It has no setters, so
 * its values arrive only through deserialization or reflection.
 */
package com.ximalaya.ting.android.car.opensdk.model.music;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;

/**
 * Music分类定义
 */
public class MusicTag extends XimaIotDataResponse {
    /**
     * Tab kind codes; getType returns the raw tab_type value, and this class does not check it
     * against them.
     */
    public static final int RECOMMEND = 1;
    public static final int BOUTIQUE = 2;
    public static final int RANK = 3;
    public static final int MUSIC_RADIO = 4;

    @SerializedName("category_id")
    private int id;
    @SerializedName("show_title")
    private String title;
    @SerializedName("tab_type")
    private int type;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

}
