/*
 * Shows a vertical list whose rows come from a fixed set of pre-created ReactRecyclerItemViews
 * instead of new views. The item views are collected in itemViews; when their count reaches
 * cacheSize, updateRecycledPools groups them into viewPools by type hash and marks the list
 * prepared. Data set before that point goes to initialData and is copied into pendingData during
 * preparation; later data goes straight to pendingData. The adapter is notified only when every
 * cached row has counted itself in pendingBindings, which is checked from setData, from each row,
 * and after a view hierarchy update once prepared.
 */
package com.ximalaya.reactnative.widgets.recyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.debug.NotThreadSafeViewHierarchyUpdateDebugListener;

import recycler.pool.RecyclerItemPool;

import java.util.ArrayList;

public class ReactRecyclerView extends RecyclerView implements NotThreadSafeViewHierarchyUpdateDebugListener, ReactRecyclerItemView.BindingSuccessListener {

    public ReactRecyclerViewAdapter adapter;
    public ReactLayoutManager layoutManager;
    public String typeKey;

    /**
     * Pool key for rows without a type string, and for every data row when no typeKey is set.
     */
    public static final int emptyKey = 0;

    /**
     * Pools are keyed by the hash of the row type, and the adapter returns the same keys as view
     * types.
     */
    public SparseArray<RecyclerItemPool> viewPools;
    public ArrayList<ReactRecyclerItemView> itemViews;
    public ArrayList<ReadableMap> initialData;
    public ArrayList<ReadableMap> pendingData;

    public volatile boolean prepared;

    /**
     * Incremented by each ReactRecyclerItemView once it has both bindings and this listener;
     * notifyIfReady compares it with cacheSize.
     */
    public int pendingBindings;
    public int cacheSize;

    public ReactRecyclerView(Context context) {
        super(context);
    }

    public static final class ReactLayoutManager extends LinearLayoutManager {

        public ReactLayoutManager(Context context) {
            super(context);
        }

        /**
         * Starts false, so vertical scrolling stays off until setCanScrollVertically(true) is
         * called.
         */
        public boolean scrollEnabled;

        @Override
        public final boolean canScrollVertically() {
            return scrollEnabled && super.canScrollVertically();
        }

        /**
         * An exception during layout is printed, and the pass returns instead of propagating it.
         */
        @Override
        public final void onLayoutChildren(Recycler recycler, State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onViewHierarchyUpdateEnqueued() {
    }

    /**
     * After preparation, the first finished hierarchy update unregisters this listener, so this
     * block runs once, and then tries to notify the adapter.
     */
    @Override
    public final void onViewHierarchyUpdateFinished() {
        if (prepared) {
            UIManagerModule uiManagerModule = ((ReactContext) getContext()).getNativeModule(UIManagerModule.class);
            uiManagerModule.setViewHierarchyUpdateDebugListener(null);
            notifyIfReady();
        }
    }

    /**
     * Notifies only when cacheSize is positive and equals pendingBindings; with cacheSize 8, the
     * eighth counted row triggers notifyDataSetChanged.
     */
    public final void notifyIfReady() {
        if (cacheSize > 0 && pendingBindings == cacheSize) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public void setCanScrollVertically(boolean canScroll) {
        layoutManager.scrollEnabled = canScroll;
    }

    public void setTypeKey(String typeKey) {
        this.typeKey = typeKey;
        // "info.type" becomes ["info","type"], the path the adapter follows to each row's type
        // value; adapter must already be set.
        adapter.typeKeyPath = typeKey.split("\\.");
    }

    public void setCacheSize(int size) {
        cacheSize = size;
        // Builds the pools right away when all item views arrived before the size was set.
        if (cacheSize > 0 && itemViews.size() == cacheSize) {
            updateRecycledPools();
        }
    }

    /**
     * Does nothing until exactly cacheSize item views are present. Each view's type hash, such as
     * "album".hashCode(), becomes its pool key, which matches the adapter's hash of a data row
     * whose type value is "album".
     */
    public final void updateRecycledPools() {
        if (cacheSize <= 0 || itemViews.size() != cacheSize) {
            return;
        }
        for (ReactRecyclerItemView child : itemViews) {
            String type = child.getType();
            int key = type != null ? type.hashCode() : 0;
            RecyclerItemPool pool = viewPools.get(key);
            if (pool == null) {
                pool = new RecyclerItemPool();
                viewPools.append(key, pool);
            }
            pool.items.add(child);
        }

        pendingData.addAll(initialData);

        if (TextUtils.isEmpty(typeKey)) {
            // Use the first pool that is neither the header nor the footer as the default type.
            int defKey = -1;
            // Checks only the three smallest keys, since SparseArray keeps its keys in ascending
            // order.
            for (int i = 0; i < 3; ++i) {
                int key = viewPools.keyAt(i);
                if (key != -449542547 && key != -497133189) {
                    defKey = key;
                    break;
                }
            }
            RecyclerItemPool pool = viewPools.get(defKey);
            // Key 0 is what the adapter returns for every data row while typeKeyPath is null.
            viewPools.put(0, pool);
        }

        for (int i = 0, count = viewPools.size(); i < count; ++i) {
            int key = viewPools.keyAt(i);
            // Each type may keep as many recycled views as its pool has rows, but never fewer than
            // 5.
            getRecycledViewPool().setMaxRecycledViews(key, Math.max(viewPools.get(key).items.size(), 5));
        }

        prepared = true;
    }

    public void setData(ReadableArray data) {
        // Before preparation, data goes into initialData, which updateRecycledPools later copies
        // into pendingData; each call replaces the list's contents.
        ArrayList<ReadableMap> list = prepared ? pendingData : initialData;
        list.clear();
        for (int i = 0, length = data.size(); i < length; ++i) {
            list.add(data.getMap(i));
        }
        notifyIfReady();
    }
}
