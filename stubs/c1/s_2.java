// Stand-in for WorkManager's start/stop token (AndroidX WorkManager library).
package c1;

import work.db.GenerationalId;

public class s_2 {
    public s_2(GenerationalId id) {
    }
}
