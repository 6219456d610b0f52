/*
 * Logging plus small view, permission, threading and URL helpers, all static and stateless. The
 * int overload of log prefixes the message with the thread id and the caller's class and method,
 * taken from the stack. The Object overloads take their tag from the owner through tagOf. The
 * visibility helpers are built on show, hide and makeInvisible, which ignore null views.
 */
package app.scan;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.fragment.app.Fragment;

import java.text.MessageFormat;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class LogUtils {

    public static void log(int log, String msg) {

        final StackTraceElement[] stackTraceElement = Thread.currentThread().getStackTrace();
        // Frame 4 of the current stack supplies the class and method names; a shorter stack logs
        // the bare message.
        if (stackTraceElement != null && stackTraceElement.length > 4) {
            final StackTraceElement ste = stackTraceElement[4];
            final String className = ste.getClassName();
            // Keeps the text after the last dot, so a.b.Scanner becomes Scanner; nested classes
            // keep their $ suffix.
            final String fileName = className.substring(className.lastIndexOf(".") + 1);
            final String messageFormat = "T:{0} | {1} , {2}() | {3}";
            msg = MessageFormat.format(messageFormat, Thread.currentThread().getId(), fileName, ste.getMethodName(), msg);
        }

        // log is an android.util.Log priority such as Log.DEBUG; the tag is fixed.
        Log.println(log, "PoolBotLog", msg);
    }

    // The owner's simple class name is the tag.
    private static String tagOf(Object owner) {
        // No owner falls back to the fixed tag, and a String owner is used as the tag itself.
        if (owner == null) return "PoolBotLog";
        if (owner instanceof String) return (String) owner;
        return owner.getClass().getSimpleName();
    }

    public static void log(Object owner, String msg) {
        // String.valueOf turns a null message into the text "null" instead of passing null to Log.
        Log.d(tagOf(owner), String.valueOf(msg));
    }

    public static void logDebug(Object owner, String msg) {
        Log.d(tagOf(owner), String.valueOf(msg));
    }

    public static void logInfo(Object owner, String msg) {
        Log.i(tagOf(owner), String.valueOf(msg));
    }

    public static void logWarning(Object owner, String msg) {
        Log.w(tagOf(owner), String.valueOf(msg));
    }

    public static void logError(Object owner, String msg) {
        Log.e(tagOf(owner), String.valueOf(msg));
    }

    public static void show(View view) {
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    public static void makeVisible(View view) {
        show(view);
    }

    public static void hide(View view) {
        if (view != null) view.setVisibility(View.GONE);
    }

    public static void makeInvisible(View view) {
        if (view != null) view.setVisibility(View.INVISIBLE);
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void setVisible(View view, boolean visible) {
        // Hiding here uses GONE, so the view gives up its layout space.
        if (visible) show(view); else hide(view);
    }

    // keepSpace hides with INVISIBLE instead of GONE.
    public static void showIf(View view, boolean visible, boolean keepSpace) {
        if (visible) show(view); else if (keepSpace) makeInvisible(view); else hide(view);
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service counts as disabled.
        return manager != null && LocationManagerCompat.isLocationEnabled(manager);
    }

    public static boolean hasLocationPermission(Context context) {
        // Only fine location is checked, so a grant of coarse location alone returns false.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void runDelayed(long delayMillis, Runnable action) {
        // A new main-looper Handler is made on each call. The action runs on the UI thread after
        // delayMillis, and nothing is returned to cancel it.
        new Handler(Looper.getMainLooper()).postDelayed(action, delayMillis);
    }

    public static <T> Observable<T> observeOnMainThread(Observable<T> observable) {
        // Only downstream operators and subscribers move to the main thread; upstream work keeps
        // its own scheduler.
        return observable.observeOn(AndroidSchedulers.mainThread());
    }

    // A missing coordinate is sent as an empty string.
    public static String getTopic(Double value) {
        return value == null ? "" : String.valueOf(value);
    }

    // Protocol-relative addresses get https.
    public static String formatImageUrl(String url) {
        return url != null && url.startsWith("//") ? "https:" + url : url;
    }

    // Text on a light background is white, otherwise black, as the buttons beside it.
    public static int textColor(Context context, boolean light) {
        return light ? Color.WHITE : Color.BLACK;
    }

    public static boolean hasCameraPermission(Fragment fragment) {
        // requireContext throws if the fragment is not attached.
        return ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void openLocationSettings(Activity activity) {
        // Opens the system location settings screen without waiting for a result.
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
