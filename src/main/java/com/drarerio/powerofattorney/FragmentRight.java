/*
 * Right pane that pages through the interview forms in a ViewPager backed by
 * FragmentRightPagerAdapter. On inflation it takes its item list from a lazily created static
 * SingletonHolder and registers itself in FormFragment.activeRight. It then opens the pager at the
 * page number held in the shared settings. reloadContent re-renders the letter into the activity's
 * preview WebView, so form edits show up there.
 */
package com.drarerio.powerofattorney;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.util.AppUtils;

import java.util.ArrayList;

import data.SingletonHolder;

import app.attorney.FormFragment;
import app.attorney.FragmentRightPagerAdapter;
import app.attorney.LetterRenderer;
import app.attorney.SystemUiListener;

public class FragmentRight extends Fragment {
    public ViewPager pager;
    public ArrayList items;
    public FragmentRight instance;

    public final void reloadContent() {
        Activity activity = h();
        if (activity != null) {
            CWebView webView = (CWebView) activity.findViewById(R.id.webv);
            // Only a present and VISIBLE preview is re-rendered; a layout without webv, or with it
            // hidden, skips building the letter entirely.
            if (webView != null && webView.getVisibility() == View.VISIBLE) {
                webView.loadDataWithBaseURL((String) null, new LetterRenderer().renderLetter(), "text/html", "UTF-8", (String) null);
            }
        }
    }

    @Override
    public final void t(Bundle bundle) {
        super.t(bundle);
        Activity activity = h();
        if (activity != null) {
            activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiListener());
        }
    }

    @Override
    public final View u(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.fragment_right, (ViewGroup) null);
        this.pager = (ViewPager) view.findViewById(R.id.dialog_viewpager);
        int i = AppUtils.getSettings().pageCount;
        getContext();
        // The holder is created once and kept in a static field, so later inflations share the
        // same items list.
        if (SingletonHolder.instance == null) {
            SingletonHolder.instance = new SingletonHolder(1);
        }
        this.items = SingletonHolder.instance.items;
        FragmentRightPagerAdapter fragmentRightPagerAdapter = new FragmentRightPagerAdapter(this, h().getSupportFragmentManager());
        instance = this;
        // The interview's pages reach this pane (navigation, preview refresh) through activeRight.
        FormFragment.activeRight = this;
        this.pager.setAdapter(fragmentRightPagerAdapter);
        // This must follow setAdapter, because a pager with no adapter has no page to move to. It
        // restores the position that InterviewPagerActivity.saveCurrentPage stored in pageCount.
        this.pager.setCurrentItem(AppUtils.getSettings().pageCount);
        return view;
    }

    @Override
    public final void y() {
        mCalled = true;
    }
}
