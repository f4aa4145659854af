/*
 * Keeps one shared PayModule, an implementation of VipPayService, that relays payment events to
 * registered PayListener objects. Listeners are kept in a copy-on-write list, so add and remove
 * may run while onPayAlbum or onPayVip is looping. Each of those two calls hands its argument to
 * every listener in the order the listeners were added.
 */
package com.ximalaya.ting.android.car.carbusiness.module.pay;

import android.content.Context;

import com.ximalaya.ting.android.car.base.BaseModule;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PayModule extends BaseModule implements VipPayService {
    /**
     * Can become null after release; addListener, removeListener and init each recreate it before
     * using it.
     */
    private List<PayListener> payListeners = new CopyOnWriteArrayList<>();

    public static final PayModule getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void removeListener(PayListener listener) {
        if (payListeners == null) {
            payListeners = new CopyOnWriteArrayList<>();
        }
        payListeners.remove(listener);
    }

    @Override
    public void addListener(PayListener listener) {
        if (payListeners == null) {
            payListeners = new CopyOnWriteArrayList<>();
        }
        // Duplicates are skipped, so a listener added twice is notified once per event.
        if(!payListeners.contains(listener)){
            payListeners.add(listener);
        }
    }

    @Override
    public void init(Context context) {
        if (payListeners == null) {
            payListeners = new CopyOnWriteArrayList<>();
        }
    }

    @Override
    public void onPayAlbum(long albumId) {
        List<PayListener> listeners = this.payListeners;
        if (listeners != null && listeners.size() != 0) {
            for (PayListener listener : this.payListeners) {
                listener.onPayAlbum(albumId);
            }
        }
    }

    @Override
    public void onPayVip() {
        List<PayListener> listeners = this.payListeners;
        if (listeners != null && listeners.size() != 0) {
            for (PayListener listener : this.payListeners) {
                listener.onPayVip();
            }
        }
    }

    @Override
    public void release() {
        // An empty list is left in place; a non-empty one is cleared and then dropped.
        if (payListeners != null && payListeners.size() > 0) {
            payListeners.clear();
            payListeners = null;
        }
    }

    private static final class InstanceHolder {
        static final PayModule instance = new PayModule();
    }
}
