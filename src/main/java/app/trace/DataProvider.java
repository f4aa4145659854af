package app.trace;

/**
 * Supplies the data of a view or page an event was taken from.
 */
public interface DataProvider {
}
