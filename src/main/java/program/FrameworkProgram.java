package program;

import android.database.sqlite.SQLiteProgram;

/**
 * Wraps a compiled framework SQLite program.
 */
public class FrameworkProgram {
    public final SQLiteProgram program;

    public FrameworkProgram(SQLiteProgram program) {
        this.program = program;
    }
}
