// Stand-in for androidx.activity.result.ActivityResultRegistry (AndroidX Activity library): gives each
// registered key a request code, starts the launch with Activity.startActivityForResult and routes
// the result back to the key's callback.
package androidx.activity.result;

import android.content.Intent;

import androidx.activity.j_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.util.AppUtils;
import work.db.ResultLauncher;

public class ActivityResultRegistry {
    /** Request codes handed out here start above the 16 bits an app uses for its own. */
    private static final int INITIAL_REQUEST_CODE = 0x10000;

    public final Map<String, Integer> mKeyToRc = new HashMap<>();
    public final ArrayList<String> mLaunchedKeys = new ArrayList<>();
    private final Map<Integer, String> rcToKey = new HashMap<>();
    private final Map<String, Callback> keyToCallback = new HashMap<>();
    private final j_2 activity;
    private int nextRequestCode = INITIAL_REQUEST_CODE;

    public ActivityResultRegistry(j_2 activity) {
        this.activity = activity;
    }

    /** Receives the result of a launch. */
    public interface Callback {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public ResultLauncher register(String key, AppUtils contract, Callback callback) {
        if (!mKeyToRc.containsKey(key)) {
            // Codes count up from 0x10000 here, whereas the library picks a random unused code at
            // or above it.
            int requestCode = nextRequestCode++;
            mKeyToRc.put(key, requestCode);
            rcToKey.put(requestCode, key);
        }
        keyToCallback.put(key, callback);
        return new ResultLauncher(this, key, contract);
    }

    /** onLaunch: starts the contract's intent (the input itself when there is no contract). */
    public void b(int requestCode, AppUtils contract, Intent input) {
        Intent intent = contract == null ? input : contract.createIntent(activity, input);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Hands a result to the callback registered for its request code; false if none is. */
    public boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        String key = rcToKey.get(requestCode);
        if (key == null) {
            return false;
        }
        mLaunchedKeys.remove(key);
        Callback callback = keyToCallback.get(key);
        // A result arriving with no callback is dropped here; the library keeps it as a pending
        // result for a later registration.
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
        return true;
    }
}
