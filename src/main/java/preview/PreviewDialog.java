/*
 * Lets the user type a number for a form row in a dialog. setViewWhereClickHappen must be called
 * on contentView before OK is tapped, because onClick writes into that text view. onClick then
 * stores the text in the form's field at pageIndex and selectedIndex, reloads
 * FormFragment.activeRight, and closes the dialog.
 */
package preview;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.attorney.FormFragment;

/**
 * Number entry of a type 2 row. The number the user enters goes into the row's text view and into
 * the form's selected field when OK is tapped.
 */
public final class PreviewDialog extends Dialog {
    public final FormFragment form;
    public final NumberPad contentView;

    public PreviewDialog(Context context, FormFragment form) {
        super(context);
        this.form = form;
        // The pad keeps a reference back to this dialog so its OK handler can reach form and
        // dismiss it.
        contentView = new NumberPad(context, this);
        setContentView(contentView);
    }

    /** A number box above an OK button. */
    public static final class NumberPad extends LinearLayout implements View.OnClickListener {
        public final PreviewDialog dialog;
        public final EditText input;
        public final Button okButton;
        public TextView viewWhereClickHappen;

        public NumberPad(Context context, PreviewDialog dialog) {
            super(context);
            this.dialog = dialog;
            setOrientation(VERTICAL);
            input = new EditText(context);
            // TYPE_CLASS_NUMBER with no sign or decimal flag gives a digit-only keyboard.
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            okButton = new Button(context);
            okButton.setText(android.R.string.ok);
            okButton.setOnClickListener(this);
            addView(input);
            addView(okButton);
        }

        /** The text view of the row whose button opened the dialog; its text is the start value. */
        public final void setViewWhereClickHappen(View view) {
            viewWhereClickHappen = (TextView) view;
            // Seeds the box with the row's current text, so tapping OK without editing keeps that
            // text.
            input.setText(viewWhereClickHappen.getText());
        }

        @Override
        public final void onClick(View view) {
            // The text is stored exactly as typed; an empty box stores an empty string.
            String result = input.getText().toString();
            viewWhereClickHappen.setText(result);
            FormFragment form = dialog.form;
            // The field written is chosen by pageIndex and selectedIndex at the moment OK is
            // tapped, not when the dialog opened.
            form.entries[form.pageIndex][form.selectedIndex].value = result;
            FormFragment.activeRight.reloadContent();
            dialog.dismiss();
        }
    }
}
