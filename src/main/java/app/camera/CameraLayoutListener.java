package app.camera;

import android.view.SurfaceView;
import android.view.ViewTreeObserver;

import com.google.android.gms.vision.CameraSource;

/**
 * Builds the preview's camera source once the camera view has been laid out, sized to the view,
 * with the shared barcode detector feeding a {@link BarcodeProcessor}, and starts the preview.
 */
public class CameraLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final CameraPreview preview;
    public final SurfaceView surfaceView;

    public CameraLayoutListener(CameraPreview preview, SurfaceView surfaceView) {
        this.preview = preview;
        this.surfaceView = surfaceView;
    }

    @Override
    public void onGlobalLayout() {
        // One source per preview: later layout passes change nothing.
        surfaceView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (preview.cameraSource != null) {
            return;
        }
        int width = surfaceView.getWidth() > 0 ? surfaceView.getWidth() : preview.width;
        int height = surfaceView.getHeight() > 0 ? surfaceView.getHeight() : preview.height;
        preview.barcodeDetector.setProcessor(new BarcodeProcessor(preview));
        preview.cameraSource = new CameraSource.Builder(preview.context, preview.barcodeDetector)
                .setFacing(preview.facing)
                .setAutoFocusEnabled(preview.autoFocus)
                .setRequestedPreviewSize(width, height)
                .build();
        preview.start();
    }
}
