/*
 * Contract for showing and cancelling toasts and registering a display strategy with the
 * application.
 */
package ui.toast;

import android.app.Application;

import toastapi.ToastParams;

public interface ToastManager {
    void showToast(ToastParams toastParams);

    void cancelToast();

    void registerStrategy(Application application);
}
