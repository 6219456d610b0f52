/*
 * Static helpers for an Android UI layer: the app label, the last known location with reverse
 * geocoding, dp-to-pixel conversion, drawable tinting, hiding the keyboard, network and Wi-Fi
 * checks, input validation and tab spacing. The class keeps no state of its own. getLocationCoords
 * writes its result into UserRepository.instance.user, so that object must exist before the call.
 * isNetworkAvailable falls back on isWifiConnected, and setTabSpacing reaches a private TabLayout
 * field by reflection, sizing margins with dpToPx.
 */
package app.scan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.cymeria.app.app.CymeriaApplication;
import app.environment.AppType;
import app.user.profile.UserRepository;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class AppUtils {

    @SuppressWarnings("deprecation")
    public static String getAppName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // A zero labelRes means the label is not a string resource, so the literal manifest label
        // is used instead; that branch needs nonLocalizedLabel to be non-null.
        int stringId = applicationInfo.labelRes;
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    /**
     * Returns {latitude, longitude} from the last known fix of an enabled provider, or {0, 0} when
     * the service is missing or no provider has a fix. It also writes the fix and, when geocoding
     * works, an address line into UserRepository.instance.user.
     */
    @SuppressLint("MissingPermission")
    public static double[] getLocationCoords(Context context){

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Stays {0, 0} when there is no location service or no fix, so callers cannot tell "no
        // fix" apart from the point 0,0.
        double latLong[] =  new double[]{0,0};
        if (locationManager != null) {
            List<String> providers = locationManager.getProviders(true);
            // Providers are tried from the end of the enabled list backwards, and the first one
            // with a cached fix wins.
            for (int i=providers.size()-1; i>=0; i--){
                Location location = locationManager.getLastKnownLocation(providers.get(i));
                if(location != null){
                    try{
                        latLong[0] = location.getLatitude();
                        // If a repository setter throws, the outer catch swallows it and the loop
                        // moves on to the next provider, possibly with latLong already partly
                        // filled.
                        UserRepository.instance.user.setLatitude(location.getLatitude());
                        latLong[1] = location.getLongitude();
                        UserRepository.instance.user.setLongitude(location.getLongitude());
                        Double lon = location.getLongitude();
                        Double lat = location.getLatitude();
                        try {
                            // The lookup is synchronous and uses the application instance and the
                            // device locale. An empty result makes get(0) throw, which is caught
                            // here and leaves the stored address unchanged.
                            Geocoder geo = new Geocoder(CymeriaApplication.instance, Locale.getDefault());
                            List<android.location.Address> addresses = geo.getFromLocation(lat, lon, 1);
                            String addr = addresses.get(0).getAddressLine(0);
                            UserRepository.instance.user.setGeoLocation(addr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The break sits outside the geocoding try, so a failed address lookup
                        // still ends the search with the coordinates already stored.
                        break;
                    }catch (Exception ignored){


                    }

                }
            }
        }

        return latLong;
    }

    public static int dpToPx(Context context, double dp){
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at
        // density 1.5 is 4.5, plus 0.5 gives 5 px; 8 dp at density 2.625 is 21.0, plus 0.5 gives
        // 21.5, which truncates to 21.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static String getTimeZoneId(){

        // The default time zone is read on every call, so a change in device settings shows up the
        // next time.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        return calendar.getTimeZone().getID();
    }

    public static Drawable getTintedDrawable(final Context context, @DrawableRes final int drawableId,
                                             @ColorRes final int tintColorResId) {
        final Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        // mutate gives this drawable its own state, so the color filter does not also tint other
        // drawables loaded from the same resource.
        drawable.mutate();
        // SRC_IN keeps the drawable's alpha shape and replaces all of its colors with the tint.
        drawable.setColorFilter(ContextCompat.getColor(context, tintColorResId), PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    public static void hideKeyboard(View view) {
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The view's window token picks the window whose input method is closed; no flags are
            // passed.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static Boolean isDefaultAppName() {
        // True only when the configured app type's name is exactly the lowercase string "app".
        return AppType.APP.getAppName().equals("app");
    }

    /* Checking the internet connection */
    public static boolean isNetworkAvailable(Context context) {
        // getActiveNetwork and NetworkCapabilities need API 23. Older devices use the active
        // NetworkInfo branch at the end.
        if (Build.VERSION.SDK_INT >= 23) {
            boolean connected = false;
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            // VALIDATED means the system has confirmed internet access on the active network, not
            // just a link.
            if(networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)){
                connected = true;
            }

            // If the network is already validated or Wi-Fi is active, the else branch returns
            // true. Otherwise any network whose type name is MOBILE and that reports connected is
            // enough.
            if(!connected && !isWifiConnected(context)){
                NetworkInfo[] networkInfos = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo();

                for (NetworkInfo networkInfo : networkInfos) {
                    if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
                        if (networkInfo.isConnected()) {
                            connected = true;
                            break;
                        }
                    }
                }
            } else {
                connected = true;
            }

            return connected;
        }
        final NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // False when there is no active network or it is not connected.
        return !(networkInfo == null || !networkInfo.isConnected());
    }

    public static boolean isConnectedToWifiSsid(Context context, String ssid) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The platform reports a UTF-8 SSID wrapped in double quotes, so the given name is quoted
        // before the exact, case-sensitive comparison.
        return wm != null && wm.getConnectionInfo().getSSID().equals("\"" + ssid + "\"");
    }

    public static boolean isLettersOnly(String text) {
        if (text == null) {
            return false;
        }
        // Accepts letters from any script, spaces and hyphens. The + makes an empty string fail,
        // so "ab-cd ef" passes and "r2" fails.
        return Pattern.compile("^[\\p{L} -]+$").matcher(text).matches();
    }

    public static boolean isValidSerialCode(String serial) {
        // The serial is read as six 2-digit hex fields. A null serial throws here, outside the
        // try.
        if (serial.length() != 12) {
            return false;
        }

        try {
            // Split the serial into chunks of 2 characters
            String part1 = serial.substring(0, 2);
            String part2 = serial.substring(2, 4);
            String part3 = serial.substring(4, 6);
            String part4 = serial.substring(6, 8);
            String part5 = serial.substring(8, 10);
            String part6 = serial.substring(10, 12);

            // Decode each hex part
            String char1;
            // Values 0 to 9 become that digit. Larger values are offset by 48 into the character
            // table, so 0x11 (17) becomes 'A'.
            if(Integer.valueOf(part1,16) <= 9){
                char1 = String.valueOf(Integer.valueOf(part1,16));
            }else{
                char1 = Character.toString((char) (Integer.valueOf(part1,16) + 48));
            }
            // Each middle field becomes its decimal value, padded to at least two digits: 0x05
            // gives "05", 0x0C gives "12" and 0xFF gives "255".
            String num1 = String.valueOf(Integer.valueOf(part2,16));
            if(num1.length() == 1){
                num1 = "0" + num1;
            }
            String num2 = String.valueOf(Integer.valueOf(part3,16));
            if(num2.length() == 1){
                num2 = "0" + num2;
            }
            String char4 = "";
            // Kept only when value+48 falls in A-Z or 0-9. Otherwise char4 stays empty and the
            // characters after it shift one place left.
            if((Integer.valueOf(part4,16) + 48) >= 65 && (Integer.valueOf(part4,16) + 48) <= 90 || (Integer.valueOf(part4,16) + 48) >= 48 && (Integer.valueOf(part4,16) + 48) <= 57){
                char4 = Character.toString((char) (Integer.valueOf(part4,16) + 48));
            }
            // The last two fields are used as raw character codes, so 0x35 gives '5'.
            String char5 = Character.toString((char) (Integer.parseInt(part5,16)));
            String char6 = Character.toString((char) (Integer.parseInt(part6,16)));

            // Concatenate the converted characters into the final UUID
            String uuid = char1 + num1 + num2 + char4 + char5 + char6;

            // Example: "110C05033536" yields A, 12, 05, 3, 5 and 6, giving A1205356. It passes
            // because only the first six characters are checked: one letter, then five digits.
            // Non-hex input throws NumberFormatException and returns false.
            LogUtils.log(BleScanner.INSTANCE,"SHOW UUID: " + uuid);
            // Validate the format of the UUID (first character should be a letter, the next five should be digits)
            return !TextUtils.isEmpty(uuid) &&
                    Character.isLetter(uuid.charAt(0)) &&
                    Character.isDigit(uuid.charAt(1)) &&
                    Character.isDigit(uuid.charAt(2)) &&
                    Character.isDigit(uuid.charAt(3)) &&
                    Character.isDigit(uuid.charAt(4)) &&
                    Character.isDigit(uuid.charAt(5));
        } catch (Exception e) {
            // Any parsing error or other unexpected exception
            return false;
        }
    }

    public static boolean isWifiConnected(Context context) {

        boolean connected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connectivityManager.getActiveNetworkInfo();
        // Only the active network counts, so a Wi-Fi link that is up but is not the default
        // network gives false.
        if (mWifi != null && mWifi.getType() == ConnectivityManager.TYPE_WIFI && mWifi.isConnected()) {
            connected = true;
        }
        return connected;
    }

    /**
     * Set tab spacing in @param tabLayout with @param space dp
     */
    public static void setTabSpacing(TabLayout tabLayout, int space) {
        Field mTabStrip = null;
        Class<?> c = tabLayout.getClass();

        try {
            // getDeclaredField looks only at the runtime class itself, not at its superclasses. If
            // the field is absent, the error is printed and nothing is changed.
            mTabStrip = c.getDeclaredField("mTabStrip");
            mTabStrip.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        LinearLayout tabStrip = null;
        try {
            if (null != mTabStrip) {
                tabStrip = (LinearLayout) mTabStrip.get(tabLayout);
            }

            if (null != tabStrip) {
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    View mTabView = tabStrip.getChildAt(i);
                    // Tab padding is cleared so that the margins alone set the gap; two
                    // neighbouring tabs end up 2 × space dp apart.
                    mTabView.setPadding(0, 0, 0, 0);

                    // Zero width with weight 1 makes the tabs share the strip's width equally.
                    LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);

                    ll.setMarginStart(AppUtils.dpToPx(tabLayout.getContext(), space));
                    ll.setMarginEnd(AppUtils.dpToPx(tabLayout.getContext(), space));

                    mTabView.setLayoutParams(ll);
                    mTabView.invalidate();
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
