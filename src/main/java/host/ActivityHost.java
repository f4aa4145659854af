package host;

import android.app.Activity;

/** A context that stands for the activity showing a React root view (written from XmReactRootView). */
public interface ActivityHost {
    void attachActivity(Activity activity);
}
