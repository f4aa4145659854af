/*
 * Supports a key/value table that holds JSON text. It builds an IN clause for many keys,
 * deep-merges JSON objects, and stores a value by merging it into any existing row before
 * replacing that row.
 */
package storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class StorageHelper {
	public static String makePlaceholders(int len) {
		String[] holders = new String[len];
		Arrays.fill(holders, "?");
		// For 3 this gives key IN (?, ?, ?); 0 gives an empty list, and a negative length throws.
		return "key IN (" + TextUtils.join(", ", holders) + ")";
	}

	/**
	 * Nested objects present on both sides merge recursively, and otherwise the value from other
	 * overwrites, so {a:{x:1},b:2} plus {a:{y:3},b:{z:4}} gives {a:{x:1,y:3},b:{z:4}}.
	 */
	public static void mergeJson(JSONObject dest, JSONObject other) throws JSONException {
		Iterator<String> keys = other.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			JSONObject srcDict = other.optJSONObject(key);
			JSONObject destDict = dest.optJSONObject(key);
			if (srcDict != null && destDict != null) {
				mergeJson(destDict, srcDict);
				dest.put(key, destDict);
			} else {
				dest.put(key, other.get(key));
			}
		}
	}

	public static boolean mergeAndStore(SQLiteDatabase db, String key, String value)
			throws JSONException {
		Cursor dbCursor =
				db.query(
						"catalystLocalStorage",
						new String[] {"value"},
						"key=?",
						new String[] {key},
						null,
						null,
						null);
		String oldValue;
		try {
			oldValue = dbCursor.moveToFirst() ? dbCursor.getString(0) : null;
		} finally {
			dbCursor.close();
		}
		if (oldValue != null) {
			// Both the old and the new value must parse as JSON objects, or a JSONException
			// propagates.
			JSONObject oldJSONObject = new JSONObject(oldValue);
			JSONObject newJSONObject = new JSONObject(value);
			mergeJson(oldJSONObject, newJSONObject);
			value = oldJSONObject.toString();
		}
		ContentValues contentValues = new ContentValues();
		contentValues.put("key", key);
		contentValues.put("value", value);
		return -1 != db.insertWithOnConflict(
				"catalystLocalStorage", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
