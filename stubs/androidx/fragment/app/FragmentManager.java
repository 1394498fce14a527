// Stand-in for androidx.fragment.app.FragmentManager (AndroidX Fragment library): wraps the host
// activity's framework FragmentManager; results of activities started for a fragment come back
// through the activity's ActivityResultRegistry to the fragment recorded in mLaunchedFragments.
package androidx.fragment.app;

import android.content.Intent;

import androidx.activity.result.ActivityResultRegistry;

import java.util.ArrayDeque;
import java.util.ArrayList;

import work.db.ResultLauncher;

public class FragmentManager {
    public final FragmentActivity mHost;
    public final ArrayDeque<LaunchedFragmentInfo> mLaunchedFragments = new ArrayDeque<>();
    public ResultLauncher mStartActivityForResult;
    /** Records built on this manager that hold ops not yet committed. */
    final ArrayList<BackStackRecord> mOpenRecords = new ArrayList<>();

    public FragmentManager(FragmentActivity host) {
        mHost = host;
        // The start-for-result contract hands its intent on unchanged, so no contract object.
        mStartActivityForResult = host.mActivityResultRegistry.register("FragmentManager:StartActivityForResult", null,
                new ActivityResultRegistry.Callback() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        LaunchedFragmentInfo info = mLaunchedFragments.pollFirst();
                        if (info == null) {
                            return;
                        }
                        Fragment fragment = findFragmentByWho(info.mWho);
                        if (fragment != null) {
                            fragment.onActivityResult(info.mRequestCode, resultCode, data);
                        }
                    }
                });
    }

    /** The framework manager that runs the fragments. */
    public android.app.FragmentManager framework() {
        // This stub looks fragments up through the activity's framework manager, unlike AndroidX,
        // whose FragmentManager keeps its own fragments apart from the framework one.
        return mHost.getFragmentManager();
    }

    public Fragment findFragmentById(int id) {
        return (Fragment) framework().findFragmentById(id);
    }

    public Fragment findFragmentByTag(String tag) {
        return (Fragment) framework().findFragmentByTag(tag);
    }

    public Fragment findFragmentByWho(String who) {
        for (android.app.Fragment fragment : framework().getFragments()) {
            if (fragment instanceof Fragment && who.equals(((Fragment) fragment).mWho)) {
                return (Fragment) fragment;
            }
        }
        return null;
    }

    /** Commits every record built on this manager that still holds ops. */
    public void commitOpenRecords() {
        while (!mOpenRecords.isEmpty()) {
            mOpenRecords.get(0).commitInternal(true);
        }
    }

    /** A fragment that started an activity for a result, by its who. */
    public static class LaunchedFragmentInfo {
        public final String mWho;
        /** The request code the fragment gets its result under. */
        public final int mRequestCode;

        public LaunchedFragmentInfo(String who, int requestCode) {
            mWho = who;
            mRequestCode = requestCode;
        }
    }
}
