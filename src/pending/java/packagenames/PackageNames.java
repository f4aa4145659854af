package packagenames;

import marker.PackageMarker;

public final class PackageNames {
    public static final String packagePrefix;
    
    static {
        // Package name of PackageMarker, including the trailing dot.
        String name = PackageMarker.class.getName();
        // 46 is '.'; for a.b.PackageMarker this yields "a.b.", and a name without a dot yields "".
        packagePrefix = name.substring(0, name.lastIndexOf(46) + 1);
    }
}
