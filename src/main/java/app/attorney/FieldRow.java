/*
 * Builds one form row for each FormField. Each row is a RelativeLayout whose widgets depend on the
 * field's type code, and a label or spacer may be added to the shared container ahead of it. Types
 * 1, 2, 3 and 9 get a FormView with a type-specific menu button and a clear button. Type 4 gets a
 * radio group, 5 a checkbox column, 6 a switch, 7 a read-only value with buttons, and 10 a marked
 * caption. User actions go to RadioChangeListener, CheckChangeListener and FieldActionListener,
 * while setValue and syncCheckBoxes push values back into the widgets.
 */
package app.attorney;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.drarerio.powerofattorney.R;

import app.platform.AdManager;
import app.util.AppUtils;
import app.util.Dimens;
import powerofattorney.template.FormField;

/**
 * A UI row for a single {@link FormField}. Builds and binds the
 * appropriate widgets (text input, radio / checkbox groups, switch,
 * caption), routes click events back to the host, and exposes
 * {@link #setValue(String)} for programmatic updates.
 */
public final class FieldRow {

    /**
     * When null, this is replaced by host.getActivity(), and every builder method repeats that
     * check before it creates views.
     */
    public Activity activity;
    public final FormFragment host;
    public final LinearLayout container;
    public final RelativeLayout row;
    public final FormField field;
    /**
     * Copy of field.type; it picks the widget branch in the constructor and the update path in
     * setValue.
     */
    public final int type;
    /**
     * Text size two units above AppUtils.getDefaultTextSize(), applied as pixels (COMPLEX_UNIT_PX)
     * to inputs, radio buttons and checkboxes.
     */
    public final float textSize;
    /**
     * Settings object captured once; prepareLabel uses its expandTemplate for label text
     * containing '{'.
     */
    public final AttorneyDocument format;

    /**
     * Set only for types that build an input row (1, 2, 3, 9); otherwise it stays null, which
     * setValue and the visibility code check for.
     */
    public FormView textInput;
    public TextView valueInput;
    public RadioGroup radioGroup;
    /**
     * Holds the type-6 Switch; the checkbox column is kept in checkGroup instead.
     */
    public Switch checkBox;
    public LinearLayout checkGroup;
    public TextView label;
    public ImageButton clearButton;
    public ImageButton menuButton;

    public FieldRow(Activity activity, FormFragment host, LinearLayout container,
                    FormField field) {
        this.field = field;
        this.host = host;
        this.activity = activity;
        this.container = container;
        type = field.type;

        textSize = AppUtils.getDefaultTextSize() + 2;
        format = AppUtils.getSettings();

        if (this.activity == null) {
            this.activity = host.getActivity();
        }

        row = new RelativeLayout(this.activity);
        RelativeLayout.LayoutParams paramsR = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        row.setLayoutParams(paramsR);

        // The label goes into the container now and the row only at the end of the constructor, so
        // the label sits above its input.
        if (type == 1 || type == 2 || type == 3) {
            prepareLabel();
            addInputRow();
            container.addView(label);
        } else if (type == 10) {
            // caption with a marker in front, followed by a spacer
            if (this.activity == null)
                this.activity = host.getActivity();

            TextView caption = new TextView(this.activity);
            // The caption shows the field's value, not its text, and placeholders are expanded
            // only when a '{' is present.
            String captionText = field.value;
            if (captionText.contains("{"))
                captionText = AppUtils.getSettings().expandTemplate(captionText);
            caption.setText(captionText);
            // The shared default params are created once and then reused by every later row.
            if (AppUtils.defaultParams == null)
                AppUtils.defaultParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            caption.setLayoutParams(AppUtils.defaultParams);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_START);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            caption.setLayoutParams(params);
            caption.setPadding(Dimens.dp7, Dimens.dp7, Dimens.dp7, Dimens.dp7);
            caption.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.getDefaultTextSize());
            TypedValue typedValue = new TypedValue();
            // The caption colour is the theme's colorPrimary, resolved from the activity theme
            // when the row is built.
            this.activity.getTheme().resolveAttribute(android.R.attr.colorPrimary, typedValue, true);
            int color = typedValue.data;
            caption.setTextColor(color);

            caption.setTypeface(AppUtils.monospaceTypeface);

