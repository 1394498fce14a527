// Stand-in for androidx.fragment.app.FragmentActivity (AndroidX Fragment library): an activity whose
// k() gives the AndroidX FragmentManager over the framework one.
package androidx.fragment.app;

import androidx.activity.j_2;

public class FragmentActivity extends j_2 {
    private FragmentManager fragments;

    public FragmentActivity() {
    }

    /** getSupportFragmentManager: one manager per activity. */
    public FragmentManager k() {
        if (fragments == null) {
            fragments = new FragmentManager(this);
        }
        return fragments;
    }
}
