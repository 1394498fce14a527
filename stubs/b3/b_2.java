// Stand-in for Room's cursor helpers (AndroidX Room library).
package b3;

import android.database.Cursor;

public class b_2 {
    /** Index of the named column; throws if the cursor has no such column. */
    public static int i(Cursor cursor, String name) {
        // This stub tries only the exact name, whereas Room also tries the name in backticks
        // before throwing.
        return cursor.getColumnIndexOrThrow(name);
    }
}
