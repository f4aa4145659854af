/*
 * Watches connectivity broadcasts and fans them out to registered listeners. init creates a
 * ConnectivityReceiver registered for CONNECTIVITY_ACTION and gives it one internal listener. On
 * each broadcast the receiver asks NetworkUtil whether a network is available and calls that
 * internal listener, which posts one Runnable per registered listener through ThreadUtil.post.
 * destroy unregisters the receiver and drops the list, so init must run before destroy.
 */
package com.ximalaya.ting.android.car.base.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.ximalaya.ting.android.car.base.BaseModule;
import com.ximalaya.ting.android.car.base.LazyHolder;
import com.ximalaya.ting.android.car.base.util.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络模块
 */
public class NetWorkModule extends BaseModule {
    /**
     * The holder builds the instance through create, and the private constructor keeps other code
     * from making more.
     */
    private static final LazyHolder<NetWorkModule> holder = new LazyHolder<NetWorkModule>() {
        @Override
        protected NetWorkModule create() {
            return new NetWorkModule();
        }
    };

    private NetWorkModule() {//私有化构造方法
    }

    public static NetWorkModule getInstance() {
        return holder.get();
    }

    private ConnectivityReceiver receiver;
    private List<NetworkStateListener> listeners;


    @Override
    public void init(Context context) {
        receiver = new ConnectivityReceiver();
        // A fresh list replaces any earlier one, so listeners added through addListener before
        // init are no longer notified.
        listeners = new ArrayList<>();
        receiver.setListener(new NetworkStateListener() {
            @Override
            public void onNetworkAvailable(NetworkUtil.NetworkResponse response) {
                // Each registered listener gets its own posted Runnable carrying the same
                // response. The list is read when the broadcast arrives, so listeners added later
                // see only later events.
                for (NetworkStateListener listener : listeners) {
                    ThreadUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onNetworkAvailable(response);
                        }
                    });
                }
            }

            @Override
            public void onNetworkUnavailable() {
                for (NetworkStateListener listener : listeners) {
                    ThreadUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onNetworkUnavailable();
                        }
                    });
                }
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);
    }

    @Override
    public void destroy() {
        // Assumes init ran: with listeners still null, clear would throw a NullPointerException.
        getContext().unregisterReceiver(receiver);
        listeners.clear();
        listeners = null;
        receiver = null;
    }

    public void addListener(NetworkStateListener listener) {
        // The list is recreated on demand, so listeners can be added again after destroy. contains
        // uses equals, so a listener already present is not added twice.
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(NetworkStateListener listener) {
        if (listeners != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public interface NetworkStateListener {
        void onNetworkAvailable(NetworkUtil.NetworkResponse response);

        void onNetworkUnavailable();

    }


    private class ConnectivityReceiver extends BroadcastReceiver {


        private NetworkStateListener listener;

        public void setListener(NetworkStateListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Without a listener set, the broadcast is dropped.
                if (listener == null)
                    return;
                // Availability is read again from NetworkUtil on each broadcast rather than taken
                // from the intent, and the response is fetched only when a network is available.
                if (NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.NetworkResponse response = NetworkUtil.getNetworkResponse();
                    listener.onNetworkAvailable(response);
                } else {
                    listener.onNetworkUnavailable();
                }
            }
        }
    }
}
