package rnregistry;

/** The server environment the container talks to. */
public enum Environment2 {
    ONLINE, UAT, TEST
}
