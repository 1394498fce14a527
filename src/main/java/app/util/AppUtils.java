/*
 * Process-wide static helpers and state: context, settings document, typefaces, cached paths and a
 * rate limiter live in static fields that the helpers read and lazily fill. Amount text is parsed
 * through findNumericEnd into whole and fractional parts, and whole dollars are spelled out in
 * English words. Conditions like "key=value&other#x" are tested against enabled fields of the
 * settings document, and dates are formatted day-first for some countries. appContext must be set
 * before the toast, text-size and path helpers, and settings before lookupValue, which never
 * creates it.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.j_2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.NoWhenBranchMatchedException;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import callback.ResultCallback;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;

import work.db.MessageEvent;

import app.attorney.AttorneyDocument;
import app.attorney.CounterTimer;

import framework.sqlite.LruStringCache;

import result.IntentResult;

import trigger.UriEntry;

public abstract class AppUtils {
    static public int noIndex = -1;
    /**
     * getSettings and formatDate create this when it is null, but lookupValue, and through it the
     * condition evaluators, dereference it directly and need it set first.
     */
    public static AttorneyDocument settings;
    /**
     * checkRateLimit can only return true while this is 0.
     */
    public static int rateLimitMode;
    /**
     * Recreated by checkRateLimit when it is null or when its ticker is null.
     */
    public static CounterTimer rateLimiter;
    public static ViewGroup.LayoutParams matchWrapParams;
    /**
     * The path getters return null until this is set; showToast and getDefaultTextSize use it
     * directly.
     */
    public static Context appContext;
    public static Typeface condensedTypeface;
    public static Typeface serifTypeface;
    public static Typeface regularTypeface;
    public static Typeface boldTypeface;
    public static Typeface italicTypeface;
    public static Typeface monospaceTypeface;
    public static int recordColor;
    public static String documentPath;
    public static boolean enabled;
    public static float defaultTextSize;
    public static float scaleFactor;
    public static ViewGroup.LayoutParams defaultParams;
    public static String filesDirPath;
    public static final LruStringCache stringCache = new LruStringCache(16);

    public AppUtils() {}

    public AppUtils(Object o) {}

    /**
     * The instance hooks below all do nothing, and handleIntent, createIntent and parseResult
     * return null, so an instance that overrides none of them is inert.
     */
    public void onPrepare(ResultCallback cancel) {}
    public void onResult(Object result) {}
    public void onCancel() {}
    public void onFailure(Throwable error) {}
    public void onFinish() {}
    public void onStart() {}
    public void onStop() {}

    @Nullable
    public IntentResult handleIntent(@NonNull j_2 context, @NonNull Intent intent) {
        return null;
    }

    @Nullable
    public Intent createIntent(@NonNull j_2 context, @Nullable Intent param) { return null; }

    @Nullable
    public Object parseResult(@Nullable Intent param, int resultCode) { return null; }

    public void onEvent(MessageEvent event) {}

    /**
     * Walks back from the last character past whitespace; for an empty or all-whitespace string i
     * ends at -1 and the result is "". Leading whitespace is kept.
     */
    public static String rtrim(String s) {
        int i = s.length()-1;
        while (i >= 0 && Character.isWhitespace(s.charAt(i))) {
            i--;
        }

        return s.substring(0,i+1);
    }

    /**
     * -1 means no panel and returns the text unchanged; any other id wraps it in a span whose
     * double-click passes that id to the page's openPanel handler, e.g. 7 yields openPanel(7).
     */
    public static String wrapWithOpenPanelLink(int panelId, String formatted) {
        if (panelId != -1) {
            formatted = "<span ondblclick=\"window.MyJSClient.openPanel(" + panelId + ")\">" + formatted + "</span>";
        }
        return formatted;
    }

    /**
     * Subtracts one to map 1..6 onto 0..5, undoing toWorkState; any other input, such as 0 or 7,
     * throws NoWhenBranchMatchedException.
     */
    public static final int mapWorkState(int state) {
        switch (state - 1) {
            default :
                throw new NoWhenBranchMatchedException();
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
        }
    }

    /**
     * A new record takes precedence over the modified flag and shows "New Record" in recordColor;
     * an existing modified record shows "Record *" in recordColor, otherwise grey "Record". A null
     * view is ignored and exceptions from the view are discarded.
     */
    public static void setRecordLabel(boolean isNewRecord, boolean recordModified, TextView tvTemplateRecord) {
        if (tvTemplateRecord == null) return;
        try {
            if (isNewRecord) {
                tvTemplateRecord.setTextColor(AppUtils.recordColor);
                tvTemplateRecord.setText("New Record");
            } else {
                if (recordModified) {
                    tvTemplateRecord.setTextColor(AppUtils.recordColor);
                    tvTemplateRecord.setText("Record *");
                } else {
                    tvTemplateRecord.setTextColor(Color.GRAY);
                    tvTemplateRecord.setText("Record");
                }
            }
        }
        catch(Exception ex) {}
    }

    /**
     * Returns the whole-number part of a leading amount: '$', ',' and spaces are removed first,
     * then the run found by findNumericEnd is cut at its first '.'. E.g. "$1,234.56" becomes
     * "1234.56", the run ends at index 6, and the result is "1234"; input with no leading run
     * gives "". Because spaces are gone before the scan, "1 2" is read as "12".
     */
    @NonNull
    public static String extractNumberPrefix(@NonNull String input) {
        String prefix = "";
        input = input.replace("$", "");
        input = input.replace(",", "");
        input = input.replace(" ", "");

        int lastNumIndex = findNumericEnd(input);
        if (lastNumIndex != -1) {
            prefix = input.substring(0,lastNumIndex+1);
            //-- drop the fractional part
            int ix = prefix.indexOf('.');
            if (ix != -1) {
                prefix = prefix.substring(0, ix);
            }
            prefix = prefix.replace(".","");
            prefix = prefix.replace(",", "");
        }

        return prefix;
    }

    @NonNull
    public static String extractLastSegment(@NonNull String input) {
        String suffix = "";
        // Only double quotes are removed, so '$', ',' and spaces stay in play: "$1,250.75 due" has
        // run "$1,250.75" (the space before "due" ends it) and gives "75".
        input = input.replace("\"", "");

        // Takes the leading numeric run and returns what follows its last '.'. "3.14 ft" has run
        // "3.14" and gives "14". A run with no '.' has no fractional part and, like non-numeric
        // input, gives "" (the amount tokens take this as the cents).
        int lastNumIndex = findNumericEnd(input);
        if (lastNumIndex != -1) {
            suffix = input.substring(0,lastNumIndex+1);
            //-- find last '.' and take the remaining portion
            int ix = suffix.lastIndexOf('.');
            if (ix != -1) {
                suffix = suffix.substring(ix+1);
            }
            else suffix = "";
        }

        return suffix;
    }

    //-- returns index of the last character of the number or -1 if the string is not numeric
    public static int findNumericEnd(String input) {
        // Any "0 %" anywhere, as in "10 %", makes the whole input non-numeric before scanning
        // starts.
        if (input.indexOf("0 %") != -1) return -1;

        input.replace("\"", "");

        int i = 0;
        boolean found = false;
        //-- only one '.' is allowed
        boolean searched_point = false;

        if (input.length() == 0) {
            return -1;
        }

        // The run may mix digits, one '.', ',', '$' and '-' in any order, so "$" alone or "-1-"
        // counts as numeric; the scan stops at the first other character.
        while (i < input.length()) {
            char ch = input.charAt(i);
            // A space before any run gives -1. After a run, a space that is last or is followed by
            // a non-whitespace, non-colon character ends the run just before it, so "12 ft" gives
            // 1; a colon or more whitespace right after it, as in "12 : x" or "12  ft", makes the
            // input non-numeric.
            if (ch == ' ') {
                if (found) {
                    int j = i;
                    boolean allowMore = true;
                    while (allowMore && j < input.length()) {
                        j++;
                        if (j < input.length()) {
                            char next = input.charAt(j);
                            if (next == ':') {
                                return -1;
                            }
                            else if (Character.isWhitespace(next)) {
                                return -1;
                            }
                            else if (next != ' ') {
                                return i - 1;
                            }
                        }
                    }

                    return i - 1;
                }
                else {
                    return -1;
                }
            }

            switch (ch) {
                // A colon inside the run rejects the input, so "10:30" gives -1.
                case ':' :
                    return -1;

                // The first '.' falls through into the run characters below; a second, as in
                // "1.2.3", gives -1.
                case '.':
                    if (searched_point) return -1;
                    searched_point = true;
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                case '0':
                case ',':
                case '$':
                case '-':
                    found = true;
                    break;

                // Any other character: a non-space whitespace such as a tab gives -1, a letter
                // right after a run ends it ("12ft" gives 1), and a letter first gives -1.
                default:
                    if (Character.isWhitespace(ch)) {
                        return -1;
                    }
                    else if (found) {
                        return i - 1;
                    }
                    else {
                        return -1;
                    }
            }

            i++;
        }

        // The string ended inside the run, so the run covers it all and its last index is
        // returned.
        return i - 1;
    }

    /**
     * Spells out the whole-dollar part of an amount of up to 12 digits. The digits are left-padded
     * with zeros to 12 and read as four groups of three (billions, millions, thousands, units),
     * each written as hundreds, tens and ones words. E.g. "1250.75" → "1250" → "000000001250" →
     * "one thousand two hundred fifty". Apart from the cents, every character must be a digit,
     * since its numeric value indexes the word tables.
     */
    @NonNull
    public static String toWords(@NonNull String inputStr) {
        String[] ones = new String[]{"", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen", "seventeen", "eighteen", "nineteen"};
        String[] tens = new String[]{"", "ten", "twenty", "thirty", "forty", "fifty", "sixty", "seventy", "eighty", "ninety"};
        String[] hundreds = new String[]{"", "one hundred", "two hundred", "three hundred", "four hundred", "five hundred", "six hundred", "seven hundred", "eight hundred", "nine hundred"};

        inputStr = inputStr.trim();
        int dollarsLen = inputStr.length();
        if (dollarsLen == 0) return "";

        // The cents are taken to be two digits after the point, because the last three characters
        // are cut; ".75" leaves a length of 0, is padded to all zeros and gives "", and "0" also
        // gives "" since ones[0] is empty.
        if (inputStr.indexOf('.') != -1) { //-- drop the cents
            dollarsLen -= 3;
            if (dollarsLen > 0) inputStr = inputStr.substring(0, dollarsLen);
        }
        // More than 12 whole digits cannot be grouped, so the text is returned as it stands after
        // the cents cut.
        if (dollarsLen > 12) return inputStr;

        int inputNum[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        for (int i = 0; i < 12-dollarsLen; i++) {
            inputStr = "0" + inputStr;
        }
        for (int i = 0; i < 12; i++)
            inputNum[i] = Character.getNumericValue(inputStr.charAt(i));

        String m_units = "";
        String b_units = "";
        String t_units = " ";
        // A group label is added only when that group has a nonzero digit. m_units and t_units
        // otherwise stay single spaces.
        if (inputNum[0] + inputNum[1] + inputNum[2] != 0)
            b_units = " billion ";
        if (inputNum[3] + inputNum[4] + inputNum[5] != 0)
            m_units = " million ";
        else m_units = " ";
        if (inputNum[6] + inputNum[7] + inputNum[8] != 0)
            t_units = " thousand ";

        // A tens digit of 1 is folded into the ones digit so the ones table (0..19) supplies the
        // teen word, e.g. group 015 becomes tens 0, ones 15, "fifteen"; the same is done for each
        // of the four groups.
        if (inputNum[1] == 1) { // handle 10-19
            inputNum[1] = 0;
            inputNum[2] = 10 + inputNum[2];
        }
        if (inputNum[4] == 1) {
            inputNum[4] = 0;
            inputNum[5] = 10 + inputNum[5];
        }
        if (inputNum[7] == 1) {
            inputNum[7] = 0;
            inputNum[8] = 10 + inputNum[8];
        }
        if (inputNum[10] == 1) {
            inputNum[10] = 0;
            inputNum[11] = 10 + inputNum[11];
        }


        StringBuilder sb = new StringBuilder();

        // Billions group: hundreds word, a space only when a tens or ones word follows, then tens
        // and ones joined by a hyphen when both are present, e.g. 042 gives "forty-two". The
        // million, thousand and units groups repeat this pattern.
        sb.append(hundreds[inputNum[0]]);

        if ((!tens[inputNum[1]].equals("") || !ones[inputNum[2]].equals(""))) {
            if (!hundreds[inputNum[0]].equals(""))
                sb.append(" ");
        }
        sb.append(tens[inputNum[1]]);
        if (!tens[inputNum[1]].equals("") && !ones[inputNum[2]].equals(""))
            sb.append("-");

        sb.append(ones[inputNum[2]]);

        sb.append(b_units);

        // When this group's label was written and the units group has any word, trailing
        // whitespace is collapsed to one space before the next group; the same step follows the
        // million and thousand labels.
        if (b_units.length() > 2 && (!hundreds[inputNum[9]].equals("") || !tens[inputNum[10]].equals("") || !ones[inputNum[11]].equals("")))
            sb.replace(0, sb.length(), rtrim(sb.toString()) + " ");

        sb.append(hundreds[inputNum[3]]);

        if ((!tens[inputNum[4]].equals("") || !ones[inputNum[5]].equals(""))) {
            if (!hundreds[inputNum[3]].equals(""))
                sb.append( " ");
        }
        sb.append(tens[inputNum[4]]);
        if (!tens[inputNum[4]].equals("") && !ones[inputNum[5]].equals(""))
            sb.append("-");

        sb.append(ones[inputNum[5]]);

        sb.append( m_units);

        if (m_units.length() > 2 && (!hundreds[inputNum[9]].equals("") || !tens[inputNum[10]].equals("") || !ones[inputNum[11]].equals("")))
            sb.replace(0, sb.length(), rtrim(sb.toString()) + " ");

        sb.append(hundreds[inputNum[6]]);

        if ((!tens[inputNum[7]].equals("") || !ones[inputNum[8]].equals(""))) {
            if (!hundreds[inputNum[6]].equals(""))
                sb.append( " ");
        }
        sb.append(tens[inputNum[7]]);
        if (!tens[inputNum[7]].equals("") && !ones[inputNum[8]].equals(""))
            sb.append("-");

        sb.append(ones[inputNum[8]]);

        sb.append( t_units);

        if (t_units.length() > 2 && (!hundreds[inputNum[9]].equals("") || !tens[inputNum[10]].equals("") || !ones[inputNum[11]].equals("")))
            sb.replace(0, sb.length(), rtrim(sb.toString()) + " ");

        sb.append(hundreds[inputNum[9]]);

        // In the units group, a hundreds word is followed by a space only if tens or ones follow;
        // without one, the space before tens and ones depends on whether a thousand, million or
        // billion label came earlier, with trimLeading treating the default single-space labels as
        // empty.
        if (!hundreds[inputNum[9]].equals("")) {
            if ((!tens[inputNum[10]].equals("") || !ones[inputNum[11]].equals(""))) {
                sb.append(" ");
            }
        }
        else {
            if (!trimLeading(t_units).equals("")) {
                if (!tens[inputNum[10]].equals("") || !ones[inputNum[11]].equals("")) {
                    sb.append(" ");
                }
            }
            else if (!trimLeading(m_units).equals("")) {
                if (!tens[inputNum[10]].equals("") || !ones[inputNum[11]].equals("")) {
                    sb.append(" ");
                }
            }
            else {
                if ((tens[inputNum[10]] != null && 20 > inputNum[11] && ones[inputNum[11]] != null)) {
                    if (!tens[inputNum[10]].equals("") || (!ones[inputNum[11]].equals("") && (!trimLeading(
                            b_units).equals("")))) {
                        sb.append(" ");
                    }
                }
            }
        }
        sb.append(tens[inputNum[10]]);
        if (!tens[inputNum[10]].equals("") && !ones[inputNum[11]].equals(""))
            sb.append("-");

        if (20 > inputNum[11]) {
            sb.append(ones[inputNum[11]]);
        }

        // Trimming drops the leading and trailing spaces left by empty groups and by the default
        // single-space labels.
        return sb.toString().trim();
    }

    /**
     * Creates the MATCH_PARENT by WRAP_CONTENT params on first call and returns that same object
     * afterwards, so a change made by one caller is seen by all later ones.
     */
    public static ViewGroup.LayoutParams getMatchWrapParams() {
        if (matchWrapParams == null) {
            matchWrapParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return matchWrapParams;
    }

    @NonNull
    public static final LinkedHashSet<UriEntry> readUriSet(@NonNull byte[] input) {
        Intrinsics.checkNotNullParameter(input, "bytes");
        LinkedHashSet<UriEntry> set = new LinkedHashSet<>();
        if (input.length == 0) return set;
        ByteArrayInputStream stream = new ByteArrayInputStream(input);
        try (ObjectInputStream ois = new ObjectInputStream(stream)) {
            int size = ois.readInt();
            for (int i = 0; i < size; ++i) {
                Uri uri = Uri.parse(ois.readUTF());
                boolean release = ois.readBoolean();
                Intrinsics.checkNotNullExpressionValue(uri, "uri");
                set.add(new UriEntry(release, uri));
            }
        } catch (IOException error) {
            error.printStackTrace();
        } finally {
            CloseableKt.closeFinally(stream, null);
        }

        return set;
    }

    /**
     * Tests one condition key<op>operand against lookupValue(key), trying operators in this order:
     * '=' equal, '!' not equal, '@' contains, '#' does not contain; a string with none is false.
     * The first operator present wins and only the piece after its first occurrence is compared,
     * so "a=b=c" compares with "b". An empty operand such as "color=" leaves one piece, so it is
     * not an equality test and, with no other operator, gives false.
     */
    static public boolean evaluateCondition(String condition) {
        String[] cell = condition.split("=");

        if (cell.length > 1) {
            String value = lookupValue(cell[0]);
            if (value.equals(cell[1])) return true;
            else return false;
        }
        else {
            String[] cell2 = condition.split("!");

            if (cell2.length > 1) {
                String value = lookupValue(cell2[0]);
                // A stored value containing ';' is treated as a list and tested for holding the
                // operand as one of its items instead of for equality.
                if (value.indexOf(';') == -1) { //-- does not contain ';'
                    if (lookupValue(cell2[0]).equals(cell2[1])) return false;
                    else return true;
                }
                else if (Arrays.asList(value.split(";")).contains(cell2[1])) { //-- contains ';'
                    return false;
                }
                else return true;
                
            }
            else {
                String[] cell3 = condition.split("@");

                if (cell3.length > 1) {
                    String value = lookupValue(cell3[0]);
                    if (value.contains(cell3[1])) return true;
                    else return false;
                }
                else {
                    String[] cell4 = condition.split("#");

                    if (cell4.length > 1) {
                        if (lookupValue(cell4[0]).contains(cell4[1])) return false;
                        else return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Returns the value of an enabled field whose key matches, or "" if none does. The break
     * leaves only the inner loop, so a match in a later category overwrites an earlier one. Needs
     * settings set, and fieldGroups with at least one row per category.
     */
    static public String lookupValue(String key) {
        String value = "";

        for(int i = 0; i < AppUtils.settings.data.categories.length; i++) {
            for(int j = 0; j < AppUtils.settings.data.fieldGroups[i].length; j++) {
                if (AppUtils.settings.data.fieldGroups[i][j].enabled &&
                        key.equals(AppUtils.settings.data.fieldGroups[i][j].key)) {
                    if (AppUtils.settings.data.fieldGroups[i][j].enabled) {
                        value = AppUtils.settings.data.fieldGroups[i][j].value;
                    }
                    break;
                }
            }
        }

        return value;
    }

    /**
     * Combines at most two conditions: '&' is checked first and means both, '~' means either; only
     * the first two parts are used, so in "a=1&b=2&c=3" the third is ignored. Without either
     * separator the whole string is one condition.
     */
    static public boolean evaluateAndConditions(String condition) {
        String[] andParts = condition.split("&");

        if (andParts.length > 1) {
            if (evaluateCondition(andParts[0]) && evaluateCondition(andParts[1])) return true;
            else return false;
        }
        else {
            String[] orParts = condition.split("~");

            if (orParts.length > 1) {
                if (evaluateCondition(orParts[0]) || evaluateCondition(orParts[1])) return true;
                else return false;
            }
        }

        return evaluateCondition(condition);
    }

    /**
     * A null date gives "". Type 1 gives month/day/year digits, type 2 an ordinal day in HTML
     * superscript ("21<sup>st</sup> day of <month>, <year>"), type 3 a blank line for the day, and
     * any other type "<month> <day>, <year>". Type 1 and the default switch to day-first order
     * when the settings' country_choice is United Kingdom or Australia. Calendar.getInstance
     * supplies the fields, so the default time zone applies.
     */
    static public String formatDate(int formatType, Date date) {

        if (null == date) return "";

        String strDay = "";
        //--
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH) + 1; //-- returns 0 for Jan
        int d = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH);
        String sMonth;

        switch(month) {
            case 0: sMonth = "January"; break;
            case 1: sMonth = "February"; break;
            case 2: sMonth = "March"; break;
            case 3: sMonth = "April"; break;
            case 4: sMonth = "May"; break;
            case 5: sMonth = "June"; break;
            case 6: sMonth = "July"; break;
            case 7: sMonth = "August"; break;
            case 8: sMonth = "September"; break;
            case 9: sMonth = "October"; break;
            case 10: sMonth = "November"; break;
            case 11: sMonth = "December"; break;
            default: sMonth = ""; break;
        }

        switch (formatType) {
            case 1 : //-- numeric
                strDay = m+"/"+d+"/"+y;
                // Going through getSettings creates the settings document when it is null before
                // country_choice is read.
                AppUtils.settings = AppUtils.getSettings();
                String country = AppUtils.settings.getValue("country_choice");
                if (country.equals("United Kingdom") || country.equals("Australia")) {
                    strDay = d +"/"+m+"/"+y;
                }

                break;

            default :
                strDay = sMonth + " " + d + ", " + y;

                AppUtils.settings = AppUtils.getSettings();
                country = AppUtils.settings.getValue("country_choice");
                if (country.equals("United Kingdom") ||
                        country.equals("Australia")) {
                    strDay = "" + d + " " + sMonth + " " + y;
                }

                break;

            case 2 : //-- long form with ordinal day
                String sDay = ""+d;
                // Days 11, 12 and 13 fall to the default and get "th".
                switch (d) {
                    case 1:
                    case 21:
                    case 31:
                        sDay += "<sup>st</sup>";
                        break;
                    case 2:
                    case 22:
                        sDay += "<sup>nd</sup>";
                        break;
                    case 3:
                    case 23:
                        sDay += "<sup>rd</sup>";
                        break;
                    default:
                       sDay += "<sup>th</sup>";
                       break;
                }

                strDay = sDay+" day of "+sMonth+", "+y;
                break;

            case 3 : //-- day left blank
                strDay = "________ day of "+sMonth+", ";
                strDay = strDay + y;
                break;
        }

        return strDay;
    }

    /**
     * Lowercases, keeps the text before the first '.', then strips trailing digits, e.g.
     * "App2.Beta" → "app2" → "app". The loop stops at index 1, so the first character stays even
     * if it is a digit: "123" becomes "1".
     */
    public static String stripVersionSuffix(String packageName) {
        packageName = packageName.toLowerCase();
        String digits = "0123456789";
        int ixDot = packageName.indexOf('.');
        if (ixDot != -1) packageName = packageName.substring(0,ixDot);
        for (int i = packageName.length() - 1; i > 0; i--) {
            int ix = digits.indexOf(packageName.charAt(i));
            if (ix != -1) {
                packageName = packageName.substring(0,i);
            }
            else break;
        }

        return packageName;
    }

    /**
     * Removes only leading whitespace; toWords uses it to tell a real group label from the default
     * single space.
     */
    @NonNull
    public static String trimLeading(@NonNull String str) {
        int i = 0;
        while (i < str.length() && Character.isWhitespace(str.charAt(i))) {
            i++;
        }
        return str.substring(i);
    }

    /**
     * Needs appContext. If the first toast throws, a generic "Message failed" toast is tried with
     * the same context outside any try, so an exception there propagates.
     */
    public static void showToast(@NonNull String message) {
        try {
            Toast.makeText(appContext, message, Toast.LENGTH_LONG).show();
        }
        catch (Exception ex) {
            Toast.makeText(appContext, "Message failed", Toast.LENGTH_LONG).show();
        }
    }

    public static void logError(@NonNull String message) {
        android.util.Log.e("AppUtils", message);
    }

    /**
     * Measures once from a new TextView on appContext, in pixels as TextView.getTextSize returns,
     * and falls back to 12 when that is 0; because 0 marks the unmeasured state, later calls
     * return the cached value.
     */
    public static float getDefaultTextSize() {
        if (defaultTextSize == 0) {
            defaultTextSize = new TextView(appContext).getTextSize();
            if (defaultTextSize == 0) {
                defaultTextSize = 12;
            }
        }
        return defaultTextSize;
    }

    @NonNull
    public static AttorneyDocument getSettings() {
        if (settings == null) {
            settings = new AttorneyDocument();
        }
        return settings;
    }

    /**
     * Caches the files directory path on the first call made after appContext is set; before that
     * it returns null and retries next time.
     */
    public static String getFilesDirPath() {
        if (filesDirPath == null) {
            if (appContext != null) {
                filesDirPath = appContext.getFilesDir().toString();
            }
        }
        return filesDirPath;
    }

    /**
     * Same caching as getFilesDirPath, for document.adf inside the files directory.
     */
    public static String getDocumentPath() {
        if (documentPath == null) {
            Context context = appContext;
            if (context == null) {
                context = appContext;
            }
            if (context != null) {
                documentPath = context.getFilesDir().toString() + "/document.adf";
            }
        }
        return documentPath;
    }

    /**
     * Shifts the stored code up by one: 0 → 1 and 1 → 2; any other code throws.
     */
    public static final int toBackoffPolicy(int backoffPolicy) {
        if (backoffPolicy == 0) {
            return 1;
        }
        if (backoffPolicy == 1) {
            return 2;
        }
        throw new IllegalArgumentException("Could not convert " + backoffPolicy + " to BackoffPolicy");
    }

    /**
     * Codes 0..4 map to 1..5; code 5 maps to 6 only when SDK_INT is at least
     * Build.VERSION_CODES.R, and below that it throws like any unknown code.
     */
    public static final int toNetworkType(int networkType) {
        if (networkType == 0) {
            return 1;
        }
        if (networkType == 1) {
            return 2;
        }
        if (networkType == 2) {
            return 3;
        }
        if (networkType == 3) {
            return 4;
        }
        if (networkType == 4) {
            return 5;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || networkType != 5) {
            throw new IllegalArgumentException("Could not convert " + networkType + " to NetworkType");
        }
        return 6;
    }

    /**
     * 0 → 1 and 1 → 2; any other code throws.
     */
    public static final int toOutOfQuotaPolicy(int policy) {
        if (policy == 0) {
            return 1;
        }
        if (policy == 1) {
            return 2;
        }
        throw new IllegalArgumentException("Could not convert " + policy + " to OutOfQuotaPolicy");
    }

    /**
     * Maps 0..5 to 1..6, the inverse of mapWorkState; anything else throws.
     */
    public static final int toWorkState(int stateValue) {
        if (stateValue == 0) {
            return 1;
        }
        if (stateValue == 1) {
            return 2;
        }
        if (stateValue == 2) {
            return 3;
        }
        if (stateValue == 3) {
            return 4;
        }
        if (stateValue == 4) {
            return 5;
        }
        if (stateValue != 5) {
            throw new IllegalArgumentException("Could not convert " + stateValue + " to State");
        }
        return 6;
    }

    /**
     * Makes sure a limiter exists, replacing one with a null ticker, then returns true only when
     * rateLimitMode is 0 and ticks exceed interval, resetting ticks to 0. E.g. with interval 10,
     * ticks 11 returns true and ticks 10 returns false.
     */
    public static boolean checkRateLimit() {
        if (rateLimiter != null) { /*-- check throttle --*/
            if (rateLimiter.ticker == null) {
                AppUtils.rateLimiter = new CounterTimer();
            }
        }
        else {
            AppUtils.rateLimiter = new CounterTimer();
        }
        if (AppUtils.rateLimitMode == 0 &&
                AppUtils.rateLimiter.ticks > AppUtils.rateLimiter.interval) {
            AppUtils.rateLimiter.ticks = 0;
            return true;
        }
        return false;
    }
}
