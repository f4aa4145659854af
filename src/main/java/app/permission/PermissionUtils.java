/*
 * Reports whether the app currently holds the given permission, by checking that ContextCompat's
 * self-check result equals PERMISSION_GRANTED.
 */
package app.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public final class PermissionUtils {
    public PermissionUtils() {
    }

    public static boolean hasPermission(@NonNull Context context, @NonNull String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
