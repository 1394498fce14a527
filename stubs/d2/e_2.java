// Stand-in for the Dagger factory interface (as bundled by the datatransport library): a provider.
package d2;

public interface e_2 extends p3.a_2 {
}
