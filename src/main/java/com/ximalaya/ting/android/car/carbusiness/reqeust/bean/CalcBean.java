/*
 * Simple triple of a sort key, a display name and an int icon, all set in the constructor. The
 * fields are public, so they can be written directly, bypassing the setters, and icon has no
 * accessor at all.
 */
package com.ximalaya.ting.android.car.carbusiness.reqeust.bean;

public class CalcBean {


    public  String sort;

    public  String  sortName;

    public  int icon;

    public CalcBean(String sort, String sortName, int icon) {
        this.sort = sort;
        this.sortName = sortName;
        this.icon = icon;
    }

    public String getSort() {
        return sort;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }
}
