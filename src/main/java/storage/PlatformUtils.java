/*
 * Wraps two platform calls: creating a low-importance notification channel and joining path
 * segments.
 */
package storage;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import java.nio.file.Path;
import java.nio.file.Paths;

public final class PlatformUtils {
	public static NotificationChannel createNotificationChannel(String id, String name) {
		return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
	}

	public static Path pathOf(String[] paths) {
		// The empty first segment leaves the path built purely from the array, so {"a","b"} gives
		// a/b.
		return Paths.get("", paths);
	}
}
