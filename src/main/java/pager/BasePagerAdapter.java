/*
 * Builds and reuses the fragments that fill a pager's pages. instantiateItem looks up a page's
 * fragment by tag and queues either an attach or an add on a new record of the host's fragment
 * manager. destroyItem hands the fragment to detachFragment, and finishUpdate commits every open
 * record. The pager's call order (start, then instantiate or destroy, then finish) is what makes
 * the queued work take effect.
 */
package pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Fragment pager adapter: each page is a fragment from {@link #getItem(int)}, added to the host
 * activity's fragment manager inside the pager (the pager's id is the container id) and tagged
 * with the pager id and position, so a page made once is attached again instead of rebuilt.
 */
public abstract class BasePagerAdapter {

    public abstract int getCount();

    /** The fragment for the page at position; called once per page. */
    public abstract Fragment getItem(int position);

    public void startUpdate(ViewGroup container) {
    }

    public Object instantiateItem(ViewGroup container, int position) {
        FragmentManager manager = managerOf(container);
        // The tag ties a fragment to this pager and position: container id 5 at position 2 gives
        // "android:switcher:5:2", so two pagers with different ids never share a page.
        String name = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = manager.findFragmentByTag(name);
        BackStackRecord record = new BackStackRecord(manager);
        if (fragment != null) {
            // 7 is the attach operation
            record.addOp(new FragmentTransaction.Op(7, fragment));
        } else {
            fragment = getItem(position);
            // Adds the new fragment into the container under its tag; like the attach above,
            // nothing happens until finishUpdate commits the record.
            record.f(container.getId(), fragment, name);
        }
        return fragment;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        detachFragment((Fragment) object);
    }

    /** Queues the detach of a page's fragment; committed by {@link #finishUpdate}. */
    public void detachFragment(Fragment fragment) {
    }

    /** Commits the page operations queued on the host's fragment manager. */
    public void finishUpdate(ViewGroup container) {
        managerOf(container).commitOpenRecords();
    }

    public boolean isViewFromObject(View view, Object object) {
        // Matches by identity, so a fragment whose view has not been created yet matches no view.
        return ((Fragment) object).getView() == view;
    }

    private static FragmentManager managerOf(ViewGroup container) {
        // The container's context must be a FragmentActivity; any other context throws
        // ClassCastException here.
        return ((FragmentActivity) container.getContext()).getSupportFragmentManager();
    }
}