            TextView marker = new TextView(this.activity);
            marker.setText(" * ");
            marker.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            marker.setTextSize(24);
            marker.setTextColor(Color.WHITE);
            marker.setTypeface(AppUtils.monospaceTypeface);
            marker.setBackgroundResource(R.drawable.border_caption);

            LinearLayout captionLayout = new LinearLayout(this.activity);
            captionLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            captionLayout.setOrientation(LinearLayout.HORIZONTAL);
            captionLayout.addView(marker);
            captionLayout.addView(caption);
            caption.setGravity(Gravity.CENTER_VERTICAL);
            row.addView(captionLayout);

            TextView spacer = new TextView(this.activity);
            spacer.setText("");
            spacer.setHeight(Dimens.dp20);
            spacer.setPadding(0, Dimens.dp20, 0, 0);
            spacer.setTypeface(AppUtils.regularTypeface);
            // The spacer enters the container here, before the row that is appended at the end, so
            // it ends up above the caption.
            container.addView(spacer);

        } else if (type == 9) {
            prepareLabel();
            addInputRow();
            container.addView(label);

        } else if (type == 4) {
            prepareLabel();
            if (this.activity == null)
                this.activity = host.getActivity();
            radioGroup = new RadioGroup(this.activity);
            radioGroup.setLayoutParams(AppUtils.getMatchWrapParams());
            radioGroup.setPadding(Dimens.dp7, Dimens.dp7, Dimens.dp7, Dimens.dp7);

            // Each ';'-separated option becomes one radio button, in order; "Yes;No" gives two
            // buttons.
            final String[] list = field.options.split(";");
            int i;
            for (i = 0; i < list.length; i++) {
                final RadioButton child = new RadioButton(this.activity);
                child.setText(list[i]);
                child.setTextSize(18);
                child.setTypeface(AppUtils.regularTypeface);
                child.setPadding(Dimens.dp2, Dimens.dp4, Dimens.dp4, Dimens.dp4);

                child.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                // A failed insert skips that button and the loop continues with the next option.
                try {
                    radioGroup.addView(child, i, AppUtils.getMatchWrapParams());
                } catch (Exception ignored) {
                }

                // An option is checked and bolded only when its text is an exact, case-sensitive
                // match for the stored value.
                if (list[i].equals(field.value)) {
                    child.setChecked(true);
                    child.setTypeface(AppUtils.boldTypeface);
                }
            }
            // The listener is attached after the initial checks, so building the group reports no
            // change.
            radioGroup.setOnCheckedChangeListener(new RadioChangeListener(this));
            row.addView(radioGroup);
            container.addView(label);
        } else if (type == 5) {
            prepareLabel();
            if (this.activity == null)
                this.activity = host.getActivity();
            String valueParam = field.options;
            // Unlike radio options, checkbox options are template-expanded before splitting, so
            // each box shows the expanded text that syncCheckBoxes later compares against.
            if (valueParam.contains("{")) {
                valueParam = AppUtils.getSettings().expandTemplate(valueParam);
            }

            final String[] list = valueParam.split(";");
            checkGroup = new LinearLayout(this.activity);
            checkGroup.setOrientation(LinearLayout.VERTICAL);
            // A single box gets no start or bottom padding; with more than one box the column is
            // padded on all sides.
            if (list.length == 1) {
                checkGroup.setPadding(0, Dimens.dp7, Dimens.dp7, 0);
            } else
                checkGroup.setPadding(Dimens.dp7, Dimens.dp7, Dimens.dp7, Dimens.dp7);
            boolean added = true;
            int i;
            for (i = 0; i < list.length; i++) {
                CheckBox child = new CheckBox(this.activity);
                child.setText(list[i]);
                child.setTypeface(AppUtils.regularTypeface);

                child.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                // Every box reports state changes through CheckChangeListener mode 0 and clicks
                // through FieldActionListener mode 0.
                child.setOnCheckedChangeListener(new CheckChangeListener(0, this));
                child.setOnClickListener(new FieldActionListener(this, 0));

                try {
                    checkGroup.addView(child, i, AppUtils.getMatchWrapParams());
                } catch (Exception ignored) {
                    // a failed insert leaves the group out of the row
                    added = false;
                    break;
                }
            }
            // The listeners are already attached, so boxes checked by this sync notify
            // CheckChangeListener. After a failed insert neither the sync nor the row insert
            // happens, but the label is still added.
            if (added) {
                syncCheckBoxes(field.value);
                row.addView(checkGroup);
            }
            container.addView(label);
        } else if (type == 6) {
            if (this.activity == null)
                this.activity = host.getActivity();
            // Type 6 builds no label, so label stays null and only the row is added.
            checkBox = new Switch(this.activity);

            // Only the exact value "on" turns the switch on; anything else, including "ON", leaves
            // it off.
            checkBox.setChecked(field.value.equals("on"));
            String itemText = field.text;
            if (checkBox.isChecked()) {
                // When the switch is on, the text drops its first word but keeps the leading
                // space, so "Not applicable" becomes " applicable". Text with no space, or with a
                // space only at index 0, is kept whole.
                int i = field.text.indexOf(' ');
                if (i > 0) {
                    itemText = field.text.substring(i);
                }
            }
            if (itemText.contains("{")) {
                itemText = AppUtils.getSettings().expandTemplate(itemText);
            }
            checkBox.setText(itemText + "  ");
            checkBox.setTextColor(Color.DKGRAY);
            checkBox.setLayoutParams(AppUtils.getMatchWrapParams());
            checkBox.setTypeface(AppUtils.regularTypeface);
            checkBox.setHeight(Dimens.dp50);
            checkBox.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
            checkBox.setGravity(Gravity.RIGHT);
            checkBox.setPadding(0, Dimens.dp20, Dimens.dp10, 0);
            checkBox.setOnCheckedChangeListener(new CheckChangeListener(1, this));
            try {
                row.addView(checkBox);
            } catch (Exception ignored) {}
        } else if (type == 7) {
            prepareLabel();
            if (this.activity == null)
                this.activity = host.getActivity();
            // The value always goes through host.expandTemplate, whether or not it contains a '{'.
            String itemText = host.expandTemplate(field.value);

            // The clear and list buttons use the fixed ids 687211 and 687212, and the value text
            // is laid out left of 687212; these rules refer to siblings inside this row's
            // RelativeLayout.
            clearButton = createButton(687211);
            menuButton = createButton(687212);
            valueInput = new TextView(this.activity, null);

            RelativeLayout.LayoutParams paramsRT = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            paramsRT.addRule(RelativeLayout.ALIGN_PARENT_START);
            paramsRT.addRule(RelativeLayout.CENTER_VERTICAL);
            paramsRT.addRule(RelativeLayout.LEFT_OF, 687212);
            valueInput.setLayoutParams(paramsRT);
            valueInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            valueInput.setText(itemText);
            // An empty expanded value shows the record hint instead of blank space.
            if (itemText.isEmpty())
                valueInput.setHint(R.string.hint_for_record);
            valueInput.setPadding(Dimens.dp7 / 2, Dimens.dp7, Dimens.dp7, Dimens.dp7);

            valueInput.setTextColor(Color.BLACK);
            valueInput.setTypeface(AppUtils.boldTypeface);

            row.addView(valueInput);
            row.addView(menuButton);
            row.addView(clearButton);
            container.addView(label);
        }

        // An enabled row shows every widget that was created; the null checks skip widgets this
        // type never built.
        if (field.enabled) {
            if (textInput != null)
                textInput.setVisibility(View.VISIBLE);
            if (label != null)
                label.setVisibility(View.VISIBLE);
            if (checkBox != null)
                checkBox.setVisibility(View.VISIBLE);
            if (valueInput != null)
                valueInput.setVisibility(View.VISIBLE);
            row.setVisibility(View.VISIBLE);
            // Switch rows, captions and checkbox rows whose raw options hold no ';' get no border,
            // so "Yes" alone has none and "Yes;No" gets one. The raw options are tested here, not
            // the expanded ones.
            if (type == 6 || type == 10 || (type == 5 && field.options.indexOf(';') == -1))
                row.setBackground(null);
            else
                row.setBackgroundResource(R.drawable.border);
        } else {
            // A disabled row uses INVISIBLE rather than GONE, so it still takes up its space in
            // the layout, and it loses its border.
            if (textInput != null)
                textInput.setVisibility(View.INVISIBLE);
            if (label != null)
                label.setVisibility(View.INVISIBLE);
            if (checkBox != null)
                checkBox.setVisibility(View.INVISIBLE);
            if (valueInput != null)
                valueInput.setVisibility(View.INVISIBLE);
            row.setVisibility(View.INVISIBLE);
            row.setBackground(null);
        }
        // The row is appended after any label or spacer, so those come before it in the container.
        container.addView(row);
    }

    /**
     * Adds a 50-pixel blank view and then the shared AdManager.adView to the container. This
     * happens only when AppUtils.rateLimitMode is 0, an ad view exists and ads are not disabled.
     * The blank view replaces this row's label reference.
     */
    public final void addSpacer() {
        if (AppUtils.rateLimitMode == 0 && AppUtils.rateLimitMode == 0) {
            if (AdManager.adView != null && !AdManager.adsDisabled) {
                // adShown is set before the insert is tried, so it stays true even if the insert
                // below fails.
                AdManager.adShown = true;
                label = new TextView(activity);
                label.setHeight(50);
                label.setTypeface(AppUtils.regularTypeface);
                container.addView(label);
                // Any exception from addView is ignored, for example when the shared ad view
                // already has a parent.
                try {
                    container.addView(AdManager.adView);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Creates the label with the activity, and the caller adds it to the container. Empty field
     * text gives a blank 10dp gap instead of a caption.
     */
    public final void prepareLabel() {
        if (activity == null)
            activity = host.getActivity();

        label = new TextView(activity);
        if (field.text.isEmpty()) {
            label.setHeight(Dimens.dp10);
        } else {
            label.setPadding(0, Dimens.dp20, 0, 2);
            label.setTypeface(AppUtils.italicTypeface);
            // Type-7 labels are filled by AppUtils.setRecordLabel, which is told whether field.id
            // is 0. Other types show the field text, expanded through the captured settings when
            // it contains a '{'.
            if (type == 7)
                AppUtils.setRecordLabel(field.id == 0L, false, label);
            else {
                String captionText = field.text;
                if (captionText.contains("{"))
                    captionText = format.expandTemplate(captionText);
                label.setText(captionText);
            }
        }
    }

    /**
     * Builds the text-input line, with the clear button at the end, the type-specific menu button
     * left of it and the input left of that. The type must be 1, 2, 3, 7 or 9, because
     * menuButton.getId() is read without a null check.
     */
    public final void addInputRow() {
        if (activity == null)
            activity = host.getActivity();

        clearButton = createButton(687211);

        if (field.type == 1 || field.type == 7)
            menuButton = createButton(687212);
        else if (field.type == 2)
            menuButton = createButton(687213);
        else if (field.type == 3)
            menuButton = createButton(687214);
        else if (field.type == 9)
            menuButton = createButton(687215);

        // FormView registers its FieldTextWatcher in its constructor, so the setText below already
        // passes through that watcher.
        textInput = new FormView(activity, field, host);

        RelativeLayout.LayoutParams paramsRT = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        paramsRT.addRule(RelativeLayout.ALIGN_PARENT_START);
        paramsRT.addRule(RelativeLayout.LEFT_OF, menuButton.getId());

        paramsRT.addRule(RelativeLayout.CENTER_VERTICAL);

        textInput.setLayoutParams(paramsRT);

        textInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // A null value leaves the input empty; an exception from setText is shown as a toast and
        // the row is still built.
        if (field.value != null)
            try {
                textInput.setText(field.value);
            } catch (Exception ex) {
                AppUtils.showToast(ex.getMessage());
            }

        // This drops the EditText's default background, so the row's own border drawn by the
        // constructor frames the input instead.
        textInput.setBackground(null);
        textInput.setTypeface(AppUtils.regularTypeface);
        textInput.setFontFeatureSettings("");
        // The field text doubles as the accessibility description of the input.
        textInput.setContentDescription(field.text);
        // RelativeLayout resolves LEFT_OF by id, so adding the input before its buttons still
        // places it to their left.
        row.addView(textInput);

        row.addView(menuButton);
        row.addView(clearButton);

    }

    /** Builds a row button; 687211 is the clear button, the others sit to its left. */
    public final ImageButton createButton(int buttonId) {
        // The context comes from host.getContext(), not from the activity field.
        ImageButton b = new ImageButton(host.getContext(), null);
        b.setId(buttonId);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // The clear button goes to FieldActionListener mode 2. Every other known id gets mode 1
        // through bindListButton and sits left of 687211. An unknown id gets no image, no position
        // rule and no click listener.
        switch (buttonId) {
            case 687211:
                b.setImageResource(R.drawable.ic_clear_black_24dp);
                params.addRule(RelativeLayout.ALIGN_PARENT_END);
                params.rightMargin = Dimens.dp4;
                b.setContentDescription("Clear");
                b.setOnClickListener(new FieldActionListener(this, 2));
                break;
            case 687212:
                b.setImageResource(R.drawable.ic_menu_black_24dp);
                params.addRule(RelativeLayout.LEFT_OF, 687211);
                params.rightMargin = Dimens.dp4;
                b.setContentDescription("List");
                bindListButton(b);
                break;
            case 687213:
                b.setImageResource(R.drawable.ic_filter_1_black_24dp);
                params.addRule(RelativeLayout.LEFT_OF, 687211);
                params.rightMargin = Dimens.dp4;
                b.setContentDescription("Calculator");
                bindListButton(b);
                break;
            case 687214:
                b.setImageResource(R.drawable.ic_today_black_24dp);
                params.addRule(RelativeLayout.LEFT_OF, 687211);
                params.rightMargin = Dimens.dp4;
                b.setContentDescription("Calendar");
                bindListButton(b);
                break;
            case 687215:
                b.setImageResource(R.drawable.ic_crop_original_black_24dp);
                params.addRule(RelativeLayout.LEFT_OF, 687211);
                params.rightMargin = Dimens.dp4;
                b.setContentDescription("Image");
                bindListButton(b);
                break;
            default:
                break;
        }
        // Every button gets 4dp top and bottom margins and a width of at least 40dp on the shared
        // button background.
        params.bottomMargin = params.topMargin = Dimens.dp4;
        b.setLayoutParams(params);
        b.setBackgroundResource(R.drawable.bg_buttons);
        b.setMinimumWidth(Dimens.dp40);

        return b;
    }

    /**
     * Checks each box in checkGroup whose text exactly equals one ';'-separated entry, unchecks
     * the rest and bolds the checked ones. With boxes A, B, C and "A;C", A and C end up checked
     * and bold and B is cleared. An empty string checks only a box with empty text. Each child is
     * cast to CheckBox, so the group must hold nothing else.
     */
    public final void syncCheckBoxes(String selectedValues) {
        LinearLayout cp = null;
        int i;
        CheckBox child;
        final String[] list = selectedValues.split(";");
        if (checkGroup != null) {
            cp = checkGroup;
        }

        if (cp != null) {
            for (i = 0; i < cp.getChildCount(); i++) {
                child = (CheckBox) cp.getChildAt(i);
                String itemStr = child.getText().toString();
                boolean selected = false;

                for (String s : list) {
                    if (s.equals(itemStr)) {
                        selected = true;
                        break;
                    }
                }

                // setChecked notifies the box's CheckChangeListener whenever the state actually
                // changes.
                child.setChecked(selected);
                child.setTypeface(selected ? AppUtils.boldTypeface : AppUtils.regularTypeface);
                child.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
    }

    /**
     * Every row button other than clear routes its clicks to FieldActionListener mode 1.
     */
    public final void bindListButton(ImageButton button) {
        button.setOnClickListener(new FieldActionListener(this, 1));
    }

    /**
     * Pushes a new value into the widgets; field.value itself is not changed here. Types 1 to 3
     * set the input text, which runs FormView's watcher, type 4 checks the matching radio button
     * and type 5 resyncs the boxes. Types 6, 7, 9 and 10 are left as they are.
     */
    public final void setValue(String newValue) {
        if (activity == null)
            activity = host.getActivity();
        if (type == 1 || type == 2 || type == 3)
            if (textInput != null)
                textInput.setText(newValue);

        if (type == 4) {

            if (radioGroup != null) {
                int j;
                for (j = 0; j < radioGroup.getChildCount(); j++) {
                    RadioButton radioButton = (RadioButton) radioGroup.getChildAt(j);
                    String itemText = radioButton.getText().toString();

                    radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    // A value that matches no option leaves every radio button unchecked and in
                    // the regular typeface.
                    if (newValue.equals(itemText)) {
                        radioButton.setChecked(true);
                        radioButton.setTypeface(AppUtils.boldTypeface);
                    } else {
                        radioButton.setChecked(false);
                        radioButton.setTypeface(AppUtils.regularTypeface);
                    }
                }
            }
        }
        if (type == 5) {
            if (checkGroup != null) {
                syncCheckBoxes(newValue);
            }
        }
    }
}
