/*
 * Broadcasts per-album sort status changes to registered listeners. The listener list only exists
 * between init and release: init creates it if it is absent, and release clears it and sets it
 * back to null. notifySortStatus, addListener and removeListener therefore need init to have run
 * first.
 */
package com.ximalaya.ting.android.car.carbusiness.module.album;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ximalaya.ting.android.car.base.BaseModule;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AlbumSortStatusModule extends BaseModule implements SortStatusRegistry {
    private static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        static final AlbumSortStatusModule instance = new AlbumSortStatusModule();
    }

    /**
     * CopyOnWriteArrayList lets a listener add or remove listeners while notifySortStatus
     * iterates, without a ConcurrentModificationException. The loop sees the list as it was when
     * the iteration began.
     */
    private List<SortStatusListener> listeners;

    public static AlbumSortStatusModule getInstance() {
        return AlbumSortStatusModule.InstanceHolder.instance;
    }

    public void notifySortStatus(long albumId, boolean status){
        for (SortStatusListener l : listeners) {
            l.onSortStatusChanged(albumId, status);
        }
    }

    @Override
    public void addListener(SortStatusListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(SortStatusListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void init(Context context) {
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
        }
    }

    @Override
    public void release() {
        if (listeners != null && listeners.size() > 0) {
            listeners.clear();
        }
        listeners = null;
    }
}
