// Stand-in for the consent (UMP) SDK's request parameters and their builder (obfuscated name j3.c_2): a = the
// "under age of consent" tag.
package j3;

public final class c_2 {
    public boolean a;

    public c_2() {
    }

    public c_2(c_2 builder) {
    }
}
