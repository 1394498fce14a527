// Stand-in for the provider interface (javax.inject/Dagger, as bundled by the datatransport library).
package p3;

public interface a_2 {
    Object get();
}
