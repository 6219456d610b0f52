/*
 * Reports whether times should be shown in 12-hour form. A stored is_12_hour_format value wins;
 * otherwise it follows the device setting, so a device in 24-hour mode gives false.
 */
package app.bootstrap;

import android.text.format.DateFormat;

import com.cymeria.app.app.CymeriaApplication;

import app.bootstrap.prefs.AppPreferences;

public class TimeFormatHelper {
    public AppPreferences preferences = AppPreferences.instance;

    public static TimeFormatHelper instance = new TimeFormatHelper();

    public boolean is12HourFormat() {
        return preferences.preferences.getBoolean("is_12_hour_format", !DateFormat.is24HourFormat(CymeriaApplication.instance));
    }

}
