/*
 * Implements OpenHelper over DatabaseHelper, a platform SQLiteOpenHelper subclass that is created
 * lazily through LazyValue on first use. getWritableDatabase forces that creation. close and
 * setWriteAheadLoggingEnabled first compare the lazy value with Sentinels.UNINITIALIZED, so they
 * never build a helper just to act on it.
 */
package framework.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import kotlin.jvm.internal.Intrinsics;

import db.Database;
import db.OpenHelper;
import db.OpenHelperCallback;

import lazy.LazyValue;

import sentinel.Sentinels;

public final class FrameworkOpenHelper implements OpenHelper {
    public final Context context;
    public final String name;
    public final OpenHelperCallback callback;
    public final boolean useNoBackup;
    public final boolean allowDataLoss;
    public final LazyValue delegate;
    /**
     * Recorded whether or not the helper exists yet.
     */
    public boolean writeAheadLoggingEnabled;

    public FrameworkOpenHelper(Context context, String name, OpenHelperCallback callback, boolean useNoBackup, boolean allowDataLoss) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.useNoBackup = useNoBackup;
        this.allowDataLoss = allowDataLoss;
        this.delegate = new LazyValue(new DatabaseHelperFactory(2, this));
    }

    @Override
    public final void close() {
        // Closing before any database was requested does nothing.
        if (this.delegate.value != Sentinels.UNINITIALIZED) {
            ((DatabaseHelper) this.delegate.getValue()).close();
        }
    }

    @Override
    public final Database getWritableDatabase() {
        // Passing true asks for a writable database; the first call builds the helper.
        return ((DatabaseHelper) this.delegate.getValue()).getDatabase(true);
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        if (this.delegate.value != Sentinels.UNINITIALIZED) {
            SQLiteOpenHelper helper = (DatabaseHelper) this.delegate.getValue();
            Intrinsics.checkNotNullParameter(helper, "helper");
            helper.setWriteAheadLoggingEnabled(enabled);
        }
        this.writeAheadLoggingEnabled = enabled;
    }
}
