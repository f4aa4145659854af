/*
 * Registers the "RecyclerView" native component: a pull-to-refresh wrapper around a
 * ReactRecyclerView whose adapter reads the recycler's pendingData list directly. JS commands
 * insert, replace or remove entries in that list and then call notifyIfReady; other commands stop
 * refreshing, scroll, or force a notify. Children arrive through addView: a "__loading" item
 * becomes the header's loading view, and other item views go into itemViews with the recycler as
 * their binding-success listener. When itemViews reaches the recycler's expectedItemCount,
 * onItemViewsReady runs. removeAllViews drops those listener links and empties both lists.
 */
package com.ximalaya.reactnative.modules.viewmanagers;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ximalaya.reactnative.widgets.recyclerview.PullToRefreshReactRecyclerView;
import com.ximalaya.reactnative.widgets.recyclerview.ReactLoadingLayout;
import com.ximalaya.reactnative.widgets.recyclerview.ReactRecyclerItemView;
import com.ximalaya.reactnative.widgets.recyclerview.ReactRecyclerView;
import com.ximalaya.reactnative.widgets.recyclerview.ReactRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import binding.BindingItem;
import common.DirectEventConstants;

@ReactModule(name = ReactRecyclerViewManager.NAME)
public class ReactRecyclerViewManager extends ViewGroupManager<PullToRefreshReactRecyclerView> {

    public static final String NAME = "RecyclerView";
    /**
     * Command names seen by JS; getCommandsMap pairs each with the COMMAND_ID_ constant below, and
     * receiveCommand switches on those IDs.
     */
    private static final String COMMAND_ADD = "insertItems";
    private static final String COMMAND_EDIT = "editItem";
    private static final String COMMAND_DELETE = "removeItems";
    private static final String COMMAND_STOP_REFRESH = "stopRefresh";
    private static final String COMMAND_SCROLL_POSITION_WITH_OFFSET = "scrollPositionWithOffset";
    private static final String COMMAND_FORCE_UPDATE = "forceUpdate";

    private static final int COMMAND_ID_ADD = 1;
    private static final int COMMAND_ID_EDIT = 2;
    private static final int COMMAND_ID_DELETE = 3;
    private static final int COMMAND_ID_STOP_REFRESH = 4;
    private static final int COMMAND_ID_SCROLL_POSITION_OFFSET = 5;
    private static final int COMMAND_ID_FORCE_UPDATE = 6;

    @Override
    public void removeAllViews(PullToRefreshReactRecyclerView parent) {
        // Unlinks every item view from the dispatcher and from the recycler as listener, then
        // empties itemViews and pendingData. The adapter holds the same pendingData list, so it
        // sees the empty data too, though no notify is issued here.
        ReactRecyclerView view = parent.getRecyclerView();
        for (ReactRecyclerItemView itemView : view.itemViews) {
            itemView.eventDispatcher = null;
            itemView.bindingSuccessListener = null;
        }
        view.itemViews.clear();
        view.pendingData.clear();
    }

