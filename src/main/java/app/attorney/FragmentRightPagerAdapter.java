/*
 * Pager adapter for the form pages: there is one FormFragment per entry in fragmentRight.items,
 * and each is told its category through the "dialog_index" argument. Detach requests from the
 * pager are queued on a single BackStackRecord that is created on first use and kept in
 * transaction. Fragments owned by another FragmentManager are rejected.
 */
package app.attorney;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.drarerio.powerofattorney.FragmentRight;

import pager.BasePagerAdapter;

public final class FragmentRightPagerAdapter extends BasePagerAdapter {
	public final FragmentManager fragmentManager;
	public BackStackRecord transaction;
	/**
	 * The page the pager last set as current. It is cleared when that page is detached.
	 */
	public Fragment currentFragment;
	public final FragmentRight fragmentRight;
	public final int viewTypeCount;
	public boolean needsRefresh;

	public FragmentRightPagerAdapter(FragmentRight right, FragmentManager manager) {
		transaction = null;
		currentFragment = null;
		fragmentRight = right;
		fragmentManager = manager;
		viewTypeCount = 1;
	}

	@Override
	public final void startUpdate(ViewGroup container) {
		// This throws before any fragment work is queued for a container that has no id.
		if (container.getId() == View.NO_ID) {
			throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
		}
	}

	@Override
	public final void detachFragment(Fragment fragment) {
		// One record collects every detach until it is reset elsewhere, so it is created only when
		// absent.
		if (transaction == null) {
			transaction = new BackStackRecord(fragmentManager);
		}
		BackStackRecord record = transaction;
		FragmentManager owner = fragment.mFragmentManager;
		// A fragment with no manager yet, or with the adapter's own manager, is accepted. Any
		// other manager causes the exception below.
		if (owner == null || owner == record.mManager) {
			// 6 is the detach operation
			record.addOp(new FragmentTransaction.Op(6, fragment));
			if (fragment.equals(currentFragment)) {
				currentFragment = null;
				return;
			}
			return;
		}
		throw new IllegalStateException("Cannot detach Fragment attached to a different FragmentManager. Fragment " + fragment.toString() + " is already attached to a FragmentManager.");
	}

	@Override
	public final int getCount() {
		return fragmentRight.items.size();
	}

	/** The page for position i is the form of category i. */
	@Override
	public final Fragment getItem(int position) {
		FormFragment page = new FormFragment();
		Bundle arguments = new Bundle();
		arguments.putInt("dialog_index", position);
		page.setArguments(arguments);
		return page;
	}
}
