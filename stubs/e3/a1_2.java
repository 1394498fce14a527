// Stand-in for the Mobile Ads adapter creator (obfuscated name e3.a1_2): handed to the settings manager.
package e3;

public final class a1_2 {
}
