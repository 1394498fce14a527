/*
 * Lazily creates one StorageManager under the singleton's lock and returns that same object to
 * every later getService call.
 */
package app.platform;

import android.content.Context;

import androidx.annotation.NonNull;

import storage.StorageManager;

public final class ServiceLocator {
    public static final ServiceLocator instance = new ServiceLocator();

    public StorageManager service = null;

    @NonNull
    public static StorageManager getService(Context context) {
        synchronized (instance) {
            if (instance.service == null) {
                // Prefers the application context so the long-lived service does not keep the
                // caller's context alive.
                context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                instance.service = new StorageManager(context);
            }
            return instance.service;
        }
    }
}
