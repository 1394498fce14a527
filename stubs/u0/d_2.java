// Stand-in for the datatransport clock provider (datatransport runtime library).
package u0;

public class d_2 implements p3.a_2 {
    @Override
    public Object get() {
        return new h2.a_2();
    }
}
