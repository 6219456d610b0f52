/*
 * Persists the SDK's configuration and session state in the private SharedPreferences file
 * "SMART_LOOK_SDK", one key per value. Primitive values go through small read and put helpers with
 * fixed defaults, while structured settings are serialized to JSON text by JsonMapper in putObject
 * and decoded again by getObject. saveCheckResponse spreads one server check response over the
 * enabled flag, the vid and the per-section settings objects that the getters later return. Each
 * write is its own edit finished with apply(), except clearAnalyticsGlobalProps, which removes two
 * keys in one edit.
 */
package com.cyvazo.sdk.smartlook.device

import android.content.Context
import com.cyvazo.sdk.smartlook.analytics.video.model.VideoSize
import com.cyvazo.sdk.smartlook.model.CheckResponse
import com.cyvazo.sdk.smartlook.model.CheckResponse.AnalyticsSettings
import com.cyvazo.sdk.smartlook.model.CheckResponse.RecordingSettings
import com.cyvazo.sdk.smartlook.model.CheckResponse.SdkConsent
import com.cyvazo.sdk.smartlook.model.CheckResponse.SdkOptions
import com.cyvazo.sdk.smartlook.model.InitResponse
import com.cyvazo.sdk.smartlook.util.json.JsonMapper

internal object SdkSettings {

    /**
     * Decoded from the JSON stored under FOLDER_SIZE by saveFolderSize.
     */
    @JvmStatic
    val folderSize: FolderSize?
        get() = getObject("FOLDER_SIZE", FolderSize::class.java)

    @JvmStatic
    fun saveFolderSize(folderSize: FolderSize) = putObject(folderSize, "FOLDER_SIZE")

    /**
     * Returns the literal "NOT_DEFINED" instead of null when saveSdkKey has never been called.
     */
    @JvmStatic
    val sdkKey: String
        get() = readString("SDK_SETTING_KEY")

    /**
     * Holds the ok flag of the last saved check response, and is false before any response is
     * stored.
     */
    @JvmStatic
    val isSdkEnabled: Boolean
        get() = readBoolean("SDK_SETTING_ENABLED")
    /**
     * Null until a check response with a non-null vid is saved; a later response without a vid
     * keeps the old value.
     */
    @JvmStatic
    val sdkVid: String?
        get() = readStringOrNull("SDK_SETTING_VID")

    @JvmStatic
    val analyticsSettings: AnalyticsSettings?
        get() = getObject("SDK_ANALYTICS_SETTINGS", AnalyticsSettings::class.java)

    @JvmStatic
    val recordingSettings: RecordingSettings?
        get() = getObject("SDK_RECORDING_SETTINGS", RecordingSettings::class.java)

    @JvmStatic
    val sdkOptions: SdkOptions?
        get() = getObject("SDK_OPTIONS", SdkOptions::class.java)

    @JvmStatic
    val sdkConsent: SdkConsent?
        get() = getObject("SDK_CONSENT", SdkConsent::class.java)

    @JvmStatic
    val sdkInitResponse: InitResponse?
        get() = getObject("SDK_INIT_RESPONSE", InitResponse::class.java)

    /**
     * setReferrer sets this to true, and it stays true until a caller assigns false.
     */
    @JvmStatic
    var isReferrerUpdateForced: Boolean
        get() = readBoolean("REFERRER_UPDATE_FORCE")
        set(value) = putBoolean(value, "REFERRER_UPDATE_FORCE")

    @JvmStatic
    val referrerValue: String?
        get() = readStringOrNull("REFERRER_VALUE")


    @JvmStatic
    fun setReferrerValue(key: String) = putString(key, "REFERRER_VALUE")


    @JvmStatic
    val referrerSource: String?
        get() = readStringOrNull("REFERRER_SOURCE")


    @JvmStatic
    fun setReferrerSource(key: String) = putString(key, "REFERRER_SOURCE")


    @JvmStatic
    val isEndpointScreensEnabled: Boolean
        get() = readBoolean("ENDPOINT_SCREENS_ENABLED")


