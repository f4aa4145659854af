package app.bundle;

import java.util.HashMap;

/** The bundles in use, by name. */
public class ActiveBundles {
    public HashMap bundles;
}
