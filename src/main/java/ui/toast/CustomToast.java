package ui.toast;

import android.view.View;
import android.widget.TextView;

/**
 * A toast the strategy can style: a view with a message TextView, text, duration, gravity, margins.
 * android.widget.Toast already has these methods, so a Toast subclass implements it as is.
 */
public interface CustomToast {
    void setView(View view);

    void setText(CharSequence text);

    void setDuration(int duration);

    void setGravity(int gravity, int xOffset, int yOffset);

    void setMargin(float horizontalMargin, float verticalMargin);

    void show();

    void cancel();

    /**
     * The view itself when it is a TextView, else its child with id android:id/message; null if
     * there is neither.
     */
    default TextView findMessageView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        View message = view.findViewById(android.R.id.message);
        return message instanceof TextView ? (TextView) message : null;
    }
}
