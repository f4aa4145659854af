/*
 * Maps list positions to the pre-built rows held by viewPools. An optional header and footer,
 * present when their pool keys exist, take the first and last positions. Every other position
 * indexes into data after subtracting one for a header. A data row's view type is the String
 * hashCode of the value found at typeKeyPath, or 0 without a path, and onCreateViewHolder takes a
 * free row from the pool with that key.
 */
package com.ximalaya.reactnative.widgets.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;

import java.util.ArrayList;

import recycler.binding.BindingItem;
import recycler.pool.RecyclerItemPool;

public class ReactRecyclerViewAdapter extends RecyclerView.Adapter<ReactViewHolder> {

    public SparseArray<RecyclerItemPool> viewPools;
    public ArrayList<ReadableMap> data;

    /**
     * Dot path to each data row's type value; while it is null, every data row has view type 0.
     */
    public String[] typeKeyPath;

    /**
     * Shared by all rows: the type of the first value read decides how every later row's value is
     * read. It is switched on directly, so it needs a value before the first typed lookup.
     */
    public BindingItem.LoadStatus valueType;

    // Always throws a NullPointerException.
    public ReactRecyclerViewAdapter() {
        throw null;
    }

    public ReactRecyclerViewAdapter(int i) {
    }

    public final boolean hasHeader() {
        return viewPools.get(-449542547) != null;
    }

    /**
     * Data size plus one for a header pool and one for a footer pool; 3 rows with both gives 5.
     */
    @Override
    public final int getItemCount() {
        int count = data.size();
        if (hasHeader()) {
            count += 1;
        }
        if (viewPools.get(-497133189) != null) {
            count += 1;
        }
        return count;
    }

    /**
     * With 3 rows, a header and a footer, position 0 is the header, 4 is the footer and 2 reads
     * data[1]. Intermediate path keys are followed without hasKey checks, and a missing final key
     * throws.
     */
    @Override
    public final int getItemViewType(int position) {
        if (position == 0 && hasHeader()) {
            return -449542547;
        }
        if (position == getItemCount() - 1 && viewPools.get(-497133189) != null) {
            return -497133189;
        }
        if (typeKeyPath == null) {
            return 0;
        }
        if (hasHeader()) {
            --position;
        }
        ReadableMap map = data.get(position);
        for (int i = 0, length = typeKeyPath.length; i < length - 1; ++i) {
            map = map.getMap(typeKeyPath[i]);
        }
        String valueKey = typeKeyPath[typeKeyPath.length - 1];
        if (map.hasKey(valueKey)) {
            switch (valueType) {
                case UNKNOWN:
                    ReadableType type = map.getType(valueKey);
                    if (type == ReadableType.String) {
                        valueType = BindingItem.LoadStatus.STRING;
                        return map.getString(valueKey).hashCode();
                    } else if (type == ReadableType.Boolean) {
                        valueType = BindingItem.LoadStatus.BOOLEAN;
                        return String.valueOf(map.getBoolean(valueKey)).hashCode();
                    } else if (type == ReadableType.Number) {
                        try {
                            // 4.0 counts as an int and hashes "4", while 4.5 leaves a remainder
                            // and hashes "4.5".
                            if (map.getDouble(valueKey) % 1 != 0) {
                                throw new NumberFormatException();
                            }
                            valueType = BindingItem.LoadStatus.INT;
                            return String.valueOf(map.getInt(valueKey)).hashCode();
                        } catch (Exception e) {
                            valueType = BindingItem.LoadStatus.DOUBLE;
                            return String.valueOf(map.getDouble(valueKey)).hashCode();
                        }
                    }
                    break;
                case STRING:
                    return map.getString(valueKey).hashCode();
                case BOOLEAN:
                    return String.valueOf(map.getBoolean(valueKey)).hashCode();
                case INT:
                    return String.valueOf(map.getInt(valueKey)).hashCode();
                case DOUBLE:
                    return String.valueOf(map.getDouble(valueKey)).hashCode();
            }
        }
        throw new RuntimeException("cannot find type of data: " + typeKeyPath);
    }

    /**
     * Scans the pool round-robin from pendingCount for a row that is not inUse, claims it and
     * moves pendingCount past it. With 3 rows and pendingCount 2 the order is 2, 0, 1, and a hit
     * at 0 leaves pendingCount at 1. An empty or missing pool, or one with every row in use,
     * yields a plain View.
     */
    @Override
    public final ReactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ReactRecyclerItemView child = null;
        RecyclerItemPool pool = viewPools.get(viewType);
        if (pool != null) {
            for (int i = 0, count = pool.items.size(); i < count; ++i) {
                int position = (i + pool.pendingCount) % count;
                ReactRecyclerItemView tmp = pool.items.get(position);
                if (!tmp.inUse) {
                    tmp.inUse = true;
                    child = tmp;
                    pool.pendingCount = (position + 1) % count;
                    break;
                }
            }
        }
        return new ReactViewHolder(child != null ? child : new View(parent.getContext()));
    }

    @Override
    public final void onBindViewHolder(ReactViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Header and footer are refreshed without a model, so only the typeface, mainThreadOnly
        // and forceUpdateView steps apply.
        if (viewType == -449542547 || viewType == -497133189) {
            ((ReactRecyclerItemView) holder.itemView).applyBindings(null);
        } else {
            View itemView = holder.itemView;
            if (hasHeader()) {
                --position;
            }
            // Plain fallback Views from onCreateViewHolder are skipped; a data row gets its index
            // before its bindings.
            if (itemView instanceof ReactRecyclerItemView) {
                ((ReactRecyclerItemView) itemView).setIndex(position);
                ReadableMap map = data.get(position);
                ((ReactRecyclerItemView) holder.itemView).applyBindings(map);
            }
        }
    }
}
