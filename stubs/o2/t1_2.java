// Stand-in for the Mobile Ads request configuration parcel (obfuscated name o2.t1_2): made from j2.n_2.
package o2;

public final class t1_2 {
    public t1_2(j2.n_2 configuration) {
    }
}
