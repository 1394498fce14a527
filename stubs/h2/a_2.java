// Stand-in for the datatransport clock (datatransport runtime library); used only as a value type.
package h2;

public class a_2 {
}
