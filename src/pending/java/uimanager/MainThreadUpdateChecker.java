/*
 * Lets mainThreadOnly suppress update checks, deferring to the superclass's hasUpdates otherwise.
 */
package uimanager;

import android.os.Looper;

import com.facebook.react.uimanager.c;

public final class MainThreadUpdateChecker extends c {
    public Boolean mainThreadOnly;
    
    public MainThreadUpdateChecker() {
        this.mainThreadOnly = null;
    }
    
    @Override
    public final boolean hasUpdates() {
        Boolean bool = this.mainThreadOnly;
        // Null defers to the superclass; false always returns false; true returns false off the
        // main looper and defers on it.
        if (bool != null && (!bool.booleanValue() || Looper.getMainLooper() != Looper.myLooper())) {
            return false;
        }
        return super.hasUpdates();
    }
}
