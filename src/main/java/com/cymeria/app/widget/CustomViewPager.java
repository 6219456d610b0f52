/*
 * ViewPager whose swiping can be switched off at run time through pagingEnabled. When it is false,
 * both touch methods return false, so the pager neither takes touches from its pages nor scrolls
 * on drags.
 */
package com.cymeria.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    public boolean pagingEnabled = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (pagingEnabled)
            return super.onInterceptTouchEvent(event);
        else
            return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pagingEnabled) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }

    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }
}