    @Override
    public PullToRefreshReactRecyclerView createViewInstance(ThemedReactContext context) {
        PullToRefreshReactRecyclerView view = new PullToRefreshReactRecyclerView(context);
        view.lastPosition = -1;
        view.setOnRefreshLoadMoreListener(view);
        ReactRecyclerView recyclerView = view.getRecyclerView();

        // The adapter gets the recycler's viewPools and pendingData objects themselves, so the
        // command handlers below change what the adapter reads without copying.
        ReactRecyclerViewAdapter adapter = new ReactRecyclerViewAdapter(0);
        adapter.valueType = BindingItem.LoadStatus.UNKNOWN;
        adapter.viewPools = recyclerView.viewPools;
        adapter.data = recyclerView.pendingData;
        recyclerView.adapter = adapter;

        view.setAdapter(adapter);
        // Pull-to-refresh stays off until the enablePullToRefresh prop switches it to
        // PULL_FROM_START.
        view.setMode(PullToRefreshBase.Mode.DISABLED);

        return view;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        DirectEventConstants.Builder builder = DirectEventConstants.builder();
        builder.add("onScrollStop", DirectEventConstants.registrationEntry("registrationName", "onScrollStop"));
        builder.add("onFooterShow", DirectEventConstants.registrationEntry("registrationName", "onFooterShow"));
        builder.add("onRefreshStart", DirectEventConstants.registrationEntry("registrationName", "onRefreshStart"));
        builder.add("onScrolling", DirectEventConstants.registrationEntry("registrationName", "onScrolling"));
        builder.add("onPullStart", DirectEventConstants.registrationEntry("registrationName", "onPullStart"));
        builder.add("onPullFinish", DirectEventConstants.registrationEntry("registrationName", "onPullFinish"));
        return builder.build();
    }


    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        // Each name maps to its numeric ID; JS sends the name and receiveCommand gets the ID.
        HashMap ret = new HashMap();
        ret.put(COMMAND_ADD, COMMAND_ID_ADD);
        ret.put(COMMAND_EDIT, COMMAND_ID_EDIT);
        ret.put(COMMAND_DELETE, COMMAND_ID_DELETE);
        ret.put(COMMAND_STOP_REFRESH, COMMAND_ID_STOP_REFRESH);
        ret.put(COMMAND_SCROLL_POSITION_WITH_OFFSET, COMMAND_ID_SCROLL_POSITION_OFFSET);
        ret.put(COMMAND_FORCE_UPDATE, COMMAND_ID_FORCE_UPDATE);
        return ret;
    }

    @Override
    public void receiveCommand(PullToRefreshReactRecyclerView root, int commandId, @Nullable ReadableArray args) {
        // insertItems, editItem, removeItems and scrollPositionWithOffset read positional values
        // from args, so args must hold them. stopRefresh and forceUpdate ignore args, and an
        // unknown ID does nothing.
        ReactRecyclerView view = root.getRecyclerView();
        switch (commandId) {
            case COMMAND_ID_ADD: {
                // insertItems args: [start index, array of item maps].
                int index = args.getInt(0);
                ReadableArray data = args.getArray(1);
                addData(view, index, data);
                break;
            }
            case COMMAND_ID_EDIT: {
                // editItem args: [index, replacement map].
                int index = args.getInt(0);
                ReadableMap data = args.getMap(1);
                editData(view, index, data);
                break;
            }
            case COMMAND_ID_DELETE: {
                // removeItems args: [start index, count].
                int index = args.getInt(0);
                int count = args.getInt(1);
                deleteData(view, index, count);
                break;
            }
            case COMMAND_ID_STOP_REFRESH:
                root.onRefreshComplete();
                break;
            case COMMAND_ID_SCROLL_POSITION_OFFSET: {
                int position = args.getInt(0);
                int offset = args.getInt(1);
                root.scrollToPositionWithOffset(position, offset);
                break;
            }
            case COMMAND_ID_FORCE_UPDATE:
                view.notifyIfReady();
                break;
        }
    }

    private void editData(ReactRecyclerView view, int index, ReadableMap data) {
        ArrayList<ReadableMap> maps = view.pendingData;
        int size = maps.size();
        // Only replaces an entry that exists, and only with a non-null map; with size 3, index 3
        // is ignored and nothing is notified.
        if (index >= 0 && index < size && data != null) {
            maps.set(index, data);
            view.notifyIfReady();
        }
    }

    private void addData(ReactRecyclerView view, int index, ReadableArray data) {
        ArrayList<ReadableMap> maps = view.pendingData;
        // An index equal to the list size is accepted and appends the new items at the end.
        if (index <= maps.size() && data != null) {
            int readableSize = data.size();
            if (readableSize == 0) {
                return;
            }
            // Entries that are not maps are skipped, so [map, null, map] inserts two items in
            // their original order.
            ArrayList<ReadableMap> immutableMaps = new ArrayList<>();
            for (int curIndex = 0; curIndex < readableSize; curIndex++) {
                if (data.getType(curIndex) == ReadableType.Map) {
                    immutableMaps.add(data.getMap(curIndex));
                }
            }
            // If no entry was a map, the list is unchanged and no notify is sent.
            if (immutableMaps.size() > 0) {
                maps.addAll(index, immutableMaps);
                view.notifyIfReady();
            }
        }
    }

    private void deleteData(ReactRecyclerView view, int index, int count) {
        ArrayList<ReadableMap> maps = view.pendingData;
        int size = maps.size();
        // Removes from the highest index downward so each removal leaves the indices still to be
        // removed unshifted, and clips count to the items left. With size 5, index 3 and count 10,
        // the count becomes min(10, 2) = 2, so curIndex runs 4 then 3, removing the last two.
        if (index < size && count > 0) {
            for (int curIndex = Math.min(count, size - index) + index - 1; curIndex >= index; curIndex--) {
                maps.remove(curIndex);
            }
            view.notifyIfReady();
        }
    }

    @Override
    public void addView(PullToRefreshReactRecyclerView parent, View child, int index) {
        boolean isItemView = child instanceof ReactRecyclerItemView;
        // getType() is dereferenced here, so an item view's type must be set before it is added.
        if (isItemView && ((ReactRecyclerItemView) child).getType().equals("__loading")) {
            // the "__loading" child becomes the loading view of the pull-to-refresh header
            ((ReactLoadingLayout) parent.getHeaderLayout()).setReactLoadingView(child);
        } else {
            ReactRecyclerView recyclerView = parent.getRecyclerView();
            ArrayList<ReactRecyclerItemView> itemViews = recyclerView.itemViews;
            // Children that are not item views are not stored, but they still trigger the
            // readiness check below.
            if (isItemView) {
                ReactRecyclerItemView itemView = (ReactRecyclerItemView) child;
                // removeAllViews later clears this listener link.
                itemView.setBindingSuccessListener(recyclerView);
                itemViews.add(itemView);
            }
            // once all expected item views have been added, let the recycler view proceed
            if (recyclerView.expectedItemCount > 0 && itemViews.size() == recyclerView.expectedItemCount) {
                recyclerView.onItemViewsReady();
            }
        }
    }

    @Override
    public View getChildAt(PullToRefreshReactRecyclerView parent, int index) {
        // Looks children up in itemViews, so the index counts only item views stored by addView
        // and excludes the "__loading" header view.
        return parent.getRecyclerView().itemViews.get(index);
    }

    @Override
    public int getChildCount(PullToRefreshReactRecyclerView parent) {
        return parent.getRecyclerViewChildCount();
    }

    @ReactProp(name = "data")
    public void setData(PullToRefreshReactRecyclerView view, ReadableArray data) {
        view.setData(data);
    }

    @Override
    public boolean needsCustomLayoutForChildren() {
        // Returning true stops React Native from laying out the children itself; the native view
        // places them.
        return true;
    }

    @ReactProp(name = "showRefreshText")
    public void setShowRefreshText(PullToRefreshReactRecyclerView view, boolean show) {
        view.getHeaderLayout().setIsShowRefreshText(show);
    }

    @ReactProp(name = "cacheSize")
    public void setCacheSize(PullToRefreshReactRecyclerView view, int cacheSize) {
        view.setCacheSize(cacheSize);
    }

    @ReactProp(name = "enablePullToRefresh")
    public void enablePullToRefresh(PullToRefreshReactRecyclerView view, boolean enableRefresh) {
        // true maps to PULL_FROM_START and false to DISABLED, the same mode set when the view is
        // created.
        view.setMode(enableRefresh ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.DISABLED);
    }

    @ReactProp(name = "canScrollVertically")
    public void canScrollVertically(PullToRefreshReactRecyclerView view, boolean can) {
        view.setCanScrollVertically(can);
    }

    /**
     * The value arrives as a color int; when the prop is unset or reset, the defaultInt in the
     * annotation is passed instead.
     */
    @ReactProp(customType = "Color", defaultInt = -7829368, name = "refreshingColor")
    public void refreshingColor(PullToRefreshReactRecyclerView view, int color) {
        view.setRefreshingColor(color);
    }

    @ReactProp(name = "releaseLabel")
    public void setReleaseLabel(PullToRefreshReactRecyclerView view, String pullToRefreshRelease) {
        view.setReleaseLabel(pullToRefreshRelease);
    }

    @ReactProp(name = "pullLabel")
    public void setPullLabel(PullToRefreshReactRecyclerView view, String pullToRefreshPull) {
        view.setPullLabel(pullToRefreshPull);
    }

    @ReactProp(name = "refreshingLabel")
    public void setRefreshingLabel(PullToRefreshReactRecyclerView view, String pullToRefreshRefreshing) {
        view.setRefreshingLabel(pullToRefreshRefreshing);
    }

    @ReactProp(name = "typeKey")
    public void setTypeKey(PullToRefreshReactRecyclerView view, String typeKey) {
        view.setTypeKey(typeKey);
    }
}
