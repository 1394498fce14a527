/*
 * Lets callers get a writable database, set write-ahead logging and close it.
 */
package db;

/**
 * Opens a database on demand.
 */
public interface OpenHelper {
    void close();

    Database getWritableDatabase();

    void setWriteAheadLoggingEnabled(boolean enabled);
}
