// Stand-in for the Dagger factory interface (as bundled by the datatransport library): a provider.
package b2;

public interface b_2 extends p3.a_2 {
}
