/*
 * Holds the state of a power-of-attorney form: a PowerOfAttorneyTemplate with categories, one
 * field group per category, and layout settings, plus derived strings for rendering (currency,
 * document-name variants, second-party name, caption and check flags). The constructor restores
 * field and setting values from the file at AppUtils.getDocumentPath(), and save() writes them
 * back in the same fixed order. Lookups scan every category's field group; getValue and findDate
 * see only enabled fields, while getBoolValue and hasKey also match disabled ones. The derived
 * strings change only when updateCurrency() or updateDocumentFields() is called after values
 * change.
 */
package app.attorney;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import model.Category;
import powerofattorney.template.DocumentSettings;
import powerofattorney.template.FormField;
import powerofattorney.template.PowerOfAttorneyTemplate;
import app.util.AppUtils;

public final class AttorneyDocument {
    public int pageCount = 0;
    /**
     * Default text until updateCurrency() reads the "currency" field.
     */
    public String currency = "USA Dollars";
    public Boolean showCaptions = false;
    /**
     * Either a check mark or the HTML entity "&nbsp;", chosen by updateDocumentFields().
     */
    public String checkSymbol = "";
    public String docName = "";
    public String docNameUpper = "";
    public String docNameLower = "";
    /**
     * Lower-case name with "power" replaced by "powers", e.g. "durable power of attorney" becomes
     * "durable powers of attorney".
     */
    public String docNameLowerPowers = "";
    public String party2Name = "";
    public String party2NameUpper = "";
    public String party2NameLower = "";
    public PowerOfAttorneyTemplate data;

