// Stand-in for androidx.fragment.app.DialogFragment (AndroidX Fragment library): a fragment added
// without a container shows the Dialog from onCreateDialog() while started; dismissing the dialog removes the
// fragment.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class DialogFragment extends Fragment implements DialogInterface.OnDismissListener {
    public boolean mDismissed;
    public boolean mShownByMe;
    public Dialog mDialog;

    public DialogFragment() {
    }

    /** The dialog this fragment shows. */
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the activity and no theme here; the library builds the dialog from requireContext()
        // and getTheme().
        return new Dialog(h());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only a fragment added with no container (id 0) is shown as a dialog.
        if (mDialog == null && getId() == 0) {
            mDialog = onCreateDialog(null);
            mDialog.setOnDismissListener(this);
        }
        if (mDialog != null) {
            mDialog.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mDialog != null) {
            mDialog.hide();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDialog != null) {
            mDismissed = true;
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!mDismissed) {
            mDismissed = true;
            mShownByMe = false;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
