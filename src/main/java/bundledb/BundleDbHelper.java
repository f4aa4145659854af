package bundledb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ximalaya.reactnative.bundle.RNBundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The database of installed business bundles: one table, named by name, holding each bundle's
 * config entry by bundle name.
 */
public class BundleDbHelper extends SQLiteOpenHelper {
    public String name;

    public BundleDbHelper(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, dbName, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + name + " (name TEXT PRIMARY KEY, configJson TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + name);
        onCreate(db);
    }

    /** The bundle of the cursor's row, or null when the row is empty or its config unreadable. */
    public static RNBundle fromCursor(Cursor cursor) {
        if (cursor == null || cursor.isAfterLast() || cursor.isBeforeFirst()) {
            return null;
        }
        int column = cursor.getColumnIndex("configJson");
        String json = column < 0 ? null : cursor.getString(column);
        if (json == null) {
            return null;
        }
        try {
            return new RNBundle(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }
}
