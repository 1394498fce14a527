// Stand-in for the app-compat action mode wrapper (AndroidX AppCompat library): a framework
// ActionMode that hands every call to the wrapped support action mode b.
package h;

import android.content.Context;

/**
 * Tag and optional-title calls are not overridden in this stub, so they stay on the framework
 * ActionMode, unlike AppCompat's wrapper, which forwards them.
 */
public class g_2 extends android.view.ActionMode {
    public final Context a;
    public final b_2 b;

    public g_2(Context context, b_2 mode) {
        this.a = context;
        this.b = mode;
    }

    @Override
    public void setTitle(CharSequence p0) {
        b.setTitle(p0);
    }

    @Override
    public void setTitle(int p0) {
        b.setTitle(p0);
    }

    @Override
    public void setSubtitle(CharSequence p0) {
        b.setSubtitle(p0);
    }

    @Override
    public void setSubtitle(int p0) {
        b.setSubtitle(p0);
    }

    @Override
    public void setCustomView(android.view.View p0) {
        b.setCustomView(p0);
    }

    @Override
    public void invalidate() {
        b.invalidate();
    }

    @Override
    public void finish() {
        b.finish();
    }

    @Override
    public android.view.Menu getMenu() {
        return new i.f0_2(a, b.getMenu());
    }

    @Override
    public CharSequence getTitle() {
        return b.getTitle();
    }

    @Override
    public CharSequence getSubtitle() {
        return b.getSubtitle();
    }

    @Override
    public android.view.View getCustomView() {
        return b.getCustomView();
    }

    @Override
    public android.view.MenuInflater getMenuInflater() {
        return b.getMenuInflater();
    }
}
