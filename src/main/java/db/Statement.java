package db;

/**
 * A compiled statement that inserts, updates or deletes rows.
 */
public interface Statement {
    /**
     * Returns the row ID of the inserted row, or -1 on failure.
     */
    long executeInsert();

    /**
     * Returns the number of rows changed.
     */
    int executeUpdateDelete();
}
