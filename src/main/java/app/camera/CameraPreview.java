/*
 * Wraps a camera source and a SurfaceView so the camera starts only once the surface exists,
 * camera permission is granted and cameraSource has been set. start() either starts at once or
 * registers surfaceCallback. The callback's surfaceCreated then calls startCamera, and
 * surfaceDestroyed stops the camera and unregisters itself. The started and surfaceReady flags
 * stop repeated starts and stops. The constructor reuses one QR-only BarcodeDetector kept in the
 * static DetectorHolder field and builds it only when that field is still null.
 */
package app.camera;

import app.logging.AwsLogger;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import app.setup.scanqr.ScanFragmentHolder;

/**
 * Starts and stops a camera source on a {@link SurfaceView} once its surface is ready.
 */
public class CameraPreview {

    public final SurfaceView surfaceView;
    public final Context context;
    /**
     * Points at the detector shared through DetectorHolder, so every instance reads with the same
     * detector.
     */
    public BarcodeDetector barcodeDetector = null;
    public final int width;
    public final int height;
    public final int facing;
    public boolean autoFocus;
    public CameraSource cameraSource = null;
    /**
     * Becomes true only after cameraSource.start returns without throwing, and is cleared again by
     * stop().
     */
    public boolean started = false;
    /**
     * Follows the surface lifecycle reported through surfaceCallback; startCamera refuses to run
     * while it is false.
     */
    public boolean surfaceReady = false;
    public boolean released = false;
    public final String tag = CameraPreview.class.getSimpleName();
    public final ScanFragmentHolder options;

    /**
     * Registered by start() only when the surface is not ready yet, so the camera starts as soon
     * as the surface is created.
     */
    public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        public void surfaceCreated(SurfaceHolder surface) {
            surfaceReady = true;
            // Does nothing yet if cameraSource is still null; a later start() call retries because
            // started stays false.
            startCamera(cameraSource, surfaceView);
        }

        public void surfaceDestroyed(SurfaceHolder surface) {
            surfaceReady = false;
            // Removing the callback after stopping means a later start() finds surfaceReady false
            // and registers the callback again.
            stop();
            surface.removeCallback(this);
        }

        public void surfaceChanged(SurfaceHolder surface, int var2, int var3, int var4) {

        }
    };

    public CameraPreview(CameraConfig cameraConfig) {
        this.autoFocus = cameraConfig.autoFocus;
        this.width = cameraConfig.width;
        this.height = cameraConfig.height;
        this.facing = cameraConfig.facing;
        this.options = cameraConfig.options;
        context = cameraConfig.context;
        surfaceView = cameraConfig.surfaceView;

        // The detector is built from the application context because the static field outlives any
        // single screen's context.
        if (DetectorHolder.detector == null) {
            Context context = this.context.getApplicationContext();
            DetectorHolder.detector = new BarcodeDetector.Builder(context).setBarcodeFormats(Barcode.QR_CODE).build();
        }

        barcodeDetector = DetectorHolder.detector;
    }


    public boolean isStarted() {
        return started;
    }

    public boolean isReleased() {
        return released;
    }

    public void setReleased(boolean released) {
        this.released = released;
    }

    public void start() {
        if (surfaceView != null && surfaceCallback != null) {
            if (surfaceReady) {
                startCamera(cameraSource, surfaceView);
            } else {
                surfaceView.getHolder().addCallback(surfaceCallback);
            }
        }
    }

    public final void startCamera(CameraSource cameraSource, SurfaceView surfaceView) {
        // Guards against a second start when both start() and surfaceCreated reach this method.
        if (started) {
            return;
        }

        // Returns here until CameraLayoutListener has built cameraSource.
        if (!surfaceReady || cameraSource == null || surfaceView == null) {
            return;
        }

        try {
            // Without the permission the method returns quietly and leaves started false, so a
            // later start() can try again.
            int permission = ContextCompat.checkSelfPermission(surfaceView.getContext(), Manifest.permission.CAMERA);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // If this throws, the exception is only printed and started stays false.
            cameraSource.start(surfaceView.getHolder());
            started = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        try {
            // Only a started source is stopped, so calling stop() twice or before any start does
            // nothing.
            if (started && cameraSource != null) {
                cameraSource.stop();
                started = false;
            }
        } catch (Exception e) {
            AwsLogger.error(tag, e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Defaults are autofocus on, 800 by 800 and facing 0; the caller may change the public fields
     * before passing the config to the constructor.
     */
    public static class CameraConfig {

        public boolean autoFocus = true;
        public int width = 800;
        public int height = 800;
        public int facing = 0;
        public final ScanFragmentHolder options;
        public final Context context;
        public final SurfaceView surfaceView;

        public CameraConfig(Context context, SurfaceView surfaceView, ScanFragmentHolder options) {

            this.options = options;
            this.context = context;
            this.surfaceView = surfaceView;
        }
    }

}
