// Stand-in for androidx.fragment.app.g_2 (AndroidX Fragment library, obfuscated special-effect
// (animation) info of a fragment operation): b() marks the effect complete.
package androidx.fragment.app;

public class g_2 {
    public boolean completed;

    public void b() {
        completed = true;
    }
}
