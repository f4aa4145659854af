package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JSExceptionHandler;
import com.facebook.react.common.LifecycleState;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for React Native's ReactInstanceManagerBuilder: the application, the packages and the
 * bundle loader. The one-letter fields and b() are the names the release build's code uses
 * (packages, bundle asset url, bundle loader, application, developer support, initial state, build).
 */
public class ReactInstanceManagerBuilder {
    public final List<ReactPackage> a = new ArrayList<>();
    public String b;
    public JSBundleLoader c;
    public Application e;
    public boolean f;
    public LifecycleState i;
    public JSExceptionHandler exceptionHandler;

    public ReactInstanceManagerBuilder setApplication(Application application) {
        e = application;
        return this;
    }

    public ReactInstanceManagerBuilder addPackage(ReactPackage reactPackage) {
        a.add(reactPackage);
        return this;
    }

    public ReactInstanceManagerBuilder addPackages(List<ReactPackage> reactPackages) {
        a.addAll(reactPackages);
        return this;
    }

    public ReactInstanceManager build() {
        if (e == null) {
            throw new IllegalStateException("Application property has not been set with this builder");
        }
        return new ReactInstanceManager(e, a, c, exceptionHandler);
    }

    public ReactInstanceManager b() {
        return build();
    }
}
