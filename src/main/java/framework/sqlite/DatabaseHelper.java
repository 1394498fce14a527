/*
 * Adapts SQLiteOpenHelper to the db callback: the version comes from the callback, and each
 * framework create or upgrade is passed on with the SQLiteDatabase wrapped in a new Database.
 */
package framework.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import db.Database;
import db.OpenHelperCallback;

/**
 * The framework open helper behind FrameworkOpenHelper. Schema work goes to the callback; a
 * failure there is rethrown as a CallbackException of type 1 (create) or 2 (upgrade).
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    public final OpenHelperCallback callback;

    public DatabaseHelper(Context context, String name, OpenHelperCallback callback) {
        super(context, name, null, callback.version);
        this.callback = callback;
    }

    public final Database getDatabase(boolean writable) {
        // A new wrapper is made per call; the framework helper keeps the open SQLiteDatabase
        // itself.
        return new Database(writable ? getWritableDatabase() : getReadableDatabase());
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        try {
            this.callback.onCreate(new Database(db));
        } catch (Throwable t) {
            throw new CallbackException(1, t);
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            this.callback.onUpgrade(new Database(db), oldVersion, newVersion);
        } catch (Throwable t) {
            throw new CallbackException(2, t);
        }
    }
}
