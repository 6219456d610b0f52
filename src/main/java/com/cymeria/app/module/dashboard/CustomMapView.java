package com.cymeria.app.module.dashboard;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.gms.maps.MapView;

/**
 * The dashboard's map, inflated from activity_dashboard: a Google Maps MapView.
 */
public class CustomMapView extends MapView {
    public CustomMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
