// Stand-in for the Mobile Ads request configuration (obfuscated name j2.n_2): two tags, -1 while unspecified.
package j2;

public final class n_2 {
    public int a = -1;
    public int b = -1;
}
