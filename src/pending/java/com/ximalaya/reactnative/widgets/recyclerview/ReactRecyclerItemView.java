/*
 * Serves as one reusable list row whose React subtree is rewritten from a data model instead of
 * being re-rendered. setBindings turns a binding description into a BindingConfig of items; each
 * item pairs a dot path into the model with a target view tag, a view name and a property
 * template. applyBindings later resolves each path, puts the value into the template's strings and
 * sends the result through UIManagerModule.updateView. The row counts itself toward its
 * ReactRecyclerView's pendingBindings once both its bindings and that listener are set, in either
 * order. The inUse flag is shared with the adapter, which claims the row, and is cleared when the
 * row leaves the window.
 */
package com.ximalaya.reactnative.widgets.recyclerview;

import android.content.Context;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.UIImplementation;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.facebook.react.views.text.a_2;
import com.facebook.react.views.view.ReactViewGroup;

import recycler.binding.BindingConfig;
import recycler.binding.BindingItem;
import uimanager.MainThreadUpdateChecker;

import java.util.ArrayList;

public class ReactRecyclerItemView extends ReactViewGroup implements View.OnAttachStateChangeListener {

    /**
     * Set true by the adapter when it hands this row to a holder, and cleared on detach; volatile,
     * so a write on one thread is visible to reads on another.
     */
    public volatile boolean inUse;

    /**
     * ReactRecyclerView uses the hashCode of this string as the pool key, and a null type maps to
     * key 0.
     */
    public String type;
    /**
     * Stays null until setBindings runs, and applyBindings does nothing while it is null.
     */
    public BindingConfig bindingConfig;
    /**
     * Holds a listener that arrived before setBindings, so the row can be counted once the config
     * exists; it is cleared after that count.
     */
    public BindingSuccessListener bindingListener;
    /**
     * Must be assigned before setIndex, which dispatches through it without a null check.
     */
    public EventDispatcher eventDispatcher;

    public interface BindingSuccessListener {
    }

    /**
     * Event that tells JS the row's data index: dispatch wraps the index as {"index": n} and emits
     * it under the view's tag as onUpdateIndex.
     */
    public static final class IndexEvent extends Event<IndexEvent> {

        public final int index;

        public IndexEvent(int viewId, int index) {
            super(viewId);
            this.index = index;
        }

        @Override
        public final void dispatch(RCTEventEmitter rctEventEmitter) {
            WritableMap writableMap = Arguments.createMap();
            writableMap.putInt("index", index);
            rctEventEmitter.receiveEvent(getViewTag(), getEventName(), writableMap);
        }

        @Override
        public final String getEventName() {
            return "onUpdateIndex";
        }
    }

    public ReactRecyclerItemView(Context context) {
        super(context);
    }

