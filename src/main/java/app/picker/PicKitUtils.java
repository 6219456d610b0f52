package app.picker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

/**
 * Content-resolver look-ups for a picked Uri. The last failure is kept in {@link #lastError}, which
 * the caller reads to decide whether to copy the file instead.
 */
public final class PicKitUtils {

    public static String lastError;

    private PicKitUtils() {
    }

    /** The _data column (a file path) of the Uri's first row, or null. */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        if (uri == null) {
            lastError = "uri";
            return null;
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Exception e) {
            lastError = e.getMessage();
        }
        return null;
    }

    /** The display name of the Uri, or null. */
    public static String getDownloadFileName(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            lastError = e.getMessage();
        }
        return null;
    }
}
