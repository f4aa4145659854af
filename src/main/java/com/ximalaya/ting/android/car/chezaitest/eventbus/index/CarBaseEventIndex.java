/*
 * Supplies EventBus with a prebuilt subscriber index for three base UI classes, so their onEvent
 * handlers need not be found by reflection. A static block fills a map once when the class loads,
 * and getSubscriberInfo only reads that map. Each entry registers one onEvent method delivered on
 * the main thread.
 */
package com.ximalaya.ting.android.car.chezaitest.eventbus.index;

import com.ximalaya.ting.base.event.common.BaseActivityEvent;
import com.ximalaya.ting.base.event.common.BaseFragmentEvent;
import com.ximalaya.ting.base.view.BaseActivity;
import com.ximalaya.ting.base.view.BaseDialogFragment;
import com.ximalaya.ting.base.view.BaseFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class CarBaseEventIndex implements SubscriberInfoIndex {

    /**
     * Keyed by the exact subscriber class; filled only in the static block, so reads afterwards
     * need no locking.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();
        // The true flag lets EventBus also check superclasses of BaseFragment for subscriber
        // methods.
        putIndex(new SimpleSubscriberInfo(BaseFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", BaseFragmentEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(BaseDialogFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", BaseFragmentEvent.class, ThreadMode.MAIN),
        }));


        putIndex(new SimpleSubscriberInfo(BaseActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", BaseActivityEvent.class, ThreadMode.MAIN),
        }));
    }

    /**
     * A later entry for the same class replaces an earlier one.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // The lookup uses the exact class, so a subclass not in the map gets null.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }

}
