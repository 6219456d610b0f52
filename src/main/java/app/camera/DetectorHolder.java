package app.camera;

/**
 * Shared barcode detector, created once and reused by every {@link CameraPreview}.
 */
public class DetectorHolder {
    /**
     * Stays null until the first CameraPreview is constructed, and is then reused by later ones.
     */
    public static l.f.a.e.r.e.a detector = null;
}
