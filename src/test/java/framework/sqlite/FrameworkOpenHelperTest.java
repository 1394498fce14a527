/*
 * Both tests build FrameworkOpenHelper over Robolectric's SQLite with an inline
 * OpenHelperCallback(1); the first records onCreate calls in a list so it can show exactly when
 * the schema is made, and the second throws from onCreate to see how that failure leaves
 * getWritableDatabase.
 */
package framework.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.DatabaseUtils;

import db.Database;
import db.OpenHelperCallback;
import db.Statement;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sentinel.Sentinels;

@RunWith(RobolectricTestRunner.class)
public class FrameworkOpenHelperTest {

    /** The database opens on first use, its schema comes from the callback, and statements write through SQLite. */
    @Test
    public void opensLazilyAndStatementsWrite() {
        List<String> created = new ArrayList<>();
        OpenHelperCallback callback = new OpenHelperCallback(1) {
            public void onCreate(Database db) {
                created.add("create");
                db.database.execSQL("CREATE TABLE t (id INTEGER PRIMARY KEY, name TEXT)");
            }

            public void onUpgrade(Database db, int oldVersion, int newVersion) {
            }
        };
        FrameworkOpenHelper helper = new FrameworkOpenHelper(RuntimeEnvironment.getApplication(), "t.db", callback, true, false);
        // Set before the database exists; the check on the opened database shows the setting is
        // kept and applied when it opens.
        helper.setWriteAheadLoggingEnabled(true);
        assertSame(Sentinels.UNINITIALIZED, helper.delegate.value);
        assertTrue(created.isEmpty());

        Database db = helper.getWritableDatabase();
        assertEquals(List.of("create"), created);
        assertTrue(db.database.isWriteAheadLoggingEnabled());
        // With the constructor arguments above, the file is expected under getNoBackupFilesDir().
        assertTrue(db.database.getPath().startsWith(RuntimeEnvironment.getApplication().getNoBackupFilesDir().getPath()));
        Statement insert = db.compileStatement("INSERT INTO t (name) VALUES ('a')");
        // t.id is an INTEGER PRIMARY KEY, so it aliases the rowid that executeInsert returns: 1
        // and then 2 on the new table, with the one compiled statement run twice.
        assertEquals(1, insert.executeInsert());
        assertEquals(2, insert.executeInsert());
        // The UPDATE has no WHERE clause, so it changes both rows and reports 2.
        assertEquals(2, db.compileStatement("UPDATE t SET name = 'b'").executeUpdateDelete());
        assertEquals(2, DatabaseUtils.queryNumEntries(db.database, "t", "name = 'b'"));
        helper.close();
        assertFalse(db.database.isOpen());
    }

    /** A failing schema callback surfaces as a CallbackException of type 1 carrying the cause. */
    @Test
    public void failingCreateThrowsCallbackException() {
        IllegalStateException failure = new IllegalStateException("bad schema");
        OpenHelperCallback callback = new OpenHelperCallback(1) {
            public void onCreate(Database db) {
                throw failure;
            }

            public void onUpgrade(Database db, int oldVersion, int newVersion) {
            }
        };
        try {
            // The null name and false flags differ from the first test; only the failure path
            // matters here, and fail() is reached only if no exception came out.
            new FrameworkOpenHelper(RuntimeEnvironment.getApplication(), null, callback, false, false).getWritableDatabase();
            fail();
        } catch (CallbackException e) {
            assertEquals(1, e.callbackType);
            assertSame(failure, e.getCause());
        }
    }
}
