// Stand-in for the support menu item interface (AndroidX Core library).
package v;

public interface b_2 extends android.view.MenuItem {
}
