// Stand-in for the Hermes runtime's property reader (f.f(key)): answers the JVM system property, "" when unset.
package com.facebook.hermes.intl;

public final class f {
    public static String f(String key) {
        return System.getProperty(key, "");
    }
}
