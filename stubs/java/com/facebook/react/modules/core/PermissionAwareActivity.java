/*
 * Lacks React Native's shouldShowRequestPermissionRationale method.
 */
package com.facebook.react.modules.core;

/** Stand-in for React Native's PermissionAwareActivity. */
public interface PermissionAwareActivity {
    int checkPermission(String permission, int pid, int uid);

    int checkSelfPermission(String permission);

    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
