// Stand-in for the datatransport event store (datatransport runtime library); used only as a value
// type.
package f2;

public class d_2 {
}
