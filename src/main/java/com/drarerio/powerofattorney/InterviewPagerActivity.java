/*
 * Hosts the interview screen, which sets up the custom action bar with a logo click listener,
 * derives the banner flags from configuration and shows activity_interview. Closing from the menu
 * and configuration changes both run saveCurrentPage, which records the right pane's pager
 * position in the shared settings, before the activity finishes. FragmentRight later reads that
 * stored page to reopen its pager where the user left off.
 */
package com.drarerio.powerofattorney;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

import app.util.AppUtils;

import ui.ActionClickListener;
import ui.BaseActivity;
import ui.AppActionBar;

import config.ConfigReader;

import app.platform.AdManager;

public class InterviewPagerActivity extends BaseActivity {
    public AppActionBar actionBar;
    public FragmentRight fragmentRight;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppUtils.enabled = true;
        super.onCreate(savedInstanceState);
        actionBar = getAppActionBar();

        if (actionBar != null) {
            actionBar.showCustomView();
            actionBar.hideTitle();
            ImageView logo = actionBar.getCustomView().findViewById(R.id.appLogo);
            logo.setContentDescription("About App");
            logo.setOnClickListener(new ActionClickListener(4, this));
        }

        AdManager.bannerFlag = ConfigReader.getBoolean("banner");
        // Banner state ends up true only when the config flag is false and the previous state was
        // false. A true flag always gives false, and a false flag flips the previous state, so
        // false becomes true and true becomes false.
        AdManager.bannerState = !(AdManager.bannerFlag || AdManager.bannerState);
        setContentView(R.layout.activity_interview);

    }



    public final void saveCurrentPage() {
        try {
            // The pager index is read from the fragment in the fragment_right slot. Without that
            // fragment or its pager, page 1 is stored instead, and any exception is swallowed so
            // callers still go on to finish.
            fragmentRight = (FragmentRight) getSupportFragmentManager().findFragmentById(R.id.fragment_right);
            if (fragmentRight != null && fragmentRight.pager != null) {
                AppUtils.getSettings().pageCount = fragmentRight.pager.getCurrentItem();
            } else {
                AppUtils.getSettings().pageCount = 1;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        saveCurrentPage();
        // Instead of rebuilding in place, the activity records the page and closes with its exit
        // transition.
        finishAfterTransition();
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        new MenuInflater(getBaseContext()).inflate (R.menu.interview_menu, menu);
        return (super.onCreateOptionsMenu(menu));
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.close_interview) {
            // The page is saved before finish, so the interview can reopen on the same pager page.
            saveCurrentPage();
            finish();
            return true;
        }
        return (super.onOptionsItemSelected(item));
    }


    @Override
    public final void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

}
