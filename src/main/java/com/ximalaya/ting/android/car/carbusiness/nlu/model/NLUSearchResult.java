/*
 * Pairs a kind string with a list of NLUDeatailBean items; NLUSearchBean holds one of these as its
 * searchResult. Both fields start null.
 */
package com.ximalaya.ting.android.car.carbusiness.nlu.model;

import java.util.List;

public class NLUSearchResult {
    private String kind;

    private List<NLUDeatailBean> list;

    public String getKind() {
        return kind;
    }

    public List<NLUDeatailBean> getList() {
        return list;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setList(List<NLUDeatailBean> list) {
        this.list = list;
    }
}
