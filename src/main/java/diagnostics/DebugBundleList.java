package diagnostics;

import java.util.ArrayList;

/** Debug builds only: bundles set by hand, which win over the installed ones of the same name. */
public class DebugBundleList {
    public ArrayList bundles;
}
