/*
 * Tracks the current page for tracing, the page that was current before it, and a back-stack of
 * visited pages. setCurrPage is the only method that changes this state. It skips a repeat of the
 * current page, moves the old current page into prevPage, stores the new one and then trims or
 * grows pageStack to follow navigation. getPrevPage reads the stack first and falls back to
 * prevPage.
 */
package com.ximalaya.ting.android.xmtrace.config;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 此类存储了页面的堆栈，以及当前和上一次设置的页面
 */
public class CacheDataHelper {
    /**
     * Holds the page that was current before the latest change; it stays null until a second
     * distinct page has been set.
     */
    private static AtomicReference<PageStackInfo> prevPage = new AtomicReference<>();
    private static AtomicReference<PageStackInfo> currPage = new AtomicReference<>();
    /**
     * Ordered oldest first; once any page has been set, the last entry is always the current page.
     */
    private static List<PageStackInfo> pageStack = new CopyOnWriteArrayList<>();

    public static String getCurrPage() {
        PageStackInfo stackInfo = currPage.get();
        return stackInfo != null ? stackInfo.name : null;
    }

    public static String getLastPage() {
        PageStackInfo stackInfo = prevPage.get();
        return stackInfo != null ? stackInfo.name : null;
    }

    /**
     * 取堆栈中的上一个Page
     */
    public static String getPrevPage() {
        // With stack [A, B, C] this returns B, the entry under the current page; with one or no
        // entries it falls back to the page replaced by the last setCurrPage.
        if (pageStack.size() > 1) {
            return pageStack.get(pageStack.size() - 2).name;
        }
        return getLastPage();
    }

    public static void setCurrPage(String page) {
        PageStackInfo pageStackInfo = new PageStackInfo(page, null, true);
        PageStackInfo info = currPage.get();
        // A non-manual current page with the same name is kept as is, and the second check drops a
        // repeat of the same manual page, so prevPage and the stack only move on a real change.
        if (info != null && !info.isManual && TextUtils.equals(info.name, pageStackInfo.name)) {
            return;
        }
        if (pageStackInfo.isEqualPage(info)) {
            return;
        }

        prevPage.set(info);

        currPage.set(new PageStackInfo(page, true));
        updateLastPage();
    }

    /**
     * 当前页已在堆栈中时移除其后的页面，否则将当前页入栈
     */
    private static void updateLastPage() {
        // Returning to a page already in the stack drops everything above it: with [A, B, C] and
        // current B the stack becomes [A, B]. A page that is not found, or any page when the stack
        // is empty, is appended instead.
        if (!pageStack.isEmpty()) {
            PageStackInfo info = currPage.get();
            int temp = -1;
            for (int i = 0, size = pageStack.size(); i < size; i++) {
                PageStackInfo pageStackInfo = pageStack.get(i);
                if (info != null && pageStackInfo.isEqualPage(info)) {
                    temp = i;
                    break;
                }
            }
            if (temp != -1) {
                // Removing from the end keeps the indices of the entries still to be removed
                // valid.
                for (int i = pageStack.size() - 1; i > temp; i--) {
                    pageStack.remove(i);
                }
                return;
            }
        }
        pageStack.add(currPage.get());
    }

    public static class PageStackInfo {
        public String name;
        public String pageId;
        public boolean isManual;

        public PageStackInfo(String name, String pageId, boolean isManual) {
            this.name = name;
            this.pageId = pageId;
            this.isManual = isManual;
        }

        public PageStackInfo(String name, boolean isManual) {
            this(name, null, isManual);
        }

        /**
         * Null never matches; names and page ids compare with TextUtils.equals, so two null ids
         * count as equal, and the manual flag must agree too.
         */
        public boolean isEqualPage(PageStackInfo pageStackInfo) {
            return pageStackInfo != null
                    && pageStackInfo.isManual == this.isManual
                    && TextUtils.equals(pageStackInfo.name, this.name)
                    && TextUtils.equals(pageStackInfo.pageId, this.pageId);
        }
    }
}
