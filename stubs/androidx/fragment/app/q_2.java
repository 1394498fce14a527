// Stand-in for androidx.fragment.app.q_2 (obfuscated Kotlin "no when branch matched" exception):
// an unchecked exception.
package androidx.fragment.app;

public class q_2 extends RuntimeException {
    public q_2() {
    }
}
