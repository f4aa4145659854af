/*
 * Maps a library name through LibraryNameMapper and places the result in the app's private lib
 * directory, alongside a set of loaded libraries and an ApkLibFinder.
 */
package app.nativelibs;

import android.content.Context;

import java.io.File;
import java.util.HashSet;
import java.util.Locale;

public final class NativeLibManager {

	public final LibraryNameMapper nameEncoder;

	public final HashSet loadedLibs;

	public final ApkLibFinder apkFinder;

	public NativeLibManager() {
		this.nameEncoder = new LibraryNameMapper();

		this.loadedLibs = new HashSet();
		this.apkFinder = new ApkLibFinder();
	}

	public static void logDebug(String pattern, Object... args) {
		String.format(Locale.US, pattern, args);
	}

	public final File getLibFile(Context context, String name) {
		String baseName = nameEncoder.mapName(name);

		// getDir creates the private lib directory if it is missing; the library file itself is
		// not created.
		return new File(context.getDir("lib", Context.MODE_PRIVATE), baseName);
	}
}
