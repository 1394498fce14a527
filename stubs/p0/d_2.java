// Stand-in for Room's entity insertion adapter (AndroidX Room library).
package p0;

import android.database.sqlite.SQLiteStatement;

public abstract class d_2 extends i.d_2 {
    public d_2(w_2 database) {
        super(database);
    }

    /** Binds the entity's values into the insert statement. */
    public abstract void bind(SQLiteStatement statement, Object entity);

    /** Inserts the entity. */
    public void u(Object entity) {
        SQLiteStatement statement = acquire();
        try {
            bind(statement, entity);
            statement.executeInsert();
        } finally {
            release(statement);
        }
    }
}
