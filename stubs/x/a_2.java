// Stand-in for the cancel-listener interface (AndroidX Core library) that the fragment library
// gives a running view animation.
package x;

public interface a_2 {
    void e();
}
