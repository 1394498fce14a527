// Stand-in for the Mobile Ads executors (obfuscated name e3.w2_2): a and b run tasks on background threads.
package e3;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class w2_2 {
    public static final Executor a = Executors.newCachedThreadPool();
    public static final Executor b = Executors.newSingleThreadExecutor();
}
