/*
 * Holds the line separator from XLogger.instance, read once when the class loads.
 */
package logging;

public final class LineSeparators {
    public static final String lineSeparator = XLogger.instance.lineSeparator();
}
