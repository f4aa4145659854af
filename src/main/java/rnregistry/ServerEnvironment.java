package rnregistry;

/** The server environment the container talks to. */
public enum ServerEnvironment {
    ONLINE, UAT, TEST
}
