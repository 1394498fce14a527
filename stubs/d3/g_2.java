// Stand-in for the datatransport clock module (datatransport runtime library).
package d3;

public class g_2 {
    public static final u0.d_2 c = new u0.d_2();
}
