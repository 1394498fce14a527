// Stand-in for WorkManager's generated SystemIdInfo delete statements (AndroidX WorkManager/Room
// libraries): kind 0 deletes one generation of a work spec, any other kind every generation.
package work.db;

import p0.w_2;

public class h_2 extends i.d_2 {
    public final int kind;

    public h_2(Object owner, w_2 database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String n() {
        if (kind == 0) {
            return "DELETE FROM SystemIdInfo WHERE work_spec_id=? AND generation=?";
        }
        return "DELETE FROM SystemIdInfo WHERE work_spec_id=?";
    }
}
