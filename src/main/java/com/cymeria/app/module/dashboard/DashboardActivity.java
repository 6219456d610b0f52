/*
 * Builds the dashboard screen: it shows a greeting chosen by the current hour, wires the buttons
 * to listener objects, and hosts a map view whose lifecycle calls it forwards itself. A
 * DashboardPresenter gets this activity as its view and is told whether location permission is
 * held, both at creation and again after a permission result. The presenter can then call
 * showCurrentLocation, which reveals the map, passes the device coordinates back to the presenter
 * and, once googleMap has been set and fine location is granted, drops a marker and animates the
 * camera there. On destroy the map, map view and presenter are torn down, and the view reference
 * is cleared from the presenter.
 */
package com.cymeria.app.module.dashboard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import app.scan.LogUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.cymeria.app.R;
import app.bootstrap.TranslationManager;
import app.dashboard.listeners.DashboardActionClickListener;
import app.dashboard.listeners.DashboardPresenter;
import app.dashboard.listeners.DashboardPresenterContract;
import app.dashboard.listeners.DashboardView;
import app.dashboard.listeners.LaunchSetupClickListener;
import app.dashboard.listeners.LaunchSetupTapListener;
import app.dashboard.listeners.NoOpDashboardClickListener;
import app.dashboard.listeners.NoOpDashboardTapListener;
import app.dashboard.listeners.OpenVideoPlayerClickListener;
import app.dashboard.listeners.RobotLoadListener;
import app.scan.AppUtils;

import java.util.Calendar;

public class DashboardActivity extends AppCompatActivity implements DashboardView {

    public static final int DEFAULT_MAP_TYPE_NONE = 0;

    /**
     * Needs every lifecycle event forwarded from this activity, which the overrides below do in
     * order: onCreate through onDestroy.
     */
    public CustomMapView mapView;

    public DashboardPresenterContract presenter;

    /**
     * Stays null until the async map callback assigns it, so showCurrentLocation and onDestroy
     * both check it before use.
     */
    public GoogleMap googleMap;

    /**
     * Shown while location cannot be displayed; showCurrentLocation hides it when the map is
     * revealed.
     */
    public View locationErrorContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        locationErrorContainer = findViewById(R.id.location_error_container);
        mapView = findViewById(R.id.map_view);
        TextView locationSettingBtn = findViewById(R.id.location_settings_btn);
        AppCompatTextView greetingsText = findViewById(R.id.greetings);
        LinearLayout connectContainer = findViewById(R.id.connect_container);
        AppCompatImageButton arrow = findViewById(R.id.dashboard_arrow);

        // Hour in 24-hour form, 0 to 23. Hours 0–11 give morning, 12–15 afternoon, 16–20 evening
        // and 21–23 night; for example, 15 falls in the afternoon branch.
        int t = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        String screen;
        if (t >= 0 && t < 12) {
            // Good morning
            screen = TranslationManager.INSTANCE.translateResId(R.string.good_morning);
        } else if (t >= 12 && t < 16) {
            // Good afternoon
            screen = TranslationManager.INSTANCE.translateResId(R.string.good_afternoon);
        } else if (t >= 16 && t < 21) {
            // Good evening
            screen = TranslationManager.INSTANCE.translateResId(R.string.good_evening);
        } else if (t >= 21 && t < 24) {
            // Good night
            screen = TranslationManager.INSTANCE.translateResId(R.string.good_night);
        } else {
            screen = TranslationManager.INSTANCE.translateResId(R.string.hi);
        }
        greetingsText.setText(screen);

        locationSettingBtn.setOnClickListener(new DashboardActionClickListener(this));
        findViewById(R.id.map_filter).setOnClickListener(NoOpDashboardTapListener.instance);
        findViewById(R.id.map_list).setOnClickListener(NoOpDashboardClickListener.instance);
        connectContainer.setOnClickListener(new LaunchSetupTapListener(this));
        arrow.setOnClickListener(new LaunchSetupClickListener(this));
        findViewById(R.id.dashboard_play_video).setOnClickListener(new OpenVideoPlayerClickListener(this));
        // 55% of screen height from top.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) connectContainer.getLayoutParams();
        // Uses the whole display's pixel height rather than this view's size. On a 2000 px tall
        // display the margin is 1100 px; the cast truncates any fraction.
        params.topMargin = (int) (Resources.getSystem().getDisplayMetrics().heightPixels * 0.55);
        connectContainer.setLayoutParams(params);

        presenter = new DashboardPresenter();
        presenter.setDashboardView(this);

        // The map view must receive onCreate before getMapAsync is called on it.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(new RobotLoadListener(this));
        // Sets the first layout from the permission state at launch; onRequestPermissionsResult
        // repeats this after the user answers.
        presenter.updateContentVisibility(LogUtils.hasLocationPermission(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Removes markers and overlays before the map view is destroyed.
        if (googleMap != null) {
            googleMap.clear();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        ((DashboardPresenter) presenter).onDestroy();
        // Detaches this activity so the presenter holds no reference to the destroyed view.
        presenter.setDashboardView(null);
        super.onDestroy();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void showCurrentLocation() {

        locationErrorContainer.setVisibility(View.GONE);
        mapView.setVisibility(View.VISIBLE);
        // Resumes the map here because it may have been hidden while the error container was
        // visible.
        mapView.onResume();

        final double[] coordinates = AppUtils.getLocationCoords(this);
        // Coordinates are latitude then longitude. If either one is exactly zero, nothing is done,
        // and the presenter is not notified.
        if (coordinates[0] == 0 || coordinates[1] == 0) {
            return;
        }

        // The presenter is told the location even when the map is not ready or fine permission is
        // missing; only the map drawing below depends on those.
        presenter.onLocationUpdated(coordinates[0], coordinates[1]);

        if (googleMap == null
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // The permission check just above is what the MissingPermission suppression relies on.
        googleMap.setMyLocationEnabled(true);

        final LatLng latLng = new LatLng(coordinates[0], coordinates[1]);
        googleMap.addMarker(new MarkerOptions().position(latLng));

        // Street-level zoom on the Maps scale.
        final float zoom = 14;
        CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(zoom).build();

        // The camera update factory can only be used once the maps initializer has run.
        MapsInitializer.initialize(this);
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the result for request code 10 changes visibility; every other code is passed to
        // the superclass and ignored here.
        if (requestCode != 10) {
            // No permission to test for
            return;
        }
        // An empty result array arrives when the request was interrupted, so there is no answer to
        // read.
        if (grantResults.length == 0) {
            return;
        }
        // Only the first permission's result decides which content is shown.
        presenter.updateContentVisibility(grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }
}
