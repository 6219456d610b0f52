/*
 * Text view that draws with a bundled font family and can swap its text for a translated string.
 * The attribute constructor maps android:textStyle through loadFont to a font asset fetched from
 * TypefaceCache, then asks TranslationManager to translate from the same attributes. setBold and
 * setTextWithTranslation repeat those steps from code, and the context-only constructor does
 * neither.
 */
package com.cymeria.app.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;

import app.bootstrap.TranslationManager;
import app.scan.TypefaceCache;

public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // textStyle is read as a raw int, 0 when absent; bold|italic gives 1|2 = 3, which loadFont
        // maps to the bold italic file.
        Typeface t = loadFont(context, attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", 0));
        setTypeface(t);

        final String text = TranslationManager.instance.translateAttribute(getContext(), attrs);

        // A null translation leaves whatever text the XML already set.
        if (text != null) {
            setText(text);
        }

    }

    public final Typeface loadFont(Context context, int typeFace) {
        Typeface f;

        // The default branch catches 0 and any value without a case, such as 6, so f is always
        // assigned.
        switch (typeFace) {
            default: // normal
                f = TypefaceCache.getTypeface("fonts/flexo_regular.otf", context);
                break;
            case 1:
                f = TypefaceCache.getTypeface("fonts/flexo_bold.otf", context);
                break;
            case 2:
                f = TypefaceCache.getTypeface("fonts/flexo_italic.otf", context);
                break;
            case 3:
                f = TypefaceCache.getTypeface("fonts/flexo_bold_italic.otf", context);
                break;
            case 4:
                f = TypefaceCache.getTypeface("fonts/flexo_light.otf", context);
                break;
            case 5:
                f = TypefaceCache.getTypeface("fonts/flexo_thin.otf", context);
                break;
        }

        return f;
    }

    public void setBold(boolean isBold) {

        Typeface t = loadFont(getContext(), isBold ? 1 : 0);

        setTypeface(t);
    }


    public void setTextWithTranslation(@StringRes int resId) {
        final String text = TranslationManager.instance.translateResId(resId);
        setText(text);
    }

}