    @JvmStatic
    fun setSessionCustomUserId(identifier: String) = putString(identifier, "SESSION_CUSTOM_USER_ID")

    @JvmStatic
    val sessionCustomUserId: String?
        get() = readStringOrNull("SESSION_CUSTOM_USER_ID")


    @JvmStatic
    fun setSessionCustomUserProps(sessionProps: String) = putString(sessionProps, "SESSION_CUSTOM_USER_PROPS")

    @JvmStatic
    val sessionCustomUserProps: String?
        get() = readStringOrNull("SESSION_CUSTOM_USER_PROPS")

    @JvmStatic
    val isIdentifyAlreadyDone: Boolean
        get() = readBoolean("IDENTIFY_ALREADY_DONE")

    @JvmStatic
    val isIdentifySent: Boolean
        get() = readBoolean("IDENTIFY_SENT")


    @JvmStatic
    fun setAnalyticsGlobalProps(globalProperties: String) = putString(globalProperties, "ANALYTICS_GLOBAL_PROPS")

    @JvmStatic
    val analyticsGlobalProps: String?
        get() = readStringOrNull("ANALYTICS_GLOBAL_PROPS")


    @JvmStatic
    fun setAnalyticsGlobalImmutableProps(globalImmutableProperties: String) =
        putString(globalImmutableProperties, "ANALYTICS_GLOBAL_IMMUTABLE_PROPS")

    @JvmStatic
    val analyticsGlobalImmutableProps: String?
        get() = readStringOrNull("ANALYTICS_GLOBAL_IMMUTABLE_PROPS")

    @JvmStatic
    fun clearAnalyticsGlobalProps() {
        // Both keys are removed in one edit, so they disappear together.
        with(prefs) {
            edit().remove("ANALYTICS_GLOBAL_PROPS")
                .remove("ANALYTICS_GLOBAL_IMMUTABLE_PROPS")
                .apply()
        }
    }

    @JvmStatic
    val isSdkExperimental: Boolean
        get() = readBoolean("SDK_EXPERIMENTAL")

    @JvmStatic
    val isGlSurfaceCapture: Boolean
        get() = readBoolean("GL_SURFACE_CAPTURE")

    /**
     * The setter stores the whole object as JSON under SDK_VIDEO_SIZE, and the getter decodes it
     * again.
     */
    @JvmStatic
    var sdkVideoSize: VideoSize
        get() = getObject("SDK_VIDEO_SIZE", VideoSize::class.java)
        set(value) = putObject(value, "SDK_VIDEO_SIZE")

    @JvmStatic
    val isCrashlyticsEnabled: Boolean
        get() = readBoolean("CRASHLYTICS_ENABLED")

    /**
     * Reads 2 when SDK_OPTION_FPS has never been written, rather than the -1 that readInt falls
     * back to without a default.
     */
    @JvmStatic
    var sdkOptionFps: Int
        get() = readInt("SDK_OPTION_FPS", 2)
        set(value) = putInt(value, "SDK_OPTION_FPS")

    /**
     * Looked up again on every access, so AppContextProvider.context must be available before any
     * getter or setter here is used.
     */
    private val prefs get() = AppContextProvider.context.getSharedPreferences("SMART_LOOK_SDK", Context.MODE_PRIVATE)

    /**
     * A missing key yields "NOT_DEFINED" instead of null.
     */
    private fun readString(key: String) = prefs.getString(key, "NOT_DEFINED")!!
    private fun readStringOrNull(key: String) = prefs.getString(key, null)

    private fun readBoolean(key: String) = prefs.getBoolean(key, false)

    private fun readFloat(key: String) = prefs.getFloat(key, 0f)

    /**
     * -1 stands for an absent long value.
     */
    private fun readLong(key: String) = prefs.getLong(key, -1)

    @JvmStatic
    fun saveSdkKey(key: String) = putString(key, "SDK_SETTING_KEY")

    @JvmStatic
    fun setEndpointScreensEnabled(value: Boolean) = putBoolean(value, "ENDPOINT_SCREENS_ENABLED")

