// Stand-in for the support menu interface (AndroidX Core/AppCompat library).
package i;

public interface o_2 extends android.view.Menu {
}
