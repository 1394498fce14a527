// Stand-in for com.google.android.gms.internal.play_billing.r_2 (obfuscated static holder): the display
// density (a) and the pixel sizes b..i that DocViewActivity computes from it and FieldRow/FormFragment use.
package com.google.android.gms.internal.play_billing;

public final class r_2 {
    public static float a;
    public static int b;
    public static int c;
    public static int d;
    public static int e;
    public static int f;
    public static int g;
    public static int h;
    public static int i;
}
