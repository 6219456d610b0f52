package app.camera;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;

import app.setup.scanqr.ScanBarcodeRunnable;

/**
 * Barcode processor bound to a {@link CameraPreview}.
 */
public class BarcodeProcessor implements com.google.android.gms.vision.Detector.Processor<Barcode> {

    public final CameraPreview camera;

    /**
     * The camera reference is fixed at construction and never reassigned.
     */
    public BarcodeProcessor(CameraPreview camera) {
        this.camera = camera;
    }

    /**
     * Runs on the camera's frame thread: the first code read in a frame is handed to the scan
     * screen on the main thread.
     */
    @Override
    public void receiveDetections(Detector.Detections<Barcode> detections) {
        SparseArray<Barcode> barcodes = detections.getDetectedItems();
        if (barcodes.size() == 0) {
            return;
        }
        String text = barcodes.valueAt(0).rawValue;
        new Handler(Looper.getMainLooper()).post(new ScanBarcodeRunnable(camera.options.fragment, text));
    }

    @Override
    public void release() {
    }
}
