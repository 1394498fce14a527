// Stand-in for WorkManager's generated insertion adapters (AndroidX WorkManager/Room libraries).
// Kind 2 inserts SystemIdInfo rows (work.db.g_2); the entity of kind 3 is not shown by its caller.
package work.db;

import android.database.sqlite.SQLiteStatement;

import p0.w_2;

public class b_2 extends p0.d_2 {
    public final int kind;

    public b_2(Object owner, w_2 database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String n() {
        if (kind == 2) {
            return "INSERT OR REPLACE INTO SystemIdInfo (work_spec_id, generation, system_id) VALUES (?, ?, ?)";
        }
        // Room's generated adapters each return their own insert SQL, but this stub knows only
        // kind 2 and throws for any other kind.
        throw new IllegalStateException("No insert statement for kind " + kind);
    }

    @Override
    public void bind(SQLiteStatement statement, Object entity) {
        g_2 info = (g_2) entity;
        if (info.workSpecId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, info.workSpecId);
        }
        statement.bindLong(2, info.generation);
        statement.bindLong(3, info.systemId);
    }
}