    // Loads the saved document state into the template, if a saved file exists.
    public AttorneyDocument() {
        if (data == null)
            data = new PowerOfAttorneyTemplate();

        if (data == null)
            return;

        // Local aliases to the template's own arrays: values read from the file are written into
        // the existing objects, so the file can only fill slots the template already created.
        Category[] categories = data.categories;
        FormField[][] fieldGroups = data.fieldGroups;

        DocumentSettings formState = data.formState;

        ObjectInputStream in = null;

        try {
            String docPath = AppUtils.getDocumentPath();
            if (docPath == null)
                return;

            in = new ObjectInputStream(new FileInputStream(docPath));
            // Any other format tag leaves every template value at its default.
            int fileType = in.readInt();

            // 1011 marks the format written by save()
            if (fileType == 1011) {
                // Reads must follow save()'s write order exactly; one value read out of order
                // shifts every value after it.
                formState.fontFamily = in.readUTF();
                formState.lineSpacing = in.readInt();
                formState.justify = in.readInt();
                formState.fontSize = in.readFloat();
                formState.leftMargin = in.readInt();
                formState.paperSize = in.readInt();
                formState.rightMargin = in.readInt();
                formState.indent = in.readInt();
                formState.paragraphSpacing = in.readInt();
                formState.topMarginPrint = in.readInt();
                formState.fontSizePrint = in.readFloat();
                formState.bottomMarginPrint = in.readInt();
                formState.lineSpacingPrint = in.readInt();
                formState.paragraphSpacingPrint = in.readInt();
                formState.indentPrint = in.readInt();
                formState.leftMarginPrint = in.readInt();
                formState.rightMarginPrint = in.readInt();

                // The count comes from the file and indexes the template arrays directly. If the
                // file holds more categories or fields than the template, an
                // ArrayIndexOutOfBoundsException is swallowed by the catch below, and the values
                // read so far stay in place.
                int categoryCount = in.readInt();

                for (int i = 0; i < categoryCount; ++i) {
                    categories[i].id = in.readInt();
                    categories[i].title = in.readUTF();
                    int fieldCount = in.readInt();
                    for (int j = 0; j < fieldCount; ++j) {
                        fieldGroups[i][j].type = in.readInt();
                        fieldGroups[i][j].enabled = in.readBoolean();
                        fieldGroups[i][j].id = in.readLong();
                        // save() writes the date with writeObject, so a null date reads back as
                        // null.
                        fieldGroups[i][j].date = (Date) in.readObject();
                        fieldGroups[i][j].key = in.readUTF();
                        fieldGroups[i][j].text = in.readUTF();
                        fieldGroups[i][j].value = in.readUTF();
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            try {
                // The stream is closed in finally so a failed read does not leave the file open.
                if (in != null)
                    in.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Sets currency from the "currency" field, except for "Other", which uses the free-text
     * "other_currency" field instead. Example: currency "Other" with an empty other_currency gives
     * "_______________", a blank line for handwriting.
     */
    public void updateCurrency() {
        currency = getValue("currency");

        String value = getValue("currency");

        switch (value) {
            case "Other":
                currency = getValue("other_currency");
                getValue("other_currency_abbr");
                if (currency.isEmpty()) {
                    currency = "_______________";
                }
                break;
        }
    }

    // Conditions look like "key=value", "key!value" or "key@value".
    public boolean checkCondition(String condition) {
        // The '=' form is tried first, so "a=b!c" tests equality with "b!c". A condition with none
        // of the three separators returns false. So does "key=" with nothing after it, because
        // split drops the trailing empty part and the "!" and "@" tests then fail.
        boolean result = false;
        String[] parts = condition.split("=");
        if (parts.length > 1) {
            if (!getValue(parts[0]).equals(parts[1]))
                return result;
        } else {
            // "key!value" is true when the field differs from value. For a ';'-separated field it
            // is true when value is not one of the items, e.g. field "real estate;gifts" with
            // "powers!gifts" gives false.
            parts = condition.split("!");
            if (parts.length > 1) {
                String v = getValue(parts[0]);

                if (v.indexOf(';') == -1) {
                    if (getValue(parts[0]).equals(parts[1]))
                        return result;
                } else {
                    if (Arrays.asList(v.split(";")).contains(parts[1]))
                        return result;
                }
            } else {
                // "key@value" is a plain substring test, so "a@st" matches a field value of
                // "estate".
                parts = condition.split("@");
                if (parts.length <= 1 || !getValue(parts[0]).contains(parts[1]))
                    return result;
            }
        }
        return true;
    }

    /**
     * Returns the date of an enabled type-3 field with this key, or null. The break only leaves
     * the inner loop, so the first match in each category is taken and a match in a later category
     * overwrites it.
     */
    public Date findDate(String key) {
        Date date = null;
        for (int i = 0; i < data.categories.length; ++i) {
            for (int j = 0; j < data.fieldGroups[i].length; ++j) {
                FormField field = data.fieldGroups[i][j];
                if (field.enabled && field.type == 3 && key.equals(field.key)) {
                    date = data.fieldGroups[i][j].date;
                    break;
                }
            }
        }
        return date;
    }

    /**
     * Recomputes the derived name and display fields from the current field values.
     */
    public void updateDocumentFields() {
        getValue("usa_states");

        // A blank or whitespace-only docname falls back to "Power of Attorney". Locale.ROOT keeps
        // the case mapping the same whatever the device language.
        docName = getValue("docname").trim();
        if (docName.isEmpty())
            docName = "Power of Attorney";
        docNameUpper = docName.toUpperCase(Locale.ROOT);
        docNameLower = docName.toLowerCase(Locale.ROOT);
        docNameLowerPowers = docNameLower.replace("power", "powers");

        party2Name = getValue("party2name");
        party2NameUpper = party2Name.toUpperCase(Locale.ROOT);
        party2NameLower = party2Name.toLowerCase(Locale.ROOT);

        // Both flags need the exact option text; any other value, including a missing field, turns
        // them off.
        showCaptions = getValue("show_captions").equals("Show Captions of the Articles");
        // "&nbsp;" keeps a visible gap in the HTML output where the check mark would go.
        checkSymbol = getValue("show_checks").equals("Display Checks on the Powers") ? "✓" : "&nbsp;";
    }

    /**
     * Returns the value of an enabled field with this key, or "" when none matches. As in
     * findDate, a match in a later category wins over an earlier one.
     */
    public String getValue(String key) {
        String value = "";
        for (int i = 0; i < data.categories.length; ++i) {
            for (int j = 0; j < data.fieldGroups[i].length; ++j) {
                FormField field = data.fieldGroups[i][j];
                if (field.enabled && key.equals(field.key)) {
                    value = data.fieldGroups[i][j].value;
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Returns the enabled flag of the first field with this key, disabled or not. A missing key
     * also gives false, so use hasKey to tell the two cases apart.
     */
    public boolean getBoolValue(String key) {
        for (int i = 0; i < data.categories.length; ++i) {
            for (int j = 0; j < data.fieldGroups[i].length; ++j) {
                if (key.equals(data.fieldGroups[i][j].key)) {
                    return data.fieldGroups[i][j].enabled;
                }
            }
        }
        return false;
    }

    // True when the template has a field with this key, enabled or not.
    public boolean hasKey(String key) {
        for (int i = 0; i < data.categories.length; ++i) {
            for (int j = 0; j < data.fieldGroups[i].length; ++j) {
                if (key.equals(data.fieldGroups[i][j].key)) {
                    return true;
                }
            }
        }
        return false;
    }

    // Replaces every {key} with the value of that field.
    public String expandTemplate(String template) {
        // Walks the text once, copying plain characters and collecting the characters between
        // braces as a key. Example: "Dear {party2name}," with party2name "Ann" gives "Dear Ann,".
        // Unknown or disabled keys expand to "", and an unclosed '{' drops the rest of the text.
        if (template == null)
            return "";

        String result = "";
        String key = "";
        boolean inKey = false;

        for (int i = 0, len = template.length(); i < len; ++i) {
            char c = template.charAt(i);
            if (c == '{') {
                inKey = true;
            } else if (c == '}') {
                inKey = false;
                result += getValue(key);
                key = "";
            } else {
                if (!inKey)
                    result += c;
                else
                    key += c;
            }
        }
        return result;
    }

    /**
     * Writes the format tag 1011, the layout settings, then each category with its fields, in the
     * order the constructor reads them.
     */
    public void save() {
        ObjectOutputStream out = null;

        try {
            out = new ObjectOutputStream(new FileOutputStream(AppUtils.getDocumentPath()));

            try {
                out.writeInt(1011);
                out.writeUTF(data.formState.fontFamily);
                out.writeInt(data.formState.lineSpacing);
                out.writeInt(data.formState.justify);
                out.writeFloat(data.formState.fontSize);
                out.writeInt(data.formState.leftMargin);
                out.writeInt(data.formState.paperSize);
                out.writeInt(data.formState.rightMargin);
                out.writeInt(data.formState.indent);
                out.writeInt(data.formState.paragraphSpacing);
                out.writeInt(data.formState.topMarginPrint);
                out.writeFloat(data.formState.fontSizePrint);
                out.writeInt(data.formState.bottomMarginPrint);
                out.writeInt(data.formState.lineSpacingPrint);
                out.writeInt(data.formState.paragraphSpacingPrint);
                out.writeInt(data.formState.indentPrint);
                out.writeInt(data.formState.leftMarginPrint);
                out.writeInt(data.formState.rightMarginPrint);
                // The category count goes before the categories so the reader knows how many to
                // read.
                out.writeInt(data.categories.length);
            } catch (IOException e) {
            }

            // An IOException while writing a category header is swallowed and the loop continues.
            // One inside the field loop jumps to the outer catch and stops writing, so the file
            // may end early.
            for (int i = 0; i < data.categories.length; ++i) {
                try {
                    out.writeInt(data.categories[i].id);
                    out.writeUTF(data.categories[i].title);
                    // The per-category field count tells the reader how many fields follow.
                    out.writeInt(data.fieldGroups[i].length);
                } catch (IOException e) {
                }

                for (int j = 0; j < data.fieldGroups[i].length; ++j) {
                    out.writeInt(data.fieldGroups[i][j].type);
                    out.writeBoolean(data.fieldGroups[i][j].enabled);
                    out.writeLong(data.fieldGroups[i][j].id);
                    // The Date goes through writeObject, the only call here that can carry a null.
                    out.writeObject(data.fieldGroups[i][j].date);
                    out.writeUTF(data.fieldGroups[i][j].key);
                    out.writeUTF(data.fieldGroups[i][j].text);
                    out.writeUTF(data.fieldGroups[i][j].value);
                }
            }

        } catch (IOException e) {
        } finally {
            try {
                if (out != null)
                    out.close();
            } catch (IOException e) {
            }
        }
    }
}
