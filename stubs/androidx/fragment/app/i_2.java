// Stand-in for androidx.fragment.app.i_2 (AndroidX Fragment library, obfuscated special-effects
// controller of a fragment container): only passed along.
package androidx.fragment.app;

public class i_2 {
}
