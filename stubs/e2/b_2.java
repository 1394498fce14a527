// Stand-in for the datatransport scheduler configuration (datatransport runtime library); used only
// as a value type.
package e2;

public class b_2 {
}
