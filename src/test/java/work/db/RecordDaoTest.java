/*
 * Three tests each build RecordDao through a different constructor. The first wraps an in-memory
 * SQLite database in p0.w_2 and checks SystemIdInfo lookups by work-spec id and generation, a
 * failed insert that leaves nothing behind, and both WorkProgressDeleteQuery forms; the second
 * checks what an ActionMode.Callback receives; the third checks e() on a view whose removal is
 * still in transition.
 */
package work.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordDaoTest {

    /** SystemIdInfo rows go in and come back through the Room stand-ins; WorkProgress rows are deleted. */
    @Test
    public void systemIdInfoAndWorkProgressGoThroughSqlite() {
        // SQLiteDatabase.create(null) gives an in-memory database, so the tables exist only for
        // this test.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE SystemIdInfo (work_spec_id TEXT NOT NULL, generation INTEGER NOT NULL,"
                + " system_id INTEGER NOT NULL, PRIMARY KEY(work_spec_id, generation))");
        db.execSQL("CREATE TABLE WorkProgress (work_spec_id TEXT NOT NULL, progress BLOB)");
        p0.w_2 room = new p0.w_2(db, true);
        RecordDao dao = new RecordDao(room);

        dao.insertSystemIdInfo(new g_2(1, 42, "spec"));
        dao.insertSystemIdInfo(new g_2(2, 43, "spec"));
        // The assertions read g_2(2, 43, "spec") back as generation 2, systemId 43 and workSpecId
        // "spec", found by GenerationalId(2, "spec").
        g_2 info = dao.getSystemIdInfo(new GenerationalId(2, "spec"));
        assertEquals("spec", info.workSpecId);
        assertEquals(2, info.generation);
        assertEquals(43, info.systemId);
        assertEquals(42, dao.getSystemIdInfo(new GenerationalId(1, "spec")).systemId);
        assertNull(dao.getSystemIdInfo(new GenerationalId(3, "spec")));
        assertNull(dao.getSystemIdInfo(new GenerationalId(1, "other")));
        // A failed insert ends the transaction without committing.
        db.execSQL("CREATE TRIGGER refuse BEFORE INSERT ON SystemIdInfo WHEN NEW.system_id < 0"
                + " BEGIN SELECT RAISE(ABORT, 'refused'); END");
        // The trigger above aborts any insert with a negative system_id, so this insert fails
        // inside the DAO; afterwards no transaction may stay open and the row count must still be
        // 2.
        try {
            dao.insertSystemIdInfo(new g_2(5, -1, "spec"));
        } catch (RuntimeException expected) {
        }
        assertTrue(!db.inTransaction());
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "SystemIdInfo"));

        db.execSQL("INSERT INTO WorkProgress VALUES ('a', x'01'), ('a', x'02'), ('b', x'03')");
        // With 0 the statement takes one bound work-spec id and deletes that spec's rows, the two
        // for 'a'.
        SQLiteStatement one = new WorkProgressDeleteQuery(room, 0).acquire();
        one.bindString(1, "a");
        assertEquals(2, one.executeUpdateDelete());
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "WorkProgress"));
        // With 1 nothing is bound, and the one remaining row, 'b', is deleted.
        assertEquals(1, new WorkProgressDeleteQuery(room, 1).acquire().executeUpdateDelete());
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "WorkProgress"));
    }

    /** The action-mode callbacks get framework wrappers that hand on to the support mode, menu and item. */
    @Test
    public void actionModeCallbacksGetCachedWrappers() {
        Context context = RuntimeEnvironment.getApplication();
        List<Object[]> calls = new ArrayList<>();
        // Each method records its name and arguments, and prepare returns false, so the asserted
        // results true, false, true show the DAO hands back what the callback returned.
        ActionMode.Callback callback = new ActionMode.Callback() {
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                calls.add(new Object[] {"create", mode, menu});
                return true;
            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                calls.add(new Object[] {"prepare", mode, menu});
                return false;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                calls.add(new Object[] {"click", mode, item});
                return true;
            }

            public void onDestroyActionMode(ActionMode mode) {
                calls.add(new Object[] {"destroy", mode});
            }
        };
        h.b_2 mode = new h.b_2() {
            public void setTitle(CharSequence title) { }
            public void setTitle(int resId) { }
            public void setSubtitle(CharSequence subtitle) { }
            public void setSubtitle(int resId) { }
            public void setCustomView(View view) { }
            public void invalidate() { }
            public void finish() { }
            public i.o_2 getMenu() { return null; }
            public CharSequence getTitle() { return null; }
            public CharSequence getSubtitle() { return null; }
            public View getCustomView() { return null; }
            public android.view.MenuInflater getMenuInflater() { return null; }
        };
        i.o_2 menu = (i.o_2) proxy(i.o_2.class);
        v.b_2 item = (v.b_2) proxy(v.b_2.class);

        RecordDao dao = new RecordDao(context, callback);
        assertTrue(dao.d(mode, menu));
        assertTrue(!dao.b(mode, menu));
        assertTrue(dao.a(mode, item));
        dao.c(mode);

        assertEquals(4, calls.size());
        // All four calls must get the same framework ActionMode, so the wrapper for one support
        // mode is made once and reused.
        ActionMode wrapped = (ActionMode) calls.get(0)[1];
        for (Object[] call : calls) {
            assertSame(wrapped, call[1]);
        }
        assertSame(mode, ((h.g_2) wrapped).b);
        // Create and prepare must receive the same menu wrapper, which holds the proxy menu, and
        // the click gets a wrapper holding the proxy item.
        assertSame(calls.get(0)[2], calls.get(1)[2]);
        assertSame(menu, ((i.f0_2) calls.get(0)[2]).menu);
        assertSame(item, ((i.w_2) calls.get(2)[2]).item);
    }

    /**
     * Builds an interface instance whose hashCode and equals follow object identity and whose
     * other methods return null; the assertions only compare identity.
     */
    private static Object proxy(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> method.getName().equals("hashCode") ? System.identityHashCode(proxy)
                        : method.getName().equals("equals") ? proxy == args[0] : null);
    }

    /** e() clears the view's animation, ends the container's transition and completes the effect. */
    @Test
    public void endClearsAnimationAndEndsTransition() {
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        View view = new View(RuntimeEnvironment.getApplication());
        container.addView(view);
        // startViewTransition before removeView keeps the removed view as a disappearing child
        // with its parent still set until endViewTransition, which e() must bring about for
        // getParent() to become null.
        container.startViewTransition(view);
        container.removeView(view);
        view.setAnimation(new AlphaAnimation(0f, 1f));
        androidx.fragment.app.g_2 effect = new androidx.fragment.app.g_2();

        new RecordDao(view, container, effect, new androidx.fragment.app.i_2()).e();

        assertNull(view.getAnimation());
        assertNull(view.getParent());
        assertTrue(effect.completed);
    }
}
