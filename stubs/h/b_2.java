// Stand-in for the app-compat action mode (AndroidX AppCompat library): the support action mode that
// h.g_2 wraps as a framework ActionMode.
package h;

import android.view.MenuInflater;
import android.view.View;

public abstract class b_2 {
    public abstract void setTitle(CharSequence title);

    public abstract void setTitle(int resId);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setSubtitle(int resId);

    public abstract void setCustomView(View view);

    public abstract void invalidate();

    public abstract void finish();

    public abstract i.o_2 getMenu();

    public abstract CharSequence getTitle();

    public abstract CharSequence getSubtitle();

    public abstract View getCustomView();

    public abstract MenuInflater getMenuInflater();
}
