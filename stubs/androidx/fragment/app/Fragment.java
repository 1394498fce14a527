// Stand-in for androidx.fragment.app.Fragment (AndroidX Fragment library): minimal version over
// android.app.Fragment, so layouts' <fragment> tags and the framework FragmentManager run it. The
// framework callbacks hand on to the library's obfuscated ones that the project overrides.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.UUID;

public class Fragment extends android.app.Fragment {
    /** Unique id of this fragment, used to find it again (target fragment, launched results). */
    public String mWho = UUID.randomUUID().toString();
    public Bundle mArguments;
    /** The host activity while attached, else null. */
    public Object mHost;
    /** The host activity's manager while attached, else null. */
    public FragmentManager mFragmentManager;
    public Fragment mTarget;
    public String mTargetWho;
    public int mTargetRequestCode;
    public boolean mCalled;

    public Fragment() {
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        mArguments = args;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mHost = context;
        // This stub takes the manager from the host, which must be a FragmentActivity; a library
        // Fragment gets it from the FragmentManager that adds it, whatever the host.
        mFragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mHost = null;
        mFragmentManager = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The library onCreate also restores child fragment state; this stub has no child
        // fragments.
        t(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return u(inflater, container);
    }

    @Override
    public void onResume() {
        super.onResume();
        y();
    }

    @Override
    public void onPause() {
        super.onPause();
        w();
    }

    /** onCreate of the library fragment. */
    public void t(Bundle savedInstanceState) {
    }

    /** onCreateView of the library fragment: the fragment's view, or null for none. */
    public View u(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /** onResume of the library fragment. */
    public void y() {
    }

    /** onPause of the library fragment. */
    public void w() {
    }

    /** The host activity. */
    public final FragmentActivity h() {
        return (FragmentActivity) getActivity();
    }


    /** The target fragment: held directly, or looked up by its who in this fragment's manager. */
    public final Fragment p() {
        if (mTarget != null) {
            return mTarget;
        }
        if (mTargetWho != null && mFragmentManager != null) {
            return mFragmentManager.findFragmentByWho(mTargetWho);
        }
        return null;
    }

    /** Delivers a result to this fragment. */
    public final void r(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    public final FragmentManager getParentFragmentManager() {
        if (mFragmentManager == null) {
            throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        }
        return mFragmentManager;
    }
}
