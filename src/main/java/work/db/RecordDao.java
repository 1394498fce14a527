/*
 * Holds four untyped fields whose roles are set by the constructor, and each method casts them to
 * the types its role needs. With a Context and an ActionMode.Callback, the callbacks from h.a_2
 * are forwarded to the platform callback through cached mode and menu wrappers. With a Context and
 * a table name, it opens a writable database, and loadRecords fills a sorted list of FormData from
 * that table. With a p0.w_2 database, it reads and writes SystemIdInfo rows, and the provider
 * constructor backs get(). A method called on an instance built by a different constructor fails
 * on its casts.
 */
package work.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import h3.x_2;

import i.f0_2;
import i.w_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import work.db.b_2;
import work.db.g_2;
import work.db.h_2;

import p0.z_2;

import app.records.DatabaseHelper;
import app.records.FormData;
import app.util.AppUtils;

/**
 * Shared holder whose four fields take different roles depending on the constructor used.
 */
public final class RecordDao implements h.a_2, x.a_2, b2.b_2 {
    public final Object host;
    public final Object source;
    public final Object store;
    public final Object extra;

    /**
     * The wrapper list and the menu map start empty and are filled lazily by getActionModeWrapper
     * and getMenuWrapper.
     */
    public RecordDao(Context context, ActionMode.Callback callback) {
        host = context;
        source = callback;
        store = new ArrayList<>();
        extra = new o.i_2();
    }

    /**
     * Puts only the columns of the record's type. An unknown type gives an empty ContentValues,
     * type must not be null, and _id is never put.
     */
    public static ContentValues toContentValues(FormData record) {
        ContentValues values = new ContentValues();
        if (record.type.equals("person")) {
            values.put("record", record.record);
            values.put("title", record.title);
            values.put("first_name", record.firstName);
            values.put("last_name", record.lastName);
            values.put("position", record.position);
            values.put("street", record.street);
            values.put("city", record.city);
            values.put("state", record.state);
            values.put("zip", record.zip);
            values.put("phone", record.phone);
            values.put("email", record.email);
            values.put("website", record.website);
        } else if (record.type.equals("corp")) {
            values.put("record", record.record);
            values.put("name", record.name);
            values.put("street", record.street);
            values.put("city", record.city);
            values.put("state", record.state);
            values.put("zip", record.zip);
            values.put("phone", record.phone);
            values.put("email", record.email);
            values.put("website", record.website);
            values.put("department", record.department);
        } else if (record.type.equals("vehicle")) {
            values.put("record", record.record);
            values.put("make", record.make);
            values.put("model", record.model);
            values.put("year", record.year);
            values.put("body_type", record.bodyType);
            values.put("vin", record.vin);
            values.put("odometer", record.odometer);
            values.put("measure", record.measure);
        } else if (record.type.equals("watercraft")) {
            values.put("record", record.record);
            values.put("make", record.make);
            values.put("model", record.model);
            values.put("year", record.year);
            values.put("style", record.style);
            values.put("color", record.color);
            values.put("length", record.length);
            values.put("hull_id", record.hullId);
            values.put("features", record.features);
        }
        return values;
    }

    /**
     * The mode wrapper is reused from the cache, but a new item wrapper is built for every click.
     */
    @Override
    public final boolean a(h.b_2 mode, MenuItem item) {
        return ((ActionMode.Callback) source).onActionItemClicked(getActionModeWrapper(mode),
                new w_2((Context) host, (v.b_2) item));
    }

    @Override
    public final boolean b(h.b_2 mode, i.o_2 menu) {
        // Both wrappers come from caches, so onCreateActionMode and onPrepareActionMode receive
        // the same Menu object for the same menu.
        return ((ActionMode.Callback) source).onPrepareActionMode(getActionModeWrapper(mode), getMenuWrapper(menu));
    }

    @Override
    public final void c(h.b_2 mode) {
        ((ActionMode.Callback) source).onDestroyActionMode(getActionModeWrapper(mode));
    }

    @Override
    public final boolean d(h.b_2 mode, i.o_2 menu) {
        return ((ActionMode.Callback) source).onCreateActionMode(getActionModeWrapper(mode), getMenuWrapper(menu));
    }

    /**
     * Needs the four-argument constructor, where source is the View and host its parent ViewGroup.
     * The animation is cleared before the parent's pending view transition is ended, and the
     * stored g_2 is notified last.
     */
    @Override
    public final void e() {
        ((View) source).clearAnimation();
        ((ViewGroup) host).endViewTransition((View) source);
        ((androidx.fragment.app.g_2) store).b();
    }

