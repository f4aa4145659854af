/*
 * Sends each log line to a fixed array of printers, in array order.
 */
package group;

import printer.LogPrinter;

/**
 * Hands every line to each of its printers.
 */
public class LogPrinterGroup implements LogPrinter {
    public LogPrinter[] printers;

    public LogPrinterGroup(int size) {
        // The slots start as null and are filled in by the caller. Null slots are skipped when
        // printing.
        printers = new LogPrinter[size];
    }

    @Override
    public void println(int level, String tag, String msg) {
        for (LogPrinter p : printers) {
            if (p != null) p.println(level, tag, msg);
        }
    }
}
