// Stand-in for Room's query with bound arguments (AndroidX Room library).
package p0;

import android.database.sqlite.SQLiteProgram;

public class z_2 {
    public final String sql;
    /** Bound values by 1-based index; null binds NULL. */
    public final Object[] bindings;

    public z_2(int argCount, String sql) {
        this.sql = sql;
        this.bindings = new Object[argCount + 1];
    }

    /** Makes a query of the given SQL with argCount arguments. */
    public static z_2 w(int argCount, String sql) {
        return new z_2(argCount, sql);
    }

    /** Binds NULL. */
    public void f(int index) {
        bindings[index] = null;
    }

    /** Binds a string. */
    public void m(int index, String value) {
        bindings[index] = value;
    }

    /** Binds a long. */
    public void q(int index, long value) {
        bindings[index] = value;
    }

    /** Releases the query; its bound values are dropped. */
    public void x() {
        // Room's release returns the query to a shared pool for reuse, but this stub only clears
        // the bound values.
        java.util.Arrays.fill(bindings, null);
    }

    /** Binds the stored values into the compiled program. */
    public void bindTo(SQLiteProgram program) {
        for (int index = 1; index < bindings.length; index++) {
            Object value = bindings[index];
            if (value == null) {
                program.bindNull(index);
            } else if (value instanceof Long) {
                program.bindLong(index, (Long) value);
            } else {
                program.bindString(index, (String) value);
            }
        }
    }
}
