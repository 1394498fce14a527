// Stand-in for androidx.fragment.app.FragmentActivity (AndroidX Fragment library): an activity whose
// getSupportFragmentManager() gives the AndroidX FragmentManager over the framework one.
package androidx.fragment.app;

import androidx.activity.j_2;

public class FragmentActivity extends j_2 {
    private FragmentManager fragments;

    public FragmentActivity() {
    }

    /** One manager per activity. */
    public FragmentManager getSupportFragmentManager() {
        if (fragments == null) {
            fragments = new FragmentManager(this);
        }
        return fragments;
    }
}
