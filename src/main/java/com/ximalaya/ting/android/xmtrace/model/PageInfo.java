package com.ximalaya.ting.android.xmtrace.model;

/**
 * One entry of the tracker's page stack.
 */
public class PageInfo {
    public String pageName;
    public boolean isFromSingleton;
    public boolean isVirtual;
    public String currPage;
    public Class<?> clazz;
}
