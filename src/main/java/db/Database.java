/*
 * Wraps a framework SQLiteDatabase for the db types; each compileStatement call compiles the SQL
 * anew and wraps the result in a FrameworkStatement.
 */
package db;

import android.database.sqlite.SQLiteDatabase;

import framework.sqlite.FrameworkStatement;

/**
 * An open database as handed out by an OpenHelper: the framework database it wraps, and the
 * statements compiled on it.
 */
public final class Database {
    public final SQLiteDatabase database;

    public Database(SQLiteDatabase database) {
        this.database = database;
    }

    public final Statement compileStatement(String sql) {
        return new FrameworkStatement(this.database.compileStatement(sql));
    }
}
