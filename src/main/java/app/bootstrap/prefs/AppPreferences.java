/*
 * Wraps one private SharedPreferences file with typed getters and setters for single keys and JSON
 * storage through a Jackson ObjectMapper. Objects are written with toJson and read with parseJson
 * or get; both print the stack trace and return null on failure instead of throwing. Every write
 * uses apply(), so values change in memory at once and reach disk in the background.
 */
package app.bootstrap.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.cymeria.app.app.CymeriaApplication;
import com.cymeria.app.data.model.robot.Robot;
import com.cymeria.app.data.model.user.User;
import com.cymeria.app.data.remote.server.response.feature.FeaturesResponse;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.scan.UnitSystem;
import app.scan.LogUtils;
import com.google.gson.Gson;

/**
 * Eager singleton built at class load. CymeriaApplication.instance must already be set, or the
 * constructor fails.
 */
public class AppPreferences {
    /**
     * Public so other classes edit it directly, e.g. FeaturesResponseConsumer writes "visibility"
     * and TranslationConsumer writes "language_translation".
     */
    public SharedPreferences preferences;
    public static AppPreferences instance = new AppPreferences();

    private AppPreferences() {
        this.preferences = CymeriaApplication.instance.getSharedPreferences(
                "appCymeria_Preferences", Context.MODE_PRIVATE);
        // Must run here because mapper is not set at its declaration; without it, parseJson and
        // toJson would catch the NullPointerException and return null every time.
        prepareJsonMapping();
    }



    public static AppPreferences getInstance() {
        return instance;
    }

    /**
     * Writes to whatever SharedPreferences is passed in, not necessarily this instance's file.
     */
    public static void setBoolean(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /*
     * General Preferences
     */
    public boolean get(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * The object stored as JSON under key, parsed from defaultJson when nothing is stored; null
     * when parsing fails.
     */
    public <T> T get(String key, String defaultJson, Class<T> cls) {
        // Example: with nothing stored, get("k", "{}", Foo.class) parses "{}" into an empty Foo.
        return parseJson(preferences.getString(key, defaultJson), cls);
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Booleans, numbers and strings are stored as such; any other value as its text.
     */
    public void set(String key, Object value) {
        // Float, Double and any other type go through toString, so 1.5f is stored as the string
        // "1.5", and reading it back with getFloat would throw ClassCastException.
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // A null value stores null, which removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public void setMapTimeStamp(long timestamp) {
        preferences.edit().putLong("last_mapping_timestamp", timestamp).apply();
    }

    public void setLastMappingTimestamp(long timestamp) {
        // Both methods write the same "last_mapping_timestamp" key.
        setMapTimeStamp(timestamp);
    }

    public void saveCycleNumberForDialogQ8SmartVisionModeOff(int cycleNumber) {
        preferences.edit().putInt("cycle_number_dialog_q8_smart_vision_off", cycleNumber).apply();
    }

    public String getAppLanguage() {
        // The default is the device language code, e.g. "en" for an en_US locale.
        return preferences.getString("app_language", Locale.getDefault().getLanguage());
    }

    public void setWifiChanged(boolean isChanged) {
        preferences.edit().putBoolean("wifiChanged", isChanged).apply();
    }

    public void setLoggedInWithSocial(boolean loggedIn) {
        preferences.edit().putBoolean("logged_in_with_social", loggedIn).apply();
    }

    public boolean isWifiChanged() {
        return preferences.getBoolean("wifiChanged", false);
    }

    /**
     * Defaults to true when never set, as isMeter does.
     */
    public boolean isLiterUnit(){
        return preferences.getBoolean("is_liter_unit", true);
    }

    public boolean isMeter(){
        return preferences.getBoolean("is_meter", true);
    }

    /**
     * The country of the default locale picks the unit system: US, MM or LR give Imperial, and any
     * other country gives Metric. The result is used only as the default, namely whether that
     * system equals a fresh UnitSystem.Metric; a stored temperature_format value overrides it.
     */
    public boolean usesCelsius(){
        // imperial units for US, MM and LR, metric everywhere else
        String country = Locale.getDefault().getCountry();
        UnitSystem units;
        if (country != null && (country.equals("US") || country.equals("MM") || country.equals("LR"))) {
            units = new UnitSystem.Imperial();
        } else {
            units = new UnitSystem.Metric();
        }
        return preferences.getBoolean("temperature_format", Objects.equals(units, new UnitSystem.Metric()));
    }

    public void setShouldShowMappingProcess(boolean showDiveSettings) {
        preferences.edit().putBoolean("should_show_mapping_process", showDiveSettings).apply();
    }

    /*
     *  Json FeaturesResponse
     */

    public ObjectMapper mapper;

    //setup the object mapper to our preferences
    private void prepareJsonMapping() {
        mapper = new ObjectMapper();
        //  very important - closing the parser once we are done
        mapper.configure(JsonParser.Feature.AUTO_CLOSE_SOURCE, true);
        // Unknown JSON properties are ignored, so stored JSON with extra fields still parses.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // An empty string where an object is expected reads as null.
        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT);
        // Fields of any visibility are read and written directly; getters and setters are ignored,
        // so the stored JSON mirrors the fields.
        mapper.setVisibility(mapper.getSerializationConfig().getDefaultVisibilityChecker().withFieldVisibility(JsonAutoDetect.Visibility.ANY)
                .withGetterVisibility(JsonAutoDetect.Visibility.NONE)
                .withSetterVisibility(JsonAutoDetect.Visibility.NONE)
                .withCreatorVisibility(JsonAutoDetect.Visibility.NONE));

        SimpleModule module = new SimpleModule();
        mapper.registerModule(module);
    }

    public FeaturesResponse getFeatures() {
        // With nothing stored, "{}" yields an empty FeaturesResponse; null comes back only when
        // parsing fails.
        return parseJson(preferences.getString("visibility", "{}"), FeaturesResponse.class);
    }

    public final <T> T parseJson(String json, Class<T> cls){
        try {
            // Any failure, including a null json string, is printed and turned into a null result.
            return mapper.readValue(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /*
        Current data
     */

    public void saveLastRobot(Robot robot) {
        // A null robot stores null, which removes "last_robot".
        preferences.edit().putString("last_robot", (robot == null) ? null : toJson(robot)).apply();
    }

    public void saveCurrentUser(User user) {
        LogUtils.logInfo(this, "PREF saveCurrentUser");
        preferences.edit().putString("current_user", toJson(user)).apply();
    }

    public void saveDataToUpload(List<String> dataToUpload) {
        // This list is stored with Gson, not with the Jackson mapper configured above.
        final Gson gson = new Gson();
        // For example, the list a, b is stored as the string ["a","b"].
        String str = gson.toJson(dataToUpload);
        preferences.edit().putString("data_to_upload", str).apply();
    }

    /**
     * A null result here, passed on to putString, removes the key instead of storing text.
     */
    public final String toJson(Object obj) {
        try {
            return mapper.writeValueAsString(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