    @JvmStatic
    fun setIdentifyAlreadyDone(value: Boolean) = putBoolean(value, "IDENTIFY_ALREADY_DONE")

    @JvmStatic
    fun setIdentifySent(value: Boolean) = putBoolean(value, "IDENTIFY_SENT")

    @JvmStatic
    fun setSdkExperimental(value: Boolean) = putBoolean(value, "SDK_EXPERIMENTAL")

    @JvmStatic
    fun setGlSurfaceCapture(value: Boolean) = putBoolean(value, "GL_SURFACE_CAPTURE")

    @JvmStatic
    fun setCrashlyticsEnabled(value: Boolean) = putBoolean(value, "CRASHLYTICS_ENABLED")

    @JvmStatic
    fun saveCheckResponse(checkResponse: CheckResponse) {
        // ok is written on every save, so a response with ok false turns the enabled flag off; the
        // vid is written only when it is present.
        putBoolean(checkResponse.ok, "SDK_SETTING_ENABLED")
        checkResponse.vid?.let { putString(it, "SDK_SETTING_VID") }
        // The save methods skip null analytics, recording or options sections, which keeps the
        // JSON stored earlier; consent is written every time.
        saveAnalyticsSettings(checkResponse.analytics)
        saveRecordingSettings(checkResponse.recording)
        saveSdkOptions(checkResponse.options)
        saveSdkConsent(checkResponse.consent)
    }

    private fun putString(value: String, key: String) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after sees the new value.
        prefs.edit().putString(key, value).apply()
    }

    @JvmStatic
    fun saveAnalyticsSettings(settings: AnalyticsSettings?) {
        // Returning early leaves any earlier stored analytics settings untouched instead of
        // clearing them.
        if (settings == null) return
        putObject(settings, "SDK_ANALYTICS_SETTINGS")
    }

    @JvmStatic
    private fun saveRecordingSettings(settings: RecordingSettings?) {
        if (settings == null) return
        putObject(settings, "SDK_RECORDING_SETTINGS")
    }

    @JvmStatic
    fun saveSdkOptions(options: SdkOptions?) {
        if (options == null) return
        putObject(options, "SDK_OPTIONS")
    }

    @JvmStatic
    fun saveSdkConsent(consent: SdkConsent) {
        putObject(consent, "SDK_CONSENT")
    }

    @JvmStatic
    fun saveSdkInitResponse(recordingSettings: InitResponse) {
        putObject(recordingSettings, "SDK_INIT_RESPONSE")
    }

    @JvmStatic
    fun setReferrer(referrer: String, source: String) {
        // The force flag, the value and the source are written in three separate apply() edits,
        // not as one atomic update.
        isReferrerUpdateForced = true
        setReferrerValue(key = referrer)
        setReferrerSource(key = source)
    }

    private fun putBoolean(value: Boolean, key: String) = prefs.edit().putBoolean(key, value).apply()

    private fun putInt(value: Int, key: String) {
        prefs.edit().putInt(key, value).apply()
    }

    /**
     * A null default becomes -1; for example, on an absent key readInt(key) returns -1 and
     * readInt(key, 2) returns 2.
     */
    private fun readInt(key: String, defaultValue: Int? = null) = prefs.getInt(key, defaultValue ?: -1)

    private fun putFloat(value: Float, key: String) {
        prefs.edit().putFloat(key, value).apply()
    }

    private fun putLong(value: Long, key: String) {
        prefs.edit().putLong(key, value).apply()
    }

    /**
     * Stores any value as its JSON text, so getObject must be given a class that JsonMapper can
     * decode that text into.
     */
    fun <T> putObject(value: T, key: String) {
        return prefs.edit().putString(key, JsonMapper.instance().serialize(value)).apply()
    }

    /**
     * An absent key is handed to JsonMapper as an empty string rather than null.
     */
    fun <T> getObject(key: String, clazz: Class<T>): T =
        JsonMapper.instance().deserialize(prefs.getString(key, ""), clazz)

}
