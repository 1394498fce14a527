// Stand-in for WorkManager's start/stop token (AndroidX WorkManager library).
package c1;

import work.db.GenerationalId;

public class s_2 {
    public final GenerationalId id;

    public s_2(GenerationalId id) {
        this.id = id;
    }
}
