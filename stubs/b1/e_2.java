// Stand-in for WorkManager's work data (AndroidX WorkManager library); used only as a value type.
package b1;

public class e_2 {
}
