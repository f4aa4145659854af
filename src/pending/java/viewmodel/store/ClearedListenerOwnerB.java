/*
 * Has the same declarations as ClearedListenerOwnerA but is a separate type: both listener methods
 * are @MainThread and take a @NonNull listener.
 */
package viewmodel.store;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import app.viewmodel.OnClearedListenerHost;

public interface ClearedListenerOwnerB extends OnClearedListenerHost {
    @Override
    @MainThread
    void addOnClearedListener(@NonNull OnClearedListenerHost.OnClearedListener listener);

    @Override
    @MainThread
    void removeOnClearedListener(@NonNull OnClearedListenerHost.OnClearedListener listener);

}
