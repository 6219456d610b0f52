/*
 * Button that, when inflated from XML, takes its font from one of five Flexo asset files chosen by
 * android:textStyle. When TranslationManager finds a string for its attributes, it shows that
 * string instead of the inflated text.
 */
package com.cymeria.app.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatButton;

import app.bootstrap.TranslationManager;
import app.scan.TypefaceCache;

public class CustomButton extends AppCompatButton {

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attrs must be non-null here; a layout without textStyle reads as NORMAL, which gives the
        // regular font.
        setTypeface(getTypefaceForStyle(context, attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android",
                "textStyle", Typeface.NORMAL)));
        String translatedAttribute = TranslationManager.INSTANCE.translateAttribute(getContext(), attrs);
        // On null, the text the superclass read from the layout stays.
        if(translatedAttribute != null) {
            setText(translatedAttribute);
        }
    }

    /**
     * For example, style 3 (bold|italic) picks the bold italic file, and any value outside 1 to 4
     * falls through to regular.
     */
    public final Typeface getTypefaceForStyle(Context context, int style) {
        switch (style) {
            case Typeface.BOLD:
                return TypefaceCache.getTypeface("fonts/flexo_bold.otf", context);
            case Typeface.ITALIC:
                return TypefaceCache.getTypeface("fonts/flexo_italic.otf", context);
            case Typeface.BOLD_ITALIC:
                return TypefaceCache.getTypeface("fonts/flexo_bold_italic.otf", context);
            // 4 selects the light variant
            case 4:
                return TypefaceCache.getTypeface("fonts/flexo_light.otf", context);
            default:
                return TypefaceCache.getTypeface("fonts/flexo_regular.otf", context);
        }
    }

    public void setBold(boolean bold) {
        // Turning bold off gives regular, dropping any italic or light face.
        setTypeface(getTypefaceForStyle(getContext(), bold ? Typeface.BOLD : Typeface.NORMAL));
    }

    public void setTextWithTranslation(@StringRes int resource) {
        setText(TranslationManager.INSTANCE.translateResId(resource));
    }

}
