/*
 * Receives system UI visibility changes and does nothing with them, so registering it has no
 * effect.
 */
package app.attorney;

import android.view.View;

/** System-UI visibility listener that ignores all changes. */
public final class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {
    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
    }
}
