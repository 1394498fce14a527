/*
 * Key that pairs a work spec id with a generation number. Its equals and hashCode make two
 * instances with the same pair interchangeable as map keys, which is how BackendRegistry finds its
 * entries.
 */
package work.db;

import kotlin.jvm.internal.Intrinsics;

/**
 * Identifies a work spec together with its generation.
 */
public final class GenerationalId {
    public final String workSpecId;
    public final int generation;
    public GenerationalId(int generation, String workSpecId) {
        Intrinsics.checkNotNullParameter(workSpecId, "workSpecId");
        this.workSpecId = workSpecId;
        this.generation = generation;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof GenerationalId)) {
            return false;
        } else if (!Intrinsics.areEqual(this.workSpecId, ((GenerationalId) other).workSpecId)) {
            return false;
        } else {
            return this.generation == ((GenerationalId) other).generation;
        }
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so with generation 3 the result is 31 *
        // workSpecId.hashCode() + 3, and overflow wraps around.
        return this.workSpecId.hashCode() * 31 + Integer.hashCode(this.generation);
    }

    @Override
    public final String toString() {
        return "WorkGenerationalId(workSpecId=" + this.workSpecId + ", generation=" + this.generation + ")";
    }
}
