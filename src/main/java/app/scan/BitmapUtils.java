/*
 * rotateIfRequired reads the EXIF orientation from the Uri through the application's content
 * resolver and returns a rotated copy for the 90, 180 and 270 degree cases. A null stream, a read
 * or parse failure, or any other orientation returns the given bitmap as it is.
 */
package app.scan;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import com.cymeria.app.app.CymeriaApplication;

import java.io.IOException;
import java.io.InputStream;

/**
 * Turns a picture upright according to the orientation its EXIF data records.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    public static Bitmap rotateIfRequired(Bitmap bitmap, Uri uri) {
        int orientation;
        try (InputStream in = CymeriaApplication.instance.getContentResolver().openInputStream(uri)) {
            if (in == null) return bitmap;
            orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException | RuntimeException e) {
            return bitmap;
        }
        int degrees;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90: degrees = 90; break;
            case ExifInterface.ORIENTATION_ROTATE_180: degrees = 180; break;
            case ExifInterface.ORIENTATION_ROTATE_270: degrees = 270; break;
            // NORMAL, undefined and the flip or transpose values all come here and return the
            // input as it is.
            default: return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Filtering is on; turning a 400x300 bitmap by 90 degrees yields 300x400.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
