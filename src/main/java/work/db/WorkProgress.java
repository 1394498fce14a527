package work.db;

import com.google.android.gms.internal.play_billing.j1_2;

/**
 * Progress data recorded for a work spec.
 */
public final class WorkProgress {
    public final String workSpecId;
    public final b1.e_2 progress;
    /**
     * Both values are checked with j1_2.i before being stored.
     */
    public WorkProgress(String workSpecId, b1.e_2 progress) {
        j1_2.i(workSpecId, "workSpecId");
        j1_2.i(progress, "progress");
        this.workSpecId = workSpecId;
        this.progress = progress;
    }

}
