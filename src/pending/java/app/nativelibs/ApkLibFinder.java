package app.nativelibs;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ApkLibFinder {

	/**
	 * Given a list of ABIs and a library filename, find an APK entry for a library.
	 *
	 * @param context Application context.
	 * @param abis List of ABIs to look for, in order of most to least desirable.
	 * @param libName Library file name.
	 * @param manager {@link NativeLibManager} instance for debug logging.
	 */
	public static LibEntry findLibraryEntry(Context context, String[] abis, String libName,
			NativeLibManager manager) {
		ApplicationInfo appInfo = context.getApplicationInfo();
		final String[] apkPaths;
		// Without split APKs only the base APK is searched; otherwise the base comes first and
		// then each split in the platform's order.
		if (appInfo.splitSourceDirs == null || appInfo.splitSourceDirs.length == 0) {
			apkPaths = new String[] { appInfo.sourceDir };
		} else {
			apkPaths = new String[appInfo.splitSourceDirs.length + 1];
			apkPaths[0] = appInfo.sourceDir;
			System.arraycopy(appInfo.splitSourceDirs, 0, apkPaths, 1, appInfo.splitSourceDirs.length);
		}

		LibEntry libEntry = null;
		ZipFile zipFile = null;

		apkLoop: for (String apkPath : apkPaths) {
			zipFile = null;
			// Opening is tried up to five times, and failures are ignored.
			for (int tries = 0; tries < 5; tries++) {
				try {
					zipFile = new ZipFile(new File(apkPath), ZipFile.OPEN_READ);
					break;
				} catch (IOException e) {
					// Ignore
				}
			}

			if (zipFile != null) {
				for (int tries = 0; tries < 5; tries++) {
					for (String abi : abis) {
						// Entries are named lib/<abi>/<libName>, e.g. "lib/arm64-v8a/libfoo.so".
						// ABIs are tried in the given order, so the first listed ABI that has the
						// file wins.
						String path = "lib" + File.separatorChar + abi + File.separatorChar + libName;

						NativeLibManager.logDebug("Looking for %s in APK %s...", path, apkPath);

						ZipEntry entry = zipFile.getEntry(path);
						if (entry != null) {
							libEntry = new LibEntry();
							// The archive stays open on success; the caller owns it and must close
							// it, e.g. with closeQuietly.
							libEntry.zipFile = zipFile;
							libEntry.entry = entry;
							break apkLoop;
						}
					}
				}

				try {
					zipFile.close();
				} catch (IOException e) {
					// Ignore
				}
			}
		}

		// Null when no searched APK contains the library under any given ABI.
		return libEntry;
	}

	public static final class LibEntry {
		public ZipFile zipFile;
		public ZipEntry entry;
	}

	public static void closeQuietly(Closeable closeable) {
		if (closeable == null) {
			return;
		}

		try {
			closeable.close();
		} catch (IOException e) {
			// No worries here. We tried.
		}
	}
}
