/*
 * Wraps the content_list array of a customized tab as a list of IOTCustomizedBeanVO entries; the
 * getter returns that list itself, or null when the key was absent.
 */
package com.ximalaya.ting.android.car.opensdk.model.recommend;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IOTCustomzedTabVO {
    @SerializedName("content_list")
    List<IOTCustomizedBeanVO> contentList;

    public List<IOTCustomizedBeanVO> getContentList() {
        return contentList;
    }

    public void setContentList(List<IOTCustomizedBeanVO> contentList) {
        this.contentList = contentList;
    }
}
