package com.ximalaya.ting.android.xmtrace.model;

/**
 * Page context filled in while an event is matched; config attrs read these fields by name.
 */
public class SpecialProperty {
    public String exploreType;
    public String currPage;
    public String prePage;
    public String lastPage;
    public String srcModule;
    public String pageStayTime;
    public String pageShowNum;
    public String index;
    public String heatMapIndex;
}
