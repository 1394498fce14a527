/*
 * Gives the app's activities a nullable AppActionBar. Each call to getAppActionBar wraps the
 * platform bar in a new AppActionBar, so two calls never return the same object.
 */
package ui;

import android.app.ActionBar;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's activities: a fragment activity whose action bar is handed out as an
 * {@link AppActionBar}.
 */
public class BaseActivity extends FragmentActivity {

    /** The activity's action bar, or null when its theme has none. */
    public AppActionBar getAppActionBar() {
        ActionBar bar = getActionBar();
        if (bar == null) {
            return null;
        }
        return new AppActionBar(bar);
    }
}
