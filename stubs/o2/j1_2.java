// Stand-in for the Mobile Ads init-status listener (obfuscated name o2.j1_2): tells its settings manager that initialisation completed.
package o2;

public final class j1_2 {
    public final k1_2 settingManager;

    public j1_2(k1_2 settingManager) {
        this.settingManager = settingManager;
    }

    public void a() {
        settingManager.completed();
    }
}
