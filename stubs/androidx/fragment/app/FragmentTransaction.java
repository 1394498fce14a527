// Stand-in for androidx.fragment.app.FragmentTransaction (AndroidX Fragment library): a list of
// fragment operations.
package androidx.fragment.app;

import java.util.ArrayList;

public abstract class FragmentTransaction {
    static final int OP_ADD = 1;
    static final int OP_REMOVE = 3;
    static final int OP_DETACH = 6;
    static final int OP_ATTACH = 7;

    public final ArrayList<Op> mOps = new ArrayList<>();

    public void addOp(Op op) {
        mOps.add(op);
    }

    /** add(containerViewId, fragment, tag); a container id of 0 adds it with no view container. */
    public void f(int containerViewId, Fragment fragment, String tag) {
        // This stub makes no checks, unlike AndroidX, which throws when the fragment already has a
        // different tag or container id.
        Op op = new Op(OP_ADD, fragment);
        op.mContainerId = containerViewId;
        op.mTag = tag;
        addOp(op);
    }

    /** One operation: a command and its fragment. */
    public static final class Op {
        public final int mCmd;
        public final Fragment mFragment;
        public int mContainerId;
        public String mTag;

        public Op(int cmd, Fragment fragment) {
            mCmd = cmd;
            mFragment = fragment;
        }
    }
}
