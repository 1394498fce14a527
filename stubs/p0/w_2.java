// Stand-in for the Room database (AndroidX Room library): minimal version over a real SQLiteDatabase.
package p0;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Looper;

public class w_2 {
    public final SQLiteDatabase database;
    public final boolean allowMainThreadQueries;

    public w_2(SQLiteDatabase database, boolean allowMainThreadQueries) {
        this.database = database;
        this.allowMainThreadQueries = allowMainThreadQueries;
    }

    /** Checks that the database is not used from the main thread (unless allowed). */
    public void b() {
        if (!allowMainThreadQueries && Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("Database access on the main thread is not allowed");
        }
    }

    /** Begins a transaction. */
    public void c() {
        b();
        database.beginTransaction();
    }

    /** Marks the current transaction successful. */
    public void o() {
        database.setTransactionSuccessful();
    }

    /** Ends the current transaction. */
    public void k() {
        // Room's endTransaction also refreshes its invalidation tracker once no transaction
        // remains, but this stub only ends the SQLite transaction.
        database.endTransaction();
    }

    public SQLiteStatement compileStatement(String sql) {
        b();
        return database.compileStatement(sql);
    }
}
