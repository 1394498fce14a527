// Stand-in for WorkManager's system id record (AndroidX WorkManager library): one row of table
// SystemIdInfo.
package work.db;

public class g_2 {
    public final String workSpecId;
    public final int generation;
    public final int systemId;

    public g_2(int generation, int systemId, String workSpecId) {
        this.workSpecId = workSpecId;
        this.generation = generation;
        this.systemId = systemId;
    }
}
