/*
 * Narrows OnClearedListenerHost by marking its add and remove listener methods @MainThread and
 * their listener argument @NonNull; it adds no other methods.
 */
package viewmodel.store;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import app.viewmodel.OnClearedListenerHost;

public interface ClearedListenerOwnerA extends OnClearedListenerHost {
    @Override
    @MainThread
    void addOnClearedListener(@NonNull OnClearedListenerHost.OnClearedListener listener);

    @Override
    @MainThread
    void removeOnClearedListener(@NonNull OnClearedListenerHost.OnClearedListener listener);

}
