/*
 * Wraps an SQLite program; the constructor takes the program but keeps no reference to it.
 */
package program;

import android.database.sqlite.SQLiteProgram;

/**
 * The base of a compiled framework SQLite program (FrameworkStatement).
 */
public class FrameworkProgram {
    public FrameworkProgram(SQLiteProgram program) {
    }
}
