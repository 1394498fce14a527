package work.db;

import kotlin.jvm.internal.Intrinsics;

/**
 * Progress data recorded for a work spec.
 */
public final class WorkProgress {
    public final String workSpecId;
    public final b1.e_2 progress;
    /**
     * Both values are checked with Intrinsics.checkNotNullParameter before being stored.
     */
    public WorkProgress(String workSpecId, b1.e_2 progress) {
        Intrinsics.checkNotNullParameter(workSpecId, "workSpecId");
        Intrinsics.checkNotNullParameter(progress, "progress");
        this.workSpecId = workSpecId;
        this.progress = progress;
    }

}
