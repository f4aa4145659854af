/*
 * Turns the timestamps of one bundle load into a loadBundle event, then resets itself so the same
 * timer can time the next load.
 */
package bundle.metrics;

import com.ximalaya.reactnative.bundle.RNBundle;

import rnregistry.RNContainerConfig;

import java.util.HashMap;

public final class BundleLoadTimer {
    public RNBundle bundle;
    public long startTime = -1;
    public long frameworkRunLoopTime = -1;
    public long runLoopTime = -1;
    public boolean isDirect = true;
    public boolean reported = false;
    public boolean applicationRunning;
    
    public final void finish() {
        // Values of zero or below, including the reset value -1, mean no load is being timed, so
        // nothing is sent; otherwise bundle must be non-null. For example, start 1000 and
        // runLoopTime 1250 send runloop 250.
        if (this.startTime > 0) {
            HashMap hashMap = new HashMap();
            hashMap.put("bundle", this.bundle.getName());
            hashMap.put("version", this.bundle.version);
            hashMap.put("frameworkrunloop", Long.valueOf(this.frameworkRunLoopTime - this.startTime));
            hashMap.put("runloop", Long.valueOf(this.runLoopTime - this.startTime));
            hashMap.put("isDirect", Boolean.valueOf(this.isDirect));
            RNContainerConfig.reportEvent("loadBundle", hashMap);
        }
        // The reset runs whether or not an event was sent; bundle and applicationRunning keep
        // their values.
        this.startTime = -1;
        this.frameworkRunLoopTime = -1;
        this.runLoopTime = -1;
        this.isDirect = true;
        this.reported = false;
    }
}
