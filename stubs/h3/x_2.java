// Stand-in for the Room query helper (AndroidX Room library; obfuscated name h3.x_2): runs a p0.z_2 query on a
// p0.w_2 database and gives the real SQLite cursor.
package h3;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;

public final class x_2 {
    public static Cursor u(p0.w_2 database, p0.z_2 query) {
        return database.database.rawQueryWithFactory((db, driver, editTable, program) -> {
            query.bindTo(program);
            return new SQLiteCursor(driver, editTable, program);
        }, query.sql, null, null);
    }
}
