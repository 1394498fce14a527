// Stand-in for androidx.viewpager.widget.ViewPager (AndroidX ViewPager library): a ViewGroup that
// gets its pages from a pager.BasePagerAdapter once attached to a window and shows only the current
// page, filling the pager.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import pager.BasePagerAdapter;

public class ViewPager extends ViewGroup {
    private BasePagerAdapter adapter;
    /** The page objects by position; null until the adapter's pages are made. */
    private Object[] items;
    private int curItem;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BasePagerAdapter newAdapter) {
        if (adapter != null && items != null) {
            adapter.startUpdate(this);
            for (int i = 0; i < items.length; i++) {
                adapter.destroyItem(this, i, items[i]);
            }
            adapter.finishUpdate(this);
        }
        adapter = newAdapter;
        items = null;
        curItem = 0;
        if (adapter != null && isAttachedToWindow()) {
            post(this::populate);
        }
    }

    public BasePagerAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item) {
        curItem = item;
        if (items != null) {
            curItem = clamp(item, items.length);
            showCurrent();
        }
    }

    public int getCurrentItem() {
        return curItem;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Fragment pages are added outside the attach pass.
        if (adapter != null && items == null) {
            post(this::populate);
        }
    }

    /** Makes every page through the adapter, then shows the current one. */
    private void populate() {
        if (adapter == null || items != null) {
            return;
        }
        int count = adapter.getCount();
        items = new Object[count];
        curItem = clamp(curItem, count);
        adapter.startUpdate(this);
        for (int i = 0; i < count; i++) {
            // This stub makes every page at once, unlike AndroidX ViewPager, which keeps only the
            // pages within its offscreen limit (one on each side by default) and destroys the
            // rest.
            items[i] = adapter.instantiateItem(this, i);
        }
        adapter.finishUpdate(this);
        showCurrent();
    }

    private static int clamp(int item, int count) {
        return Math.max(0, Math.min(item, count - 1));
    }

    private boolean isCurrent(View child) {
        return items != null && curItem < items.length && adapter.isViewFromObject(child, items[curItem]);
    }

    private void showCurrent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Other pages are hidden with GONE, whereas the real ViewPager lays its pages out side
            // by side and scrolls between them, so this stub has no swiping and no page animation.
            child.setVisibility(isCurrent(child) ? VISIBLE : GONE);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setVisibility(isCurrent(child) ? VISIBLE : GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidth, childHeight);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
            }
        }
    }
}
