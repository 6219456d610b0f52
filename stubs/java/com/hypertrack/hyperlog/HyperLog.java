// Stand-in for the HyperLog logging library (com.hypertrack:hyperlog), which the registry does not
// serve. Only the calls the vendored SDK code makes; each goes to android.util.Log.
package com.hypertrack.hyperlog;

import android.util.Log;

public final class HyperLog {

    private HyperLog() {
    }

    public static void v(String tag, String message) {
        Log.v(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
