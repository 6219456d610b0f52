/*
 * Map-ready callback: it stores the GoogleMap on the dashboard, resumes its MapView, swaps the
 * location error panel for the map, and then shows the current location.
 */
package app.dashboard.listeners;

import android.view.View;

import com.cymeria.app.module.dashboard.DashboardActivity;

public final class RobotLoadListener implements com.google.android.gms.maps.OnMapReadyCallback {
    public RobotLoadListener(final DashboardActivity dashboardActivity) {
        this.activity=dashboardActivity;
    }

    public final DashboardActivity activity;

    @Override
    public final void onMapReady(com.google.android.gms.maps.GoogleMap googleMap) {
        final DashboardActivity activity = this.activity;
        // Stored first, so the activity already holds the map when the panels change and
        // showCurrentLocation runs last.
        activity.googleMap = googleMap;
        activity.mapView.onResume();
        activity.locationErrorContainer.setVisibility(View.GONE);
        activity.mapView.setVisibility(View.VISIBLE);
        activity.showCurrentLocation();
    }
}
