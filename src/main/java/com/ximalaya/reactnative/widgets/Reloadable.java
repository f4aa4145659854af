/*
 * Contract for a component that can restart its own content loading.
 */
package com.ximalaya.reactnative.widgets;

public interface Reloadable {
    void reload();
}
