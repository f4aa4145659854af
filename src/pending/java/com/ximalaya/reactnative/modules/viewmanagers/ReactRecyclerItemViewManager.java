/*
 * Registers the "RecyclerItemView" native component for React Native. Each new view gets the UI
 * manager's event dispatcher and is set as its own attach-state listener. The "type" and
 * "bindings" props pass straight to the view. Layout uses MainThreadUpdateChecker shadow nodes,
 * and the component exports one direct event, onUpdateIndex.
 */
package com.ximalaya.reactnative.modules.viewmanagers;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.ximalaya.reactnative.widgets.recyclerview.ReactRecyclerItemView;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import common.DirectEventConstants;
import uimanager.MainThreadUpdateChecker;

@ReactModule(name = ReactRecyclerItemViewManager.NAME)
public class ReactRecyclerItemViewManager extends ViewGroupManager<ReactRecyclerItemView> {

    public static final String NAME = "RecyclerItemView";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public ReactRecyclerItemView createViewInstance(ThemedReactContext context) {
        ReactRecyclerItemView view = new ReactRecyclerItemView(context);
        // Wires the view to the UI manager's event dispatcher so it can send events;
        // ReactRecyclerViewManager.removeAllViews later sets this field back to null.
        view.eventDispatcher = context.getNativeModule(UIManagerModule.class).getEventDispatcher();
        // The view receives its own attach and detach callbacks, so it must implement
        // View.OnAttachStateChangeListener.
        view.addOnAttachStateChangeListener(view);
        return view;
    }

    @ReactProp(name = "type")
    public void setType(ReactRecyclerItemView view, @Nullable String type) {
        view.setType(type);
    }

    @ReactProp(name = "bindings")
    public void setBindings(ReactRecyclerItemView view, @Nullable ReadableMap data) {
        view.setBindings(data);
    }

    @Override
    public LayoutShadowNode createShadowNodeInstance() {
        // This must build the same class that getShadowNodeClass returns, or React Native's shadow
        // node type and the instance would disagree.
        return new MainThreadUpdateChecker();
    }

    @Override
    public Class<? extends LayoutShadowNode> getShadowNodeClass() {
        return MainThreadUpdateChecker.class;
    }


    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        HashMap ret = new HashMap();

        // Maps the native event name to the JS callback prop of the same name, so onUpdateIndex on
        // the JS element receives it.
        Map onUpdateIndex = DirectEventConstants.registrationEntry("registrationName", "onUpdateIndex");
        ret.put("onUpdateIndex", onUpdateIndex);
        return ret;
    }
}
