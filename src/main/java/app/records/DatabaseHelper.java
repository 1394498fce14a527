/*
 * Creates the local SQLite database with four tables, one each for persons, corporations, vehicles
 * and watercraft, the first time it is opened. Each table has an autoincrement _id key and a
 * record column, followed by fields specific to its kind.
 */
package app.records;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.util.AppUtils;

// Database open/upgrade helper
public final class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        super(context, "tables.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // create table "persons"
        try {
            // Columns other than _id have no declared type, which SQLite accepts; values keep
            // whatever storage class they are inserted with.
            String query = "create table person(" +
                    " _id integer primary key autoincrement," +
                    " record, title, first_name, last_name," +
                    " position, street, address2, city," +
                    " state, zip, phone, email, website)";
            db.execSQL(query);
        } catch (Exception e) {
            // Each table is created in its own try block, so a failure on one shows a toast and
            // the remaining tables are still attempted; nothing is rethrown, so the helper still
            // finishes creation and records the database as version 1.
            AppUtils.showToast("Error DB: " + e.getMessage());
        }
        // create table "corporations"
        try {
            String query = "create table corp(" +
                    " _id integer primary key autoincrement," +
                    " record, name," +
                    " street, address2, city, state, zip," +
                    " phone, email, website, department)";
            db.execSQL(query);
        } catch (Exception e) {
            AppUtils.showToast("Error DB: " + e.getMessage());
        }
        // create table "vehicles"
        try {
            String query = "create table vehicle(" +
                    " _id integer primary key autoincrement," +
                    " record, make, model, year, body_type," +
                    " vin, odometer, measure)";
            db.execSQL(query);
        } catch (Exception e) {
            AppUtils.showToast("Error DB: " + e.getMessage());
        }
        // create table "watercrafts"
        try {
            String query = "create table watercraft(" +
                    " _id integer primary key autoincrement," +
                    " record, make, model, year, style," +
                    " color, length, hull_id, features)";
            db.execSQL(query);
        } catch (Exception e) {
            AppUtils.showToast("Error DB: " + e.getMessage());
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int previousVersion, int newVersion) {
    }
}
