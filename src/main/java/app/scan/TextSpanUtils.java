/*
 * Helpers that style the first occurrence of a substring in a TextView by copying the text into a
 * SpannableStringBuilder, setting one span and writing the text back, plus a fade-in animation.
 */
package app.scan;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;

public class TextSpanUtils {


    /**
     * Animate the view's alpha up to full opacity
     */
    public static void fadeIn(View view, int duration) {
        // This has a visible effect only if the view's alpha is below 1 beforehand; duration is in
        // milliseconds.
        view.animate()
                .alpha(1.0f)
                .setDuration(duration)
                .start();
    }

    public static void colorizeText(TextView view, String string, @ColorRes int color) {
        try {
            final Spannable spannable = new SpannableStringBuilder(view.getText());
            // Only the first match is styled. A missing string gives index -1, setSpan throws, and
            // the catch leaves the text unchanged.
            int indexStart = view.getText().toString().indexOf(string);
            int indexEnd = indexStart + string.length();
            // INCLUSIVE_INCLUSIVE lets text inserted at either edge of the range take the span
            // too.
            spannable.setSpan(new ForegroundColorSpan(view.getContext().getResources().getColor(color)),
                    indexStart, indexEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            view.setText(spannable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void applySpan(TextView view, String string, CharacterStyle characterStyle) {
        final Spannable spannable = new SpannableStringBuilder(view.getText());
        // Unlike the other two methods, here a missing string throws to the caller.
        int indexStart = view.getText().toString().indexOf(string);
        int indexEnd = indexStart + string.length();
        spannable.setSpan(characterStyle, indexStart, indexEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        view.setText(spannable);
    }

    public static void applyStyleSpan(TextView view, String string, StyleSpan styleSpan) {
        try {
            final Spannable spannable = new SpannableStringBuilder(view.getText());
            int indexStart = view.getText().toString().indexOf(string);
            int indexEnd = indexStart + string.length();
            spannable.setSpan(styleSpan, indexStart, indexEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            view.setText(spannable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
