package app.camera;

/**
 * Shared barcode detector, created once and reused by every {@link CameraPreview}.
 */
public class DetectorHolder {
    /**
     * Stays null until the first CameraPreview is constructed, and is then reused by later ones.
     */
    public static com.google.android.gms.vision.barcode.BarcodeDetector detector = null;
}
