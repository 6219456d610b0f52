package stubs.camera;

import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;

import java.lang.reflect.Field;

import app.camera.DetectorHolder;

/**
 * Stand-in for the camera's barcode reader (a device: no camera frames and no native decoder
 * here). {@link #read} delivers one QR text, as if the shared detector had decoded it from a
 * frame, to the processor the app attached to that detector.
 */
public final class BarcodeReaderStandIn {

    private BarcodeReaderStandIn() {
    }

    /** Returns false when no processor is attached yet (the camera view is not laid out). */
    @SuppressWarnings("unchecked")
    public static boolean read(String qrText) {
        Detector<Barcode> detector = DetectorHolder.detector;
        if (detector == null) return false;
        Detector.Processor<Barcode> processor = null;
        try {
            for (Field field : Detector.class.getDeclaredFields()) {
                if (Detector.Processor.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    processor = (Detector.Processor<Barcode>) field.get(detector);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (processor == null) return false;
        Barcode barcode = new Barcode();
        barcode.format = Barcode.QR_CODE;
        barcode.rawValue = qrText;
        barcode.displayValue = qrText;
        SparseArray<Barcode> items = new SparseArray<>();
        items.append(0, barcode);
        processor.receiveDetections(new Detector.Detections<>(items, new Frame.Metadata(), true));
        return true;
    }
}
