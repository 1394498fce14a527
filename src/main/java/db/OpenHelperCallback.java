/*
 * Supplies the schema version and the create and upgrade steps; the version goes to
 * SQLiteOpenHelper, which calls onUpgrade when the stored version is lower.
 */
package db;

/**
 * Creates and upgrades the schema of a database opened by an OpenHelper.
 */
public abstract class OpenHelperCallback {
    public final int version;

    public OpenHelperCallback(int version) {
        this.version = version;
    }

    public abstract void onCreate(Database db);

    public abstract void onUpgrade(Database db, int oldVersion, int newVersion);
}
