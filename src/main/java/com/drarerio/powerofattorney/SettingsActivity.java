/*
 * Lets the user edit the letter's formatting for screen and for print: font, sizes, line and
 * paragraph spacing, indent, margins, justification and paper size. onCreate copies each value
 * from the shared settings' formState into a field and shows it in a spinner, seek bar or
 * checkbox. Each widget gets a listener built with this activity and a numeric code. The fields
 * are the working copy, and in this class they are written back into formState only when the
 * close_interview menu item is chosen, which also finishes the activity.
 */
package com.drarerio.powerofattorney;

import html.HtmlBuilder;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import app.util.AppUtils;

import ui.ActionClickListener;
import ui.BaseActivity;
import ui.AppActionBar;

import widget.FontSpinnerListener;

import app.attorney.AttorneyDocument;
import app.attorney.CheckChangeListener;
import app.attorney.SettingsSeekBarListener;
import app.attorney.SettingsSpinnerListener;

import powerofattorney.template.DocumentSettings;

public class SettingsActivity extends BaseActivity {

    public AppActionBar actionBar;
    /**
     * Shared settings object from AppUtils.getSettings(). The formState under its data supplies
     * the values read in onCreate and receives them again on close.
     */
    public AttorneyDocument settings;
    /**
     * Displayed line-spacing factor, 1.0 plus a tenth per seek-bar step. After onCreate it holds
     * the print value, since that one is computed second.
     */
    public float lineSpacingValue;
    /**
     * Working copies of the formState values; these initial values are all replaced in onCreate
     * before any widget is shown.
     */
    public String fontFamily = "";
    public float fontSize = 0f;
    public int lineSpacing = 0;
    public int indent = 0;
    public int paragraphSpacing = 0;
    public int leftMargin = 0;
    public int rightMargin = 0;
    /**
     * A value of 1 means justified, and the checkbox is ticked only for exactly 1.
     */
    public int justify = 1;
    public float fontSizePrint = 0f;
    public int lineSpacingPrint = 0;
    public int indentPrint = 0;
    public int paragraphSpacingPrint = 0;
    public int leftMarginPrint = 0;
    public int rightMarginPrint = 0;
    public int topMarginPrint = 0;
    public int bottomMarginPrint = 0;
    /**
     * Paper code from 0 to 3, in the order A4, Letter, Government Letter, Legal.
     */
    public int paperSize = 1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        actionBar = getAppActionBar();
        if (actionBar != null) {
            actionBar.showCustomView();
            actionBar.hideTitle();
            ImageView logo = actionBar.getCustomView().findViewById(R.id.appLogo);
            logo.setContentDescription("About App");
            logo.setOnClickListener(new ActionClickListener(5, this));
        }


        settings = AppUtils.getSettings();
        // The layout is inflated without a parent and set as content only at the end, so every
        // widget is wired before the screen appears.
        ScrollView settingsView = (ScrollView) getLayoutInflater().inflate(R.layout.activity_settings, null);
        fontFamily = settings.data.formState.fontFamily;
        final Spinner spinner = (Spinner) settingsView.findViewById(R.id.spinner);
        // The stored font is matched by exact name against this list, and a name not listed leads
        // to no setSelection call.
        String[] font = {
                "Bitter",
                "Fira Sans",
                "Fira Sans Condensed",
                "Manrope",
                "Noto Sans",
                "Noto Serif",
                "Nunito",
                "Open Sans Condensed Light",
                "Play",
                "PT Sans Narrow",
                "Roboto",
                "Roboto Condensed",
                "Roboto Slab",
                "Source Serif"
        };

