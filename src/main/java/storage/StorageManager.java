/*
 * Holds the context that the app's storage service works with, fixed at construction.
 */
package storage;

import android.content.Context;

/**
 * The app-wide storage service, handed out once by ServiceLocator.
 */
public final class StorageManager {
    public final Context context;

    public StorageManager(Context context) {
        this.context = context;
    }
}
