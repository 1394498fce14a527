/*
 * Static, app-wide values that stay 0 until they are set.
 */
package app.util;

/** The display density and the pixel sizes that DocViewActivity computes from it for the form's rows. */
public final class Dimens {
    public static float density;
    public static int dp50;
    public static int dp40;
    public static int dp20;
    public static int dp14;
    public static int dp10;
    public static int dp7;
    public static int dp4;
    public static int dp2;
}
