/*
 * Adapts a platform SQLiteStatement to the Statement interface by forwarding calls to it. An
 * insert returns the new row ID, and an update or delete returns the number of affected rows.
 */
package framework.sqlite;

import android.database.sqlite.SQLiteStatement;

import db.Statement;

import program.FrameworkProgram;

public final class FrameworkStatement extends FrameworkProgram implements Statement {
    public final SQLiteStatement statement;

    public FrameworkStatement(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override
    public final long executeInsert() {
        return this.statement.executeInsert();
    }

    @Override
    public final int executeUpdateDelete() {
        return this.statement.executeUpdateDelete();
    }
}
