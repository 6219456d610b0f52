package com.cymeria.app.widget.setwifiview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Shown in place of a screen that needs the robot on Wi-Fi while it is on Bluetooth. */
public class NoWifiView extends FrameLayout {

    /** The screen that shows this view. */
    public interface NoWifiListener {
    }

    private NoWifiListener noWifiListener;

    public NoWifiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoWifiListener(NoWifiListener listener) {
        this.noWifiListener = listener;
    }
}
