/*
 * Wraps a platform ActionBar. showCustomView and hideTitle set display flags so the theme's logo
 * shows without the title, and getCustomView returns that logo view.
 */
package ui;

import android.app.ActionBar;
import android.view.View;

/**
 * The action bar of a {@link BaseActivity}. Its custom view (the app logo) comes from the theme.
 */
public final class AppActionBar {
    public final ActionBar bar;

    public AppActionBar(ActionBar bar) {
        this.bar = bar;
    }

    public void showCustomView() {
        bar.setDisplayShowCustomEnabled(true);
    }

    public void hideTitle() {
        bar.setDisplayShowTitleEnabled(false);
    }

    public View getCustomView() {
        return bar.getCustomView();
    }
}
