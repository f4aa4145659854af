/*
 * Creates the view for a toast and supplies its placement; only createView must be implemented,
 * while placement defaults to centred with no offset or margin.
 */
package ui.toast;

import android.content.Context;
import android.view.View;

public interface ToastViewFactory<V extends View> {
    // Gravity.CENTER
    default int getGravity() {
        return 17;
    }

    default int getXOffset() {
        return 0;
    }

    default int getYOffset() {
        return 0;
    }

    default float getHorizontalMargin() {
        return 0.0f;
    }

    default float getVerticalMargin() {
        return 0.0f;
    }

    V createView(Context context);
}