    /**
     * Copies an array for a binding template, recursing into nested maps and arrays. It returns
     * null for a null or empty array, and nested results that come back null are left out, so an
     * empty inner array disappears instead of becoming []. Only Boolean, Number, Map and Array
     * entries are copied; String and Null entries are not added, so substitution happens only in
     * strings of maps nested inside the array.
     */
    public static JavaOnlyArray convertArray(
            String bindingId,
            String value,
            ReadableArray array) {
        if (array != null && array.size() != 0) {
            int size = array.size();
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                ReadableType type = array.getType(i);
                if (type == ReadableType.Boolean) {
                    list.add(array.getBoolean(i));
                } else if (type == ReadableType.Number) {
                    // A whole Number stays an int and a fractional one falls back to double.
                    try {
                        if (array.getDouble(i) != array.getInt(i)) {
                            throw new NumberFormatException();
                        }
                        list.add(array.getInt(i));
                    } catch (Exception e) {
                        list.add(array.getDouble(i));
                    }
                } else if (type == ReadableType.Map) {
                    JavaOnlyMap tmp = convertMap(array.getMap(i), bindingId, value);
                    if (tmp != null) {
                        list.add(tmp);
                    }
                } else if (type == ReadableType.Array) {
                    JavaOnlyArray tmp = convertArray(bindingId, value, array.getArray(i));
                    if (tmp != null) {
                        list.add(tmp);
                    }
                }
            }
            return JavaOnlyArray.from(list);
        }
        return null;
    }

    /**
     * Copies a template map and replaces every occurrence of bindingId in each String value with
     * value. For example, "Now: __title__" with bindingId "__title__" and value "Song" becomes
     * "Now: Song". Booleans are copied, numbers keep their int or double form, and nested maps and
     * arrays are converted recursively. Null values and empty nested arrays are dropped. Returns
     * null only for a null input.
     */
    public static JavaOnlyMap convertMap(ReadableMap originMap,
                                         String bindingId,
                                         String value) {
        if (originMap == null) {
            return null;
        }
        JavaOnlyMap finalMap = new JavaOnlyMap();
        ReadableMapKeySetIterator iterator = originMap.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            ReadableType type = originMap.getType(key);
            if (type == ReadableType.String) {
                finalMap.putString(key, originMap.getString(key).replace(bindingId, value));
            } else if (type == ReadableType.Boolean) {
                finalMap.putBoolean(key, originMap.getBoolean(key));
            } else if (type == ReadableType.Number) {
                // Uses the same int-or-double rule as for arrays: 7.0 is stored as int 7, while
                // 7.5 reads back as int 7, differs, and is stored as double 7.5.
                try {
                    if (originMap.getDouble(key) != originMap.getInt(key)) {
                        throw new NumberFormatException();
                    }
                    finalMap.putInt(key, originMap.getInt(key));
                } catch (Exception e) {
                    finalMap.putDouble(key, originMap.getDouble(key));
                }
            } else if (type == ReadableType.Map) {
                JavaOnlyMap tmp = convertMap(originMap.getMap(key), bindingId, value);
                if (tmp != null) {
                    finalMap.putMap(key, tmp);
                }
            } else if (type == ReadableType.Array) {
                JavaOnlyArray tmp = convertArray(bindingId, value, originMap.getArray(key));
                if (tmp != null) {
                    finalMap.putArray(key, tmp);
                }
            }
        }
        return finalMap;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    /**
     * Releasing the row here lets onCreateViewHolder pick it again for a new holder.
     */
    @Override
    public final void onViewDetachedFromWindow(View view) {
        inUse = false;
    }

    /**
     * Width is always the spec size. If there is a child, the first child is measured with AT_MOST
     * specs built from its layout params, using MATCH_PARENT width and WRAP_CONTENT height when it
     * has none. The row's height then becomes that child's getHeight, its size from the last
     * layout. With no child, the spec height is used.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        if (getChildCount() > 0) {
            View view = getChildAt(0);
            LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(
                            layoutParams.width, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(
                            layoutParams.height, View.MeasureSpec.AT_MOST));
            height = view.getHeight();
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Besides passing the request up, forceLayout flags this view itself, so the next layout pass
     * lays it out again.
     */
    @Override
    public final void requestLayout() {
        super.requestLayout();
        forceLayout();
    }

    /**
     * Walks the shadow tree depth first. A node of type a_2 gets setCustomTypefaceByNative and its
     * children are not visited; any other node is recursed into.
     */
    private void setCustomTypefaceByNative(ReactShadowNode node) {
        if (node == null) {
            return;
        }
        if (node instanceof a_2) {
            ((a_2) node).setCustomTypefaceByNative();
        } else {
            int count = node.getChildCount();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    setCustomTypefaceByNative(node.getChildAt(i));
                }
            }
        }
    }

    /**
     * Rewrites the bound views from one data model. For each binding item the path is walked
     * through nested maps, so path ["album","title"] reads model.album.title. A missing key leaves
     * value as the empty string, so the placeholders are still replaced, with nothing. The item's
     * format then has "__" + bindingId + "__" replaced and is sent with updateView to the item's
     * tag.
     */
    public final void applyBindings(ReadableMap model) {
        if (bindingConfig == null) {
            return;
        }
        ReactContext reactContext = ((ReactContext) getContext());
        UIImplementation uiManager = reactContext.getNativeModule(UIManagerModule.class).getUIImplementation();
        // This result is looked up for the config's root tag; a null result ends the call before
        // any update is sent.
        ReactShadowNode shadowNode = uiManager.d.a(bindingConfig.tag);
        if (shadowNode == null) {
            return;
        }
        // Typefaces are set on the subtree first. The next line casts the node to
        // MainThreadUpdateChecker and marks it mainThreadOnly, which throws ClassCastException for
        // a node that does not implement that type.
        setCustomTypefaceByNative(shadowNode);
        ((MainThreadUpdateChecker) shadowNode).mainThreadOnly = Boolean.TRUE;
        if (model != null) {
            for (BindingItem bindingItem : bindingConfig.items) {
                ReadableMap finalMap = bindingItem.format;
                String[] keys = bindingItem.path;
                ReadableMap child = model;
                String value = "";
                // Walks every key except the last. A missing key sets child to null, so the value
                // lookup below is skipped.
                for (int i = 0, length = keys.length; i < length - 1; i++) {
                    if (!child.hasKey(keys[i])) {
                        child = null;
                        break;
                    }
                    child = child.getMap(keys[i]);
                }
                String valueKey = keys[keys.length - 1];
                if (child != null && child.hasKey(valueKey)) {
                    // status caches the type found on the first successful read, so later models
                    // are read with that getter without calling getType again. While the value is
                    // Null, a Map or an Array, status stays UNKNOWN and value stays empty.
                    switch (bindingItem.status) {
                        case UNKNOWN:
                            ReadableType type = child.getType(valueKey);
                            if (type == ReadableType.String) {
                                value = child.getString(valueKey);
                                bindingItem.status = BindingItem.LoadStatus.STRING;
                            } else if (type == ReadableType.Boolean) {
                                value = String.valueOf(child.getBoolean(valueKey));
                                bindingItem.status = BindingItem.LoadStatus.BOOLEAN;
                            } else if (type == ReadableType.Number) {
                                try {
                                    if (child.getDouble(valueKey) != child.getInt(valueKey)) {
                                        throw new NumberFormatException();
                                    }
                                    value = String.valueOf(child.getInt(valueKey));
                                    bindingItem.status = BindingItem.LoadStatus.INT;
                                } catch (Exception e) {
                                    value = String.valueOf(child.getDouble(valueKey));
                                    bindingItem.status = BindingItem.LoadStatus.DOUBLE;
                                }
                            }
                            break;
                        case INT:
                            value = String.valueOf(child.getInt(valueKey));
                            break;
                        case DOUBLE:
                            value = String.valueOf(child.getDouble(valueKey));
                            break;
                        case BOOLEAN:
                            value = String.valueOf(child.getBoolean(valueKey));
                            break;
                        case STRING:
                            value = child.getString(valueKey);
                            break;
                    }
                }
                // Converts the stored format template on every call, not a previous result, so the
                // placeholders are present each time; bindingId "title" replaces "__title__".
                finalMap = convertMap(finalMap, "__" + bindingItem.bindingId + "__", value);
                UIManagerModule module = reactContext.getNativeModule(UIManagerModule.class);
                module.updateView(bindingItem.tag, bindingItem.viewName, finalMap);
            }
        }
        UIManagerModule module = reactContext.getNativeModule(UIManagerModule.class);
        // Runs after all updateView calls, and also when model is null, as it is for header and
        // footer rows.
        module.forceUpdateView(bindingConfig.tag);
    }

    public String getType() {
        return type;
    }

    /**
     * If bindings already exist, the row is counted toward the recycler view's pendingBindings
     * now; otherwise the listener is stored for setBindings to count later. The row is thus
     * counted by whichever of the two calls comes second. The listener must be a
     * ReactRecyclerView, since it is cast to one.
     */
    public void setBindingSuccessListener(BindingSuccessListener listener) {
        if (bindingConfig != null) {
            ReactRecyclerView recyclerView = (ReactRecyclerView) listener;
            ++recyclerView.pendingBindings;
            recyclerView.notifyIfReady();
        } else {
            bindingListener = listener;
        }
    }

    /**
     * Builds a fresh BindingConfig that replaces any previous one. Without both a "tag" and a
     * "binding" key, the config has tag -1 and no items. A bindingId is split on dots only when a
     * dot appears after its first character: "album.title" gives ["album","title"], while "title"
     * gives ["title"]. A null entry in the binding array throws.
     */
    public void setBindings(ReadableMap map) {
        BindingConfig config = new BindingConfig();
        config.items = new ArrayList<>();
        config.tag = -1;
        if (map != null && map.hasKey("tag") && map.hasKey("binding")) {
            config.tag = map.getInt("tag");
            ReadableArray array = map.getArray("binding");
            int length = array.size();
            for (int i = 0; i < length; ++i) {
                ReadableMap model = array.getMap(i);
                BindingItem item = new BindingItem();
                item.status = BindingItem.LoadStatus.UNKNOWN;
                if (model != null) {
                    item.tag = model.getInt("tag");
                    item.format = model.getMap("format");
                    item.viewName = model.getString("viewName");
                    item.bindingId = model.getString("bindingId");
                    if (item.bindingId.indexOf(".") > 0) {
                        item.path = item.bindingId.split("\\.");
                    } else {
                        item.path = new String[]{item.bindingId};
                    }
                    config.items.add(item);
                } else {
                    throw new RuntimeException("binding model map cannot be null");
                }
            }
        }
        bindingConfig = config;
        // A listener stored earlier is counted now, then cleared so this block cannot count it
        // again.
        if (bindingListener != null) {
            ReactRecyclerView recyclerView = (ReactRecyclerView) bindingListener;
            ++recyclerView.pendingBindings;
            recyclerView.notifyIfReady();
            bindingListener = null;
        }
    }

    /**
     * Sends this row's data index to JS as an onUpdateIndex event on this view's id.
     */
    public void setIndex(int index) {
        eventDispatcher.dispatchEvent(new IndexEvent(getId(), index));
    }

    public void setType(String type) {
        this.type = type;
    }
}
