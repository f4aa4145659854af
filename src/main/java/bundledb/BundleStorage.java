package bundledb;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.ximalaya.reactnative.bundle.RNBaseBundle;
import com.ximalaya.reactnative.bundle.RNBundle;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Installed bundles: business bundles in the table tableName of dbHelper, the base bundle's config
 * in prefs, and the bundles read or saved so far in bundleCache by name.
 */
public class BundleStorage {
    public SQLiteOpenHelper dbHelper;
    public String tableName;
    public SharedPreferences prefs;
    public final HashMap<String, RNBundle> bundleCache = new HashMap<>();

    public void putCache(RNBundle bundle) {
        if (bundle != null && bundle.getName() != null) {
            bundleCache.put(bundle.getName(), bundle);
        }
    }

    public void addBundle(RNBundle bundle) {
        putCache(bundle);
    }

    public void onBundleLoaded(RNBundle bundle) {
        putCache(bundle);
    }

    public void onBundleSaved(RNBundle bundle) {
        if (!(bundle instanceof RNBaseBundle)) {
            putCache(bundle);
        }
    }

    /** The cached bundle of that name, else its row; null when there is neither. */
    public RNBundle getBusinessBundle(String name) {
        if (name == null) {
            return null;
        }
        RNBundle cached = bundleCache.get(name);
        if (cached != null || dbHelper == null) {
            return cached;
        }
        Cursor cursor = dbHelper.getReadableDatabase().query(tableName, null, "name=?", new String[]{name}, null, null, null);
        try {
            RNBundle bundle = cursor.moveToFirst() ? BundleDbHelper.fromCursor(cursor) : null;
            putCache(bundle);
            return bundle;
        } finally {
            cursor.close();
        }
    }

    /** Stores the base bundle's config; null removes it. */
    public void saveBaseBundle(RNBaseBundle bundle) {
        if (prefs == null) {
            return;
        }
        if (bundle == null || bundle.configJson == null) {
            prefs.edit().remove(tableName + "_base").apply();
        } else {
            prefs.edit().putString(tableName + "_base", bundle.configJson).apply();
        }
    }

    public RNBaseBundle getBaseBundle() {
        String json = prefs == null ? null : prefs.getString(tableName + "_base", null);
        if (json == null) {
            return null;
        }
        try {
            return new RNBaseBundle(new JSONObject(json));
        } catch (Exception e) {
            return null;
        }
    }
}
