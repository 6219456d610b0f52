/*
 * Defines the snackbar prompts shown when location access is missing. Each subclass fixes a
 * message and action label, and sets either a settings Intent or a permission with its request
 * code. createSnackbar builds and restyles the snackbar but adds no action. The caller reads
 * actionIntent or actionPermission/actionRequestCode to choose the click listener, and uses
 * getActionLabel for the button text.
 */
package app.setup.scanqr

import android.Manifest
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.bootstrap.TranslationManager
import app.scan.TypefaceCache
import com.google.android.material.snackbar.Snackbar
import com.cymeria.app.R

@Suppress("unused")
abstract class PermissionSnackbarPrompt(val messageResId: Int, val actionResId: Int,
                                        val actionIntent: Intent? = null,
                                        var actionPermission: String? = null,
                                        var actionRequestCode: Int? = null) {

    /**
     * Sets only the Intent, so its action opens this app's system settings page instead of asking
     * for a permission.
     */
    class SettingsPrompt() :
        PermissionSnackbarPrompt(
            R.string.snack_bar_location_permission_required_settings_text,
            R.string.settings,
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS))

    /**
     * Request code 10 is the code that ScanQrFragment.onRequestPermissionsResult handles as the
     * location answer, so a grant or denial made from this prompt reaches the presenter.
     */
    class LocationPermissionPrompt() :
        PermissionSnackbarPrompt(
            R.string.snack_bar_location_permission_required_text,
            R.string.ok,
            null,
            Manifest.permission.ACCESS_FINE_LOCATION,
            10)

    /**
     * The label is translated on every call, so it follows the current TranslationManager
     * language.
     */
    fun getActionLabel(): String = TranslationManager.translateResId(actionResId)

    /**
     * LENGTH_INDEFINITE keeps the snackbar on screen until it is dismissed or its action is used;
     * the action is attached later by the caller.
     */
    fun createSnackbar(view: View): Snackbar {
        val message = TranslationManager.translateResId(messageResId)
        return Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE).apply {
            val snackbarLayout = this.view
            snackbarLayout.setBackgroundResource(R.color.white)

            // The message and action views are found through the Material snackbar layout's own
            // ids, so the colours and the font can be changed in place.
            val messageTextView = snackbarLayout
                .findViewById<TextView>(R.id.snackbar_text)
            val actionTextView = snackbarLayout
                .findViewById<TextView>(R.id.snackbar_action)

            // Up to three lines leaves room for longer translated messages.
            messageTextView.maxLines = 3
            messageTextView.setTextColor(ContextCompat.getColor(messageTextView.context, R.color.black_90_opacity))
            messageTextView.typeface = TypefaceCache.getTypeface("fonts/flexo_regular.otf", messageTextView.context)

            actionTextView.setTextColor(ContextCompat.getColor(actionTextView.context, R.color.cymeria_blue))
            actionTextView.typeface = TypefaceCache.getTypeface("fonts/flexo_regular.otf", actionTextView.context)
        }
    }

    companion object
}
