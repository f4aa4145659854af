/*
 * Groups a named set of boutique subcategories: Gson fills mCategories from the sub_categories
 * key, while name has no annotation and so maps to a JSON key of that same name.
 */
package com.ximalaya.ting.android.car.opensdk.model.boutique;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IOTAggCategory {

    @SerializedName(value = "sub_categories")
    private List<IOTBoutiqueCategory> mCategories ;

    private String name ;

    public List<IOTBoutiqueCategory> getCategories() {
        return mCategories;
    }

    public String getName() {
        return name;
    }

    public void setCategories(List<IOTBoutiqueCategory> categories) {
        mCategories = categories;
    }

    public void setName(String name) {
        this.name = name;
    }
}