        ArrayAdapter<String> fontAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, font);
        spinner.setAdapter(fontAdapter);
        // The bound 14 is the array's length. Adding a font means raising it or the new entry can
        // never match, and removing one makes the loop run past the array.
        for (int i = 0; i < 14; i++) {
            if (font[i].equals(fontFamily)) {
                spinner.setSelection(i);
                break;
            }
        }
        spinner.setOnItemSelectedListener(new FontSpinnerListener(2, this));


        fontSize = settings.data.formState.fontSize;
        final Spinner spinner2 = (Spinner) settingsView.findViewById(R.id.spinner2);
        // Sizes in points, kept parallel to font2_names by index. For example, a stored 11.5
        // matches index 2 and shows "11.5 pt".
        float[] font2 = {10.0f, 11.0f, 11.5f, 12.0f, 13.0f, 14.0f, 16.0f, 18.0f, 20.0f, 24.0f};
        String[] font2_names = {"10 pt", "11 pt", "11.5 pt", "12 pt", "13 pt", "14 pt", "16 pt", "18 pt", "20 pt", "24 pt"};


        ArrayAdapter<String> fontSizeAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, font2_names);
        spinner2.setAdapter(fontSizeAdapter);

        for (int i = 0; i < 10; i++) {
            // The comparison is exact, so a stored size that is not in the list, such as 15,
            // selects nothing here.
            if (font2[i] == fontSize) {
                spinner2.setSelection(i);
                break;
            }
        }
        // The listener gets the value array so a picked position can be turned back into a size.
        // The three spinners are given the codes 0, 1 and 2 as the last argument.
        spinner2.setOnItemSelectedListener(new SettingsSpinnerListener(this, font2,0));

        fontSizePrint = settings.data.formState.fontSizePrint;
        final Spinner spinner2_print = (Spinner) settingsView.findViewById(R.id.spinner2_print);
        // Print sizes run from 8 to 18 pt, lower than the 10 to 24 pt screen range.
        float[] font2_print = {8.0f, 9.0f, 10.0f, 11.0f, 11.5f, 12.0f, 13.0f, 14.0f, 16.0f, 18.0f};
        String[] font2_print_names = {"8 pt", "9 pt", "10 pt", "11 pt", "11.5 pt", "12 pt", "13 pt", "14 pt", "16 pt", "18 pt"};


        ArrayAdapter<String> printFontSizeAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, font2_print_names);
        spinner2_print.setAdapter(printFontSizeAdapter);

        for (int i = 0; i < 10; i++) {
            if (font2_print[i] == fontSizePrint) {
                spinner2_print.setSelection(i);
                break;
            }
        }
        spinner2_print.setOnItemSelectedListener(new SettingsSpinnerListener(this, font2_print,1));

        this.paperSize = settings.data.formState.paperSize;
        final Spinner spinner_paperSize = (Spinner) settingsView.findViewById(R.id.spinner_paperSize);
        // Codes equal their positions, so a stored code from 0 to 3 selects that same position and
        // any other code selects nothing.
        int[] paperSizeCodes = {0, 1, 2, 3};
        String[] paperSize_names = {"A4", "Letter", "Government Letter", "Legal"};


        ArrayAdapter<String> adapter_paperSize = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, paperSize_names);
        spinner_paperSize.setAdapter(adapter_paperSize);

        for (int i = 0; i < 4; i++) {
            if (paperSizeCodes[i] == this.paperSize) {
                spinner_paperSize.setSelection(i);
                break;
            }
        }
        spinner_paperSize.setOnItemSelectedListener(new SettingsSpinnerListener(this, paperSizeCodes,2));
        lineSpacing = settings.data.formState.lineSpacing;
        final TextView tv_space = (TextView) settingsView.findViewById(R.id.line_spacing);
        // Seek-bar steps become a factor. For example, 5 steps give 1.0 + 5/10 = 1.5, shown as
        // "Line Spacing: 1.5", and the maximum of 15 gives 2.5.
        lineSpacingValue = 1.0f + (float) (lineSpacing) / 10;
        tv_space.setText("Line Spacing: " + lineSpacingValue);
        final SeekBar linespacingSeekBar = (SeekBar) settingsView.findViewById(R.id.seekbar_linespacing);
        linespacingSeekBar.setMax(15);
        // Progress is set before the listener is attached, so restoring the stored value does not
        // fire a change callback.
        linespacingSeekBar.setProgress(lineSpacing);
        // Each seek-bar listener gets the label to refresh and a code. The spacing bars use codes
        // 8 to 11, and the indent and margin bars use 0 to 7.
        linespacingSeekBar.setOnSeekBarChangeListener(new SettingsSeekBarListener(this, tv_space,8));
        //linespacing print

        lineSpacingPrint = settings.data.formState.lineSpacingPrint;
        final TextView tv_space_print = (TextView) settingsView.findViewById(R.id.line_spacing_print);
        // This reuses lineSpacingValue and overwrites the screen factor computed above.
        lineSpacingValue = 1.0f + (float) (lineSpacingPrint) / 10;
        tv_space_print.setText("Line Spacing: " + lineSpacingValue);
        final SeekBar linespacingSeekBar_print = (SeekBar) settingsView.findViewById(R.id.seekbar_linespacing_print);
        linespacingSeekBar_print.setMax(15);
        linespacingSeekBar_print.setProgress(lineSpacingPrint);
        linespacingSeekBar_print.setOnSeekBarChangeListener(new SettingsSeekBarListener(this, tv_space_print,9));

        //paragraph spacing
        paragraphSpacing = settings.data.formState.paragraphSpacing;
        final TextView tv_between = (TextView) settingsView.findViewById(R.id.tv_between);
        HtmlBuilder.setLabel(new StringBuilder("Paragraph Spacing: "), paragraphSpacing, " mm", tv_between);
        final SeekBar betweenSeekBar = (SeekBar) settingsView.findViewById(R.id.seekbar_between);
        // Paragraph spacing is limited to 0 to 15, shown with an mm unit.
        betweenSeekBar.setMax(15);
        betweenSeekBar.setProgress(paragraphSpacing);
        betweenSeekBar.setOnSeekBarChangeListener(new SettingsSeekBarListener(this, tv_between,10));

        //paragraphSpacing print

        paragraphSpacingPrint = settings.data.formState.paragraphSpacingPrint;
        final TextView tv_between_print = (TextView) settingsView.findViewById(R.id.tv_between_print);
        HtmlBuilder.setLabel(new StringBuilder("Paragraph Spacing: "), paragraphSpacingPrint, " mm", tv_between_print);
        final SeekBar betweenSeekBar_print = (SeekBar) settingsView.findViewById(R.id.seekbar_between_print);
        betweenSeekBar_print.setMax(15);
        betweenSeekBar_print.setProgress(paragraphSpacingPrint);
        betweenSeekBar_print.setOnSeekBarChangeListener(new SettingsSeekBarListener(this, tv_between_print,11));


        //indent
        indent = settings.data.formState.indent;
        final TextView tv_indent = (TextView) settingsView.findViewById(R.id.tv_indent);
        HtmlBuilder.setLabel(new StringBuilder("Paragraph Indent: "), indent, " mm", tv_indent);
        final SeekBar indentSeekBar = (SeekBar) settingsView.findViewById(R.id.seekbar_indent);
        // Indent ranges from 0 to 50, for screen and print alike.
        indentSeekBar.setMax(50);
        indentSeekBar.setProgress(indent);
        indentSeekBar.setOnSeekBarChangeListener(new SettingsSeekBarListener(this, tv_indent,0));
        //indent print

        indentPrint = settings.data.formState.indentPrint;
        final TextView tv_indent_print = (TextView) settingsView.findViewById(R.id.tv_indent_print);
        HtmlBuilder.setLabel(new StringBuilder("Paragraph Indent: "), indentPrint, " mm", tv_indent_print);
        final SeekBar indentSeekBar_print = (SeekBar) settingsView.findViewById(R.id.seekbar_indent_print);
        indentSeekBar_print.setMax(50);
        indentSeekBar_print.setProgress(indentPrint);
        indentSeekBar_print.setOnSeekBarChangeListener(new SettingsSeekBarListener(this, tv_indent_print,1));


        //left margin
        leftMargin = settings.data.formState.leftMargin;
        final TextView tv_left = (TextView) settingsView.findViewById(R.id.tv_left);
        HtmlBuilder.setLabel(new StringBuilder("Left Margin: "), leftMargin, " mm", tv_left);
        final SeekBar leftSeekBar = (SeekBar) settingsView.findViewById(R.id.seekbar_left);
        leftSeekBar.setMax(50);
        leftSeekBar.setProgress(leftMargin);
        leftSeekBar.setOnSeekBarChangeListener(new SettingsSeekBarListener(this, tv_left,2));

        //leftMargin print
        leftMarginPrint = settings.data.formState.leftMarginPrint;
        final TextView tv_left_print = (TextView) settingsView.findViewById(R.id.tv_left_print);
        HtmlBuilder.setLabel(new StringBuilder("Left Margin: "), leftMarginPrint, " mm", tv_left_print);
        final SeekBar leftSeekBar_print = (SeekBar) settingsView.findViewById(R.id.seekbar_left_print);
        // Print side margins allow up to 100, twice the 50 allowed for screen margins and for the
        // print top and bottom margins.
        leftSeekBar_print.setMax(100);
        leftSeekBar_print.setProgress(leftMarginPrint);
        leftSeekBar_print.setOnSeekBarChangeListener(new SettingsSeekBarListener(this, tv_left_print,3));


        //right margin
        rightMargin = settings.data.formState.rightMargin;
        final TextView tv_right = (TextView) settingsView.findViewById(R.id.tv_right);
        HtmlBuilder.setLabel(new StringBuilder("Right Margin: "), rightMargin, " mm", tv_right);
        final SeekBar rightSeekBar = (SeekBar) settingsView.findViewById(R.id.seekbar_right);
        rightSeekBar.setMax(50);
        rightSeekBar.setProgress(rightMargin);
        rightSeekBar.setOnSeekBarChangeListener(new SettingsSeekBarListener(this, tv_right,4));

        //rightMargin print
        rightMarginPrint = settings.data.formState.rightMarginPrint;
        final TextView tv_right_print = (TextView) settingsView.findViewById(R.id.tv_right_print);
        HtmlBuilder.setLabel(new StringBuilder("Right Margin: "), rightMarginPrint, " mm", tv_right_print);
        final SeekBar rightSeekBar_print = (SeekBar) settingsView.findViewById(R.id.seekbar_right_print);
        rightSeekBar_print.setMax(100);
        rightSeekBar_print.setProgress(rightMarginPrint);
        rightSeekBar_print.setOnSeekBarChangeListener(new SettingsSeekBarListener(this, tv_right_print,5));

        //topMarginPrint
        topMarginPrint = settings.data.formState.topMarginPrint;
        final TextView tv_top_print = (TextView) settingsView.findViewById(R.id.tv_top_print);
        HtmlBuilder.setLabel(new StringBuilder("Top Margin: "), topMarginPrint, " mm", tv_top_print);
        final SeekBar topSeekBar_print = (SeekBar) settingsView.findViewById(R.id.seekbar_top_print);
        topSeekBar_print.setMax(50);
        topSeekBar_print.setProgress(topMarginPrint);
        topSeekBar_print.setOnSeekBarChangeListener(new SettingsSeekBarListener(this, tv_top_print,6));

        //bottomMarginPrint
        bottomMarginPrint = settings.data.formState.bottomMarginPrint;
        final TextView tv_bottom_print = (TextView) settingsView.findViewById(R.id.tv_bottom_print);
        HtmlBuilder.setLabel(new StringBuilder("Bottom Margin: "), bottomMarginPrint, " mm", tv_bottom_print);
        final SeekBar bottomSeekBar_print = (SeekBar) settingsView.findViewById(R.id.seekbar_bottom_print);
        bottomSeekBar_print.setMax(50);
        bottomSeekBar_print.setProgress(bottomMarginPrint);
        bottomSeekBar_print.setOnSeekBarChangeListener(new SettingsSeekBarListener(this, tv_bottom_print,7));

        CheckBox checkJustify = (CheckBox) settingsView.findViewById(R.id.check_justify);
        justify = settings.data.formState.justify;
        // Any stored value other than 1 leaves the box unticked. The listener is attached after
        // setChecked, so this initial state does not reach it.
        checkJustify.setChecked (justify == 1);
        checkJustify.setOnCheckedChangeListener(new CheckChangeListener (2, this));

        setContentView(settingsView);

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = new MenuInflater(getBaseContext());
        // This screen uses the interview's menu, so its close action is also close_interview.
        inflater.inflate (R.menu.interview_menu, menu);
        return (super.onCreateOptionsMenu(menu));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.close_interview) {
            // All 17 working fields are written into the same formState object read in onCreate,
            // so anything else holding the shared settings sees the new values once the activity
            // finishes.
            DocumentSettings documentSettings = settings.data.formState;
            documentSettings.fontFamily = fontFamily;
            documentSettings.fontSize = fontSize;
            documentSettings.lineSpacing = lineSpacing;
            documentSettings.justify = justify;
            documentSettings.indent = indent;
            documentSettings.paragraphSpacing = paragraphSpacing;
            documentSettings.leftMargin = leftMargin;
            documentSettings.rightMargin = rightMargin;
            documentSettings.fontSizePrint = fontSizePrint;
            documentSettings.lineSpacingPrint = lineSpacingPrint;
            documentSettings.indentPrint = indentPrint;
            documentSettings.paragraphSpacingPrint = paragraphSpacingPrint;
            documentSettings.leftMarginPrint = leftMarginPrint;
            documentSettings.rightMarginPrint = rightMarginPrint;
            documentSettings.topMarginPrint = topMarginPrint;
            documentSettings.bottomMarginPrint = bottomMarginPrint;
            documentSettings.paperSize = paperSize;
            finish();
            return true;
        }
        return (super.onOptionsItemSelected(item));
    }



}
