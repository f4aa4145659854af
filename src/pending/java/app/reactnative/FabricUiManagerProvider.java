/*
 * Builds a Fabric UI manager for a React context. It registers the default components into a fresh
 * ComponentFactory, wraps the instance manager's view managers in a resolver, and hands both to
 * FabricUIManagerProviderImpl, which creates the UIManager. The reactInstanceManager field must be
 * set before Fabric looks up any view manager, because the resolver reads that field on every
 * call.
 */
package app.reactnative;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.UIManager;
import com.facebook.react.bridge.UIManagerProvider;
import com.facebook.react.defaults.DefaultComponentsRegistry;
import com.facebook.react.fabric.ComponentFactory;
import com.facebook.react.fabric.FabricUIManagerProviderImpl;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.ViewManagerRegistry;
import com.facebook.react.uimanager.ViewManagerResolver;

import java.util.Collection;

/**
 * Creates the Fabric UI manager, resolving view managers through {@link ReactInstanceManager}.
 */
public final class FabricUiManagerProvider implements UIManagerProvider {
    /**
     * Set by ReactHolderCache.createHolderInternal right after the instance manager is built.
     * Until then it is null, and it is dereferenced only inside the resolver's methods.
     */
    public ReactInstanceManager reactInstanceManager;

    @Override
    @Nullable
    public UIManager createUIManager(@NonNull ReactApplicationContext context) {
        final ComponentFactory componentFactory = new ComponentFactory();
        DefaultComponentsRegistry.register(componentFactory);

        // Each lookup is forwarded at call time: a name goes to createViewManager, and the name
        // list comes from getViewManagerNames on the stored manager.
        final ViewManagerRegistry viewManagerRegistry =
                        new ViewManagerRegistry(
                                new ViewManagerResolver() {
                                    @Nullable
                                    @Override
                                    public ViewManager getViewManager(String s) {
                                        return reactInstanceManager.createViewManager(s);
                                    }

                                    @Override
                                    public Collection<String> getViewManagerNames() {
                                        return reactInstanceManager.getViewManagerNames();
                                    }
                                });

        UIManagerProvider uIManagerProvider = new FabricUIManagerProviderImpl(componentFactory, viewManagerRegistry);
        return uIManagerProvider.createUIManager(context);
    }
}
