/*
 * Lets callers add or remove callbacks run when the host is cleared; both calls are marked for the
 * main thread.
 */
package app.viewmodel;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

public interface OnClearedListenerHost {

    @MainThread
    void addOnClearedListener(@NonNull OnClearedListener listener);

    @MainThread
    void removeOnClearedListener(@NonNull OnClearedListener listener);

    interface OnClearedListener {
        void onCleared();
    }
}
