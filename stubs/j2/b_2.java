// Stand-in for a Mobile Ads SDK internal (Google Mobile Ads library); used only as a parameter type.
package j2;

public class b_2 {
}
