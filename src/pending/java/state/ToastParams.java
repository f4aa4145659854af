/*
 * Holds a toast's priority and whether it can be cancelled and dismissed, compared by value over
 * all three fields.
 */
package state;

import com.facebook.infer.annotation.Nullsafe;

import javax.annotation.Nullable;

@Nullsafe(Nullsafe.Mode.LOCAL)
public final class ToastParams implements ErrorDetail {
    /**
     * Default settings: the highest possible priority, with both flags on.
     */
    public static final ToastParams DEFAULT;

    static {
        ToastParams toastParams = new ToastParams();
        toastParams.priority = Integer.MAX_VALUE;
        toastParams.cancelable = true;
        toastParams.dismissible = true;
        DEFAULT = toastParams;
    }

    public int priority;
    public boolean cancelable;
    public boolean dismissible;

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ToastParams)) {
            return false;
        }
        ToastParams toastParams = (ToastParams) obj;
        return this.priority == toastParams.priority && this.cancelable == toastParams.cancelable && this.dismissible == toastParams.dismissible;
    }

    @Override
    public final int hashCode() {
        // Each flag toggles its own bit, 22 for cancelable and 23 for dismissible; priority 1 with
        // only cancelable set gives 4194305.
        return (this.dismissible ? 8388608 : 0) ^ (this.priority ^ (this.cancelable ? 4194304 : 0));
    }
}
