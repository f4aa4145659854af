package printer;

/**
 * Where formatted log lines go.
 */
public interface LogPrinter {
    void println(int level, String tag, String msg);
}
