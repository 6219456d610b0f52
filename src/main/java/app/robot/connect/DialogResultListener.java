/*
 * Dialog result callback shared through one static instance: a negative result only writes an
 * error log entry, and a positive result does nothing.
 */
package app.robot.connect;

import android.util.Log;

import app.ui.dialog2.ResultCallback;

public final class DialogResultListener implements ResultCallback {
    public static final DialogResultListener INSTANCE = new DialogResultListener();

    @Override
    public final void onResult(boolean b) {
        int instance = BleScanFragment.DEFAULT_CODE;
        if (!b) {
            Log.e("ble dialog", "gljkvdnkjgbnskjghbkshg");
        }
    }
}
