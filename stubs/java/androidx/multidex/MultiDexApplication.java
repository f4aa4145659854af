// Stand-in for androidx.multidex (not on Maven Central): on API 21+ the platform loads every dex itself, so the base is a plain Application.
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
