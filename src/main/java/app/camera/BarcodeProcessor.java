package app.camera;

import com.google.android.gms.vision.barcode.Barcode;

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
}
