/*
 * Input filter that drops non-letter characters from typed or pasted text, keeping spans when the
 * source has them.
 */
package app.scan;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Pattern;

public final class LetterInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int count = end - start;
        StringBuilder sb = new StringBuilder(count);
        boolean same = true;
        for (int index = start; index < end; ++index) {
            char ch = source.charAt(index);
            // Each character is tested alone after trim. Whitespace and control characters trim to
            // an empty string, which \p{L}* matches, so they are kept: "ab1 c" becomes "ab c".
            Pattern pattern = Pattern.compile("^\\p{L}*$");
            String valueOf = String.valueOf(ch);

            if (pattern.matcher(valueOf.trim()).matches()){
                sb.append(ch);
            } else {
                same = false;
            }
        }
        // Returning null tells the framework to accept the source unchanged.
        if (same) {
            return null;
        }
        if (source instanceof Spanned) {
            SpannableString spannableString = new SpannableString(sb);
            int sbLength = sb.length();
            // Spans of every kind (null kind) are copied into the result starting at offset 0.
            TextUtils.copySpansFrom((Spanned) source, start, sbLength, null, spannableString, 0);
            return spannableString;
        }
        return sb;
    }
}
