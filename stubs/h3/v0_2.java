// Stand-in for the consent (UMP) SDK's consent information (obfuscated name h3.v0_2): isReady() tells whether consent
// lets ads run, which holds once an update (through b, the requester) has completed.
package h3;

public final class v0_2 {
    /** Runs consent information updates. */
    public final e2.l_2 b;
    /** Lock over d and the update state. */
    public final Object c = new Object();
    /** An update has been requested and not yet completed. */
    public boolean d;
    /** An update has completed. */
    public boolean updated;

    public v0_2() {
        b = new e2.l_2(this);
    }

    public boolean isReady() {
        synchronized (c) {
            return updated;
        }
    }
}
