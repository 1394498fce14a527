// Stand-in for androidx.fragment.app.BackStackRecord (AndroidX Fragment library): a transaction on
// one FragmentManager, committed as a framework FragmentTransaction and executed at once so the
// fragments get their lifecycle.
package androidx.fragment.app;

public class BackStackRecord extends FragmentTransaction {
    public final FragmentManager mManager;

    public BackStackRecord(FragmentManager manager) {
        mManager = manager;
    }

    @Override
    public void addOp(Op op) {
        super.addOp(op);
        if (!mManager.mOpenRecords.contains(this)) {
            mManager.mOpenRecords.add(this);
        }
    }

    /** Runs the ops on the framework manager; returns the back stack id (-1: not on the back stack). */
    public int commitInternal(boolean allowStateLoss) {
        android.app.FragmentManager manager = mManager.framework();
        android.app.FragmentTransaction transaction = manager.beginTransaction();
        for (Op op : mOps) {
            switch (op.mCmd) {
                case OP_ADD:
                    transaction.add(op.mContainerId, op.mFragment, op.mTag);
                    break;
                case OP_REMOVE:
                    transaction.remove(op.mFragment);
                    break;
                case OP_DETACH:
                    transaction.detach(op.mFragment);
                    break;
                case OP_ATTACH:
                    transaction.attach(op.mFragment);
                    break;
                default:
                    // Only add, remove, detach and attach run in this stub; the library also
                    // handles replace, show, hide and other commands.
                    throw new IllegalArgumentException("Unknown cmd: " + op.mCmd);
            }
        }
        mOps.clear();
        mManager.mOpenRecords.remove(this);
        int id = allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
        // Executed at once here, unlike the library, which only schedules the commit.
        manager.executePendingTransactions();
        return id;
    }
}
