/*
 * Progress bar whose indeterminate drawable is tinted with the app's black color.
 */
package com.cymeria.app.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.cymeria.app.R;

public class CustomProgressBar extends ProgressBar {

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MULTIPLY keeps transparent parts of the drawable transparent.
        getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.black), android.graphics.PorterDuff.Mode.MULTIPLY);
    }

}
