package app.bundle;

import java.util.ArrayList;

/** The business bundles the last config refresh listed. */
public class ServerBundleRepo {
    public ArrayList bundles;
}
