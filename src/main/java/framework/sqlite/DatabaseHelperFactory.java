/*
 * Builds a value for its owner when asked. Kind 2 reads the FrameworkOpenHelper's name, context,
 * callback, no-backup flag and write-ahead logging setting and builds a DatabaseHelper from them;
 * any other kind throws IllegalStateException.
 */
package framework.sqlite;

import java.io.File;
import java.util.function.Supplier;

/**
 * Builds a value for its owner on demand; kind 2 builds the DatabaseHelper of a
 * FrameworkOpenHelper.
 */
public final class DatabaseHelperFactory implements Supplier {
    public final int kind;
    public final Object owner;

    public DatabaseHelperFactory(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 2:
                FrameworkOpenHelper helper = (FrameworkOpenHelper) owner;
                String name = helper.name;
                // A named database of a no-backup helper lives in the no-backup files dir; a null
                // name is an in-memory database.
                if (name != null && helper.useNoBackup) {
                    // "app.db" becomes "<noBackupFilesDir>/app.db"; the framework helper uses an
                    // absolute path as is, so the file is kept outside the usual databases
                    // directory.
                    name = new File(helper.context.getNoBackupFilesDir(), name).getAbsolutePath();
                }
                DatabaseHelper databaseHelper = new DatabaseHelper(helper.context, name, helper.callback);
                // The setting recorded before the helper existed applies now.
                databaseHelper.setWriteAheadLoggingEnabled(helper.writeAheadLoggingEnabled);
                return databaseHelper;
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
