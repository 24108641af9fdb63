/*
 * Removes every whitespace run from each chunk of text inserted into the EditText that uses this
 * filter, before the chunk is inserted.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class WhitespaceInputFilter implements InputFilter {
    
    final CustomLocationAct activity;
    Pattern pattern = Pattern.compile("\\s+");
    
    WhitespaceInputFilter(CustomLocationAct customLocationAct) {
        activity = customLocationAct;
    }

    @Override
    public CharSequence filter(CharSequence charSequence, int start, int end, Spanned dest, int dstart, int dend) {
        // The matcher scans the whole source sequence. For example, inserting "a b" yields "ab",
        // while text with no whitespace is returned as it came.
        Matcher matcher = pattern.matcher(charSequence);
        if (matcher.find()) {
            // replaceAll returns a plain String, so any spans on the source are dropped.
            return matcher.replaceAll("");
        }
        return charSequence;
    }
}
