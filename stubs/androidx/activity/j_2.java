// Stand-in for androidx.activity.j_2 (AndroidX Activity library, obfuscated ComponentActivity): an
// activity owning an ActivityResultRegistry, which gets the results of the activities it started.
package androidx.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultRegistry;

/**
 * Unlike ComponentActivity, this stub has no lifecycle, saved-state or back-press handling.
 */
public class j_2 extends Activity {
    public final ActivityResultRegistry mActivityResultRegistry = new ActivityResultRegistry(this);

    public j_2() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!mActivityResultRegistry.dispatchResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
