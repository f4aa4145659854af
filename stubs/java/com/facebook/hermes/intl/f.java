// Stand-in for the Hermes runtime's debug helpers: f(key) reads a property (the JVM system property, "-1" when unset); j/e open and close a trace section, which nothing records here.
package com.facebook.hermes.intl;

public final class f {
    public static String f(String key) {
        return System.getProperty(key, "-1");
    }

    public static void j(String section) {
    }

    public static void e() {
    }
}
