package work.db;

import p0.w_2;

public final class WorkProgressDeleteQuery extends i.d_2 {
    /**
     * This is fixed at construction, so one instance always issues the same statement.
     */
    public final int queryType;

    public WorkProgressDeleteQuery(w_2 db, int queryType) {
        super(db);
        this.queryType = queryType;
    }

    /**
     * Type 0 deletes the progress of one work spec; any other type deletes all progress.
     */
    @Override
    public final String n() {
        switch (queryType) {
            case 0:
                // The single argument binds the work spec id.
                return "DELETE from WorkProgress where work_spec_id=?";
            default:
                return "DELETE FROM WorkProgress";
        }
    }
}
