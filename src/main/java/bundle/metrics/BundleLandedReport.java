/*
 * Sends at most one bundleLanded event per instance through RNContainerConfig.reportEvent, with
 * the bundle's name, version and outcome. Callers fill the public fields first; reportFailure
 * stores a message and then reports failure.
 */
package bundle.metrics;

import java.util.HashMap;

import rnregistry.RNContainerConfig;

public final class BundleLandedReport {
    public String bundleName;
    public String bundleVersion;
    public boolean errorFramework;
    public String errorMessage;
    public boolean reported;
    
    public final synchronized void reportFailure(String message) {
        this.errorMessage = message;
        report(false);
    }
    
    public final void report(boolean success) {
        // The flag is set before the event is built, so every later report or reportFailure call
        // sends nothing.
        if (!this.reported) {
            this.reported = true;
            HashMap hashMap = new HashMap();
            hashMap.put("bundle", this.bundleName);
            hashMap.put("version", this.bundleVersion);
            hashMap.put("suc", Boolean.valueOf(success));
            // Only a failure carries the framework flag and the message.
            if (!success) {
                hashMap.put("errorframework", Boolean.valueOf(this.errorFramework));
                hashMap.put("errormsg", this.errorMessage);
            }
            RNContainerConfig.reportEvent("bundleLanded", hashMap);
        }
    }
}
