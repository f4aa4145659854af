/*
 * Accepts a file whose name starts with the stored prefix; the directory argument is not
 * consulted.
 */
package app.nativelibs;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFilter implements FilenameFilter {

	public final String prefix;

	public PrefixFilter(String prefix) {
		this.prefix = prefix;
	}

	@Override
	public final boolean accept(File dir, String name) {
		return name.startsWith(prefix);
	}
}
