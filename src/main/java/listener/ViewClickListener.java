/*
 * Turns a navigation button's tap into a pager move; other kinds do nothing.
 */
package listener;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.attorney.PageNavButton;

/**
 * Click on a page navigation button (kind 2): moves the interview pager from the button's page to
 * the next page (direction 1) or the previous one.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (kind == 2) {
            PageNavButton button = (PageNavButton) target;
            // The pager comes from the static current fragment, not from the button's own page.
            ViewPager pager = PageNavButton.currentFragment.pager;
            // pageIndex 3 moves to 4 for direction 1 and to 2 for any other direction.
            pager.setCurrentItem(button.direction == 1 ? button.page.pageIndex + 1 : button.page.pageIndex - 1);
        }
    }
}