    /**
     * Reloads all rows of the configured table into the record list and sorts it.
     */
    public final void loadRecords() {
        // In this role store holds the database from DatabaseHelper, extra the table name and
        // source the record list.
        SQLiteDatabase database = (SQLiteDatabase) store;
        String table = (String) extra;
        Cursor cursor = database.query(table, null, null, null, null, null, null);
        List records = (List) source;
        // The list is cleared first, so repeated calls replace its contents instead of adding
        // duplicates.
        records.clear();
        // The table name decides which columns are read. A table other than these four leaves the
        // list empty.
        if (table.equals("person")) {
            try {
                // On an empty result moveToFirst leaves the cursor after the last row, so the loop
                // body never runs.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    FormData record = new FormData();
                    // A missing column makes getColumnIndex return -1. The read that follows
                    // throws, the exception is logged, and the list keeps the rows read before it.
                    record.id = cursor.getLong(cursor.getColumnIndex("_id"));
                    record.record = cursor.getString(cursor.getColumnIndex("record"));
                    record.title = cursor.getString(cursor.getColumnIndex("title"));
                    record.firstName = cursor.getString(cursor.getColumnIndex("first_name"));
                    record.lastName = cursor.getString(cursor.getColumnIndex("last_name"));
                    record.position = cursor.getString(cursor.getColumnIndex("position"));
                    record.street = cursor.getString(cursor.getColumnIndex("street"));
                    record.city = cursor.getString(cursor.getColumnIndex("city"));
                    record.state = cursor.getString(cursor.getColumnIndex("state"));
                    record.zip = cursor.getString(cursor.getColumnIndex("zip"));
                    record.phone = cursor.getString(cursor.getColumnIndex("phone"));
                    record.email = cursor.getString(cursor.getColumnIndex("email"));
                    record.website = cursor.getString(cursor.getColumnIndex("website"));
                    records.add(record);
                    cursor.moveToNext();
                }
            } catch (Exception e) {
                AppUtils.logError("Error DB 01: " + e.getMessage());
            } finally {
                // Closing in finally releases the cursor even when a row fails to read.
                cursor.close();
            }
        } else if (table.equals("corp")) {
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    FormData record = new FormData();
                    record.id = cursor.getLong(cursor.getColumnIndex("_id"));
                    record.record = cursor.getString(cursor.getColumnIndex("record"));
                    record.name = cursor.getString(cursor.getColumnIndex("name"));
                    record.street = cursor.getString(cursor.getColumnIndex("street"));
                    record.city = cursor.getString(cursor.getColumnIndex("city"));
                    record.state = cursor.getString(cursor.getColumnIndex("state"));
                    record.zip = cursor.getString(cursor.getColumnIndex("zip"));
                    record.phone = cursor.getString(cursor.getColumnIndex("phone"));
                    record.email = cursor.getString(cursor.getColumnIndex("email"));
                    record.website = cursor.getString(cursor.getColumnIndex("website"));
                    record.department = cursor.getString(cursor.getColumnIndex("department"));
                    records.add(record);
                    cursor.moveToNext();
                }
            } catch (Exception e) {
                AppUtils.logError("Error DB 02: " + e.getMessage());
            } finally {
                cursor.close();
            }
        } else if (table.equals("vehicle")) {
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    FormData record = new FormData();
                    record.id = cursor.getLong(cursor.getColumnIndex("_id"));
                    record.record = cursor.getString(cursor.getColumnIndex("record"));
                    record.make = cursor.getString(cursor.getColumnIndex("make"));
                    record.model = cursor.getString(cursor.getColumnIndex("model"));
                    record.year = cursor.getString(cursor.getColumnIndex("year"));
                    record.bodyType = cursor.getString(cursor.getColumnIndex("body_type"));
                    record.vin = cursor.getString(cursor.getColumnIndex("vin"));
                    record.odometer = cursor.getString(cursor.getColumnIndex("odometer"));
                    record.measure = cursor.getString(cursor.getColumnIndex("measure"));
                    records.add(record);
                    cursor.moveToNext();
                }
            } catch (Exception e) {
                AppUtils.logError("Error DB 03: " + e.getMessage());
            } finally {
                cursor.close();
            }
        } else if (table.equals("watercraft")) {
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    FormData record = new FormData();
                    record.id = cursor.getLong(cursor.getColumnIndex("_id"));
                    record.record = cursor.getString(cursor.getColumnIndex("record"));
                    record.make = cursor.getString(cursor.getColumnIndex("make"));
                    record.model = cursor.getString(cursor.getColumnIndex("model"));
                    record.year = cursor.getString(cursor.getColumnIndex("year"));
                    record.style = cursor.getString(cursor.getColumnIndex("style"));
                    record.color = cursor.getString(cursor.getColumnIndex("color"));
                    record.length = cursor.getString(cursor.getColumnIndex("length"));
                    record.hullId = cursor.getString(cursor.getColumnIndex("hull_id"));
                    record.features = cursor.getString(cursor.getColumnIndex("features"));
                    records.add(record);
                    cursor.moveToNext();
                }
            } catch (Exception e) {
                AppUtils.logError("Error DB 04: " + e.getMessage());
            } finally {
                cursor.close();
            }
        }
        // Sorting relies on FormData being Comparable, so the order comes from its compareTo.
        Collections.sort(records);
    }

    /**
     * Returns the cached wrapper for the given action mode, creating and caching one if needed.
     */
    public final h.g_2 getActionModeWrapper(h.b_2 mode) {
        // Scans linearly and compares modes by identity. Wrappers are only ever added, so the list
        // grows by one for each distinct mode.
        ArrayList wrappers = (ArrayList) store;
        int size = wrappers.size();
        for (int index = 0; index < size; index++) {
            h.g_2 wrapper = (h.g_2) wrappers.get(index);
            if (wrapper != null && wrapper.b == mode) {
                return wrapper;
            }
        }
        h.g_2 wrapper = new h.g_2((Context) host, mode);
        wrappers.add(wrapper);
        return wrapper;
    }

    @Override
    public final Object get() {
        // Each call asks all four providers in turn and builds a new e2.d_2, so nothing is cached
        // between calls.
        Context context = (Context) ((p3.a_2) source).get();
        f2.d_2 eventStore = (f2.d_2) ((p3.a_2) host).get();
        e2.b_2 config = (e2.b_2) ((p3.a_2) store).get();
        h2.a_2 clock = (h2.a_2) ((p3.a_2) extra).get();
        return new e2.d_2(context, eventStore, config);
    }

    /**
     * Returns the cached menu wrapper for the given menu, creating and caching one if needed.
     */
    public final Menu getMenuWrapper(i.o_2 menu) {
        // A null result from getOrDefault means no wrapper yet. The new f0_2 is stored so later
        // calls for the same menu return it.
        o.i_2 menus = (o.i_2) extra;
        Menu wrapper = (Menu) menus.getOrDefault(menu, null);
        if (wrapper == null) {
            wrapper = new f0_2((Context) host, menu);
            menus.put(menu, wrapper);
        }
        return wrapper;
    }

    public final g_2 getSystemIdInfo(GenerationalId id) {
        Intrinsics.checkNotNullParameter(id, "id");
        // The query takes two arguments: position 1 is the work spec id and position 2 the
        // generation.
        z_2 query = z_2.w(2, "SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?");
        String workSpecId = id.workSpecId;
        if (workSpecId == null) {
            // A null id is bound with f(1), while a non-null id is bound as a string with m.
            query.f(1);
        } else {
            query.m(1, workSpecId);
        }
        query.q(2, id.generation);
        p0.w_2 database = (p0.w_2) source;
        database.b();
        Cursor cursor = x_2.u(database, query);
        g_2 info;
        try {
            // Columns are looked up by name, so the result does not depend on the column order in
            // the table.
            int workSpecIdColumn = b3.b_2.i(cursor, "work_spec_id");
            int generationColumn = b3.b_2.i(cursor, "generation");
            int systemIdColumn = b3.b_2.i(cursor, "system_id");
            info = null;
            // Only the first row is read, and when there are no rows the result stays null.
            if (cursor.moveToFirst()) {
                String storedWorkSpecId = !cursor.isNull(workSpecIdColumn) ? cursor.getString(workSpecIdColumn) : null;
                int generation = cursor.getInt(generationColumn);
                int systemId = cursor.getInt(systemIdColumn);
                info = new g_2(generation, systemId, storedWorkSpecId);
            }
        } finally {
            // The cursor is closed and query.x() runs in finally, so both happen even if reading a
            // row throws.
            cursor.close();
            query.x();
        }
        return info;
    }

    public final void insertSystemIdInfo(g_2 info) {
        p0.w_2 database = (p0.w_2) source;
        database.b();
        // o() is reached only when u returns normally, while k() in finally runs whether or not u
        // throws.
        database.c();
        try {
            ((p0.d_2) host).u(info);
            database.o();
        } finally {
            database.k();
        }
    }

    public RecordDao(Context context, String table) {
        host = context;
        // The writable database is opened at construction, and the record list stays empty until
        // loadRecords is called.
        store = new DatabaseHelper(context).getWritableDatabase();
        source = new ArrayList<>();
        extra = table;
    }

    public RecordDao(View view, ViewGroup container, androidx.fragment.app.g_2 animation,
            androidx.fragment.app.i_2 fragment) {
        extra = fragment;
        source = view;
        host = container;
        store = animation;
    }

    /**
     * Three helpers are built around this instance and the same database: host serves the insert,
     * and store and extra are h_2 objects with modes 0 and 1.
     */
    public RecordDao(p0.w_2 database) {
        source = database;
        host = new b_2(this, database, 2);
        store = new h_2(this, database, 0);
        extra = new h_2(this, database, 1);
    }

    public RecordDao(p3.a_2 contextProvider, p3.a_2 eventStoreProvider, d2.e_2 configProvider) {
        // The fourth provider is not a parameter but comes from the static d3.g_2.c.
        u0.d_2 clockProvider = d3.g_2.c;
        source = contextProvider;
        host = eventStoreProvider;
        store = configProvider;
        extra = clockProvider;
    }
}
