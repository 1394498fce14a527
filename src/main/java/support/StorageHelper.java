/*
 * Built from a page's context; the constructor keeps nothing.
 */
package support;

import android.content.Context;

/** The storage helper of a form page, made from its context. */
public final class StorageHelper {
    public StorageHelper(Context context) {
    }
}
