// Stand-in for the Mobile Ads request configuration parcel (obfuscated name o2.t1_2): a copy of j2.n_2's tags.
package o2;

public final class t1_2 {
    public final int a;
    public final int b;

    public t1_2(j2.n_2 configuration) {
        a = configuration.a;
        b = configuration.b;
    }
}
