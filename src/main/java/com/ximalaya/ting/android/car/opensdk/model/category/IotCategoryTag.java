/*
 * Describes one category tab parsed by Gson: a display title, a tab_type number and a category id.
 */
package com.ximalaya.ting.android.car.opensdk.model.category;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;

public class IotCategoryTag extends XimaIotDataResponse {


    /**
     * Fixed type codes to compare with getType; tab_type is stored unchecked, so values other than
     * these pass straight through.
     */
    public static final int ONE_KEY_TYPE = 1;
    public static final int CATEGORY_TYPE = 2;
    public static final int ALL_TYPE = 3;

    @SerializedName("show_title")
    private String title;
    @SerializedName("tab_type")
    private int type;
    @SerializedName("category_id")
    private int id;

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }
}
