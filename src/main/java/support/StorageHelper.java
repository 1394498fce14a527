package support;

import android.content.Context;

/** Holds the context whose storage a form page uses. */
public final class StorageHelper {
    public final Context context;

    public StorageHelper(Context context) {
        this.context = context;
    }
}
