package app.bootstrap

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import androidx.annotation.StringRes
import app.bootstrap.prefs.AppPreferences
import com.cymeria.app.data.remote.server.RemoteDataSource
import com.cymeria.app.data.remote.server.applyCymeria
import com.cymeria.app.data.remote.server.request.TranslationRequest
import com.cymeria.app.data.remote.server.response.TranslationData
import com.cymeria.app.data.remote.server.response.TranslationResponse
import io.reactivex.Observable
import java.util.Formatter

object TranslationManager {

    /** The callers reach the object as `instance` (Kotlin and Java) and `getInstance()` (Java). */
    @JvmField
    val instance: TranslationManager = this

    @JvmStatic
    fun getInstance(): TranslationManager = this

    @JvmField
    var translationData: TranslationData? = null

    /**
     * Must be assigned before translateResId runs with translation data loaded, or the lateinit
     * access throws.
     */
    lateinit var resources: Resources

    // Preferences repository for accessing app preferences
    @JvmField
    val cache: AppPreferences = AppPreferences.instance

    // Translates an attribute value from the provided AttributeSet
    fun translateAttribute(context: Context, attr: AttributeSet): String? {
        return try {
            val stringResId = attr.getAttributeValue(
                "http://schemas.android.com/apk/res/android",
                "text"
            )

            if (stringResId == null) {
                null
            } else {
                // A resource reference reads as "@" followed by the numeric id; literal text fails
                // toInt and the catch returns null.
                val id = stringResId.substring(1, stringResId.length).toInt()
                translationData?.translation?.get(context.resources.getResourceEntryName(id))
            }
        } catch (ex: Exception) {
            null
        }
    }

    // Formats a string with translated parts
    fun formatTranslated(format: Any, vararg args: Any?): String {
        return try {
            // A String format is used as is; an Int format is treated as a string resource id and
            // translated.
            val newFormat = (format as? String?: (format as? Int)?.let { translateRes(it) })
            // Int arguments are also translated as resource ids, and arguments that are neither
            // String nor Int are passed as null.
            Formatter().format(newFormat, *(args.map { (it as? String) ?: (it as? Int)?.let { it1 ->
                translateRes(it1) } }).toTypedArray()).toString()
        } catch (e: Exception) {
            // After any failure, formatting is retried with the raw arguments; an invalid format
            // can still throw here.
            val newFormat = (format as? String?: (format as? Int)?.let { translateRes(it) })
            Formatter().format(newFormat, *args).toString()
        }
    }

    // Translates an Int resource id to a human-readable string; empty while no translation data is loaded
    @JvmStatic
    fun translateResId(@StringRes resId: Int?): String {
        // Null and zero ids give an empty string; with data loaded, a key missing from the map
        // falls back to the bundled resource string.
        return if (resId == null) "" else if (resId == 0) "" else if (translationData == null) "" else translationData?.translation?.get(resources.getResourceEntryName(resId)) ?: resources.getString(resId)
    }

    // Translates a string resource id to a human-readable parts
    @JvmStatic
    fun translateRes(@StringRes resId: Int): String {
        return translateResId(resId)
    }

    // Fetches translation data using HTTP request based on the current app language
    fun fetchTranslations(): Observable<TranslationResponse> {
        // Building the HTTP request
        val request = TranslationRequest(0, cache.appLanguage)
        val api = RemoteDataSource.instance.cymeriaApi
        // A null API throws immediately, before anything subscribes.
        val network = api!!.getLanguageTranslation(request)

        // Applying the common schedulers and keeping the received translations
        return network.applyCymeria()
            .doOnNext(TranslationConsumer.instance)
            .doOnError { error: Throwable? -> }
    }
}
