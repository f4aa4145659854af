/*
 * Makes the Reanimated package return an instance manager stored in a field and ignore the context
 * argument. ReactHolderCache fills the field after building the manager, and the method returns
 * null until then.
 */
package app.reactnative;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.swmansion.reanimated.ReanimatedPackage;

/**
 * Supplies the {@link ReactInstanceManager} it was given to {@link ReanimatedPackage}.
 */
public final class InstanceManagerPackage extends ReanimatedPackage {
    public ReactInstanceManager reactInstanceManager;

    @Override
    public ReactInstanceManager getReactInstanceManager(ReactApplicationContext reactApplicationContext) {
        return reactInstanceManager == null ? null : reactInstanceManager;
    }
}
