package XMC.Base.Interface;

/**
 * Starts the StringBuilders the generated toString methods and log lines build on.
 */
public final class ToStringHelper {
    public static StringBuilder start(String first) {
        return new StringBuilder(first);
    }

    public static StringBuilder builderOf(String first) {
        return new StringBuilder(first);
    }

    public static StringBuilder createBuilder(String first) {
        return new StringBuilder(first);
    }

    public static StringBuilder newBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
