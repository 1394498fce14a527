// Stand-in for Room's shared statement (AndroidX Room library): a statement of fixed SQL, compiled
// on the database through real SQLite.
package i;

import android.database.sqlite.SQLiteStatement;

import p0.w_2;

public abstract class d_2 {
    public final w_2 database;

    public d_2(w_2 database) {
        this.database = database;
    }

    /** The statement's SQL. */
    public abstract String n();

    /** Compiles the statement; the caller binds it, executes it and hands it to release. */
    public SQLiteStatement acquire() {
        // Unlike Room, which reuses one cached statement while it is unlocked, this stub compiles
        // a new statement on each call.
        return database.compileStatement(n());
    }

    public void release(SQLiteStatement statement) {
        statement.close();
    }
}
