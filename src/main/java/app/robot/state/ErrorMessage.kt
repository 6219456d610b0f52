package app.robot.state

import androidx.annotation.StringRes
import com.cymeria.app.R

/**
 * Defaults send the user to support: subtitle contact_support_team, button contact_us. Only
 * DifferentAppError sets dismissable to true; every other error blocks until acted on.
 */
sealed class ErrorMessage(
        @param:StringRes @field:StringRes val titleRes: Int,
        @param:StringRes @field:StringRes val subtitleRes: Int = R.string.contact_support_team,
        @param:StringRes @field:StringRes val buttonRes: Int = R.string.contact_us,
        val dismissable: Boolean = false) {

    // region ::::::::::::::::::::::::::::::::::::: NEW VERSOIN ERROR
    class NewVersionError : ErrorMessage(R.string.new_mu_title,
            R.string.download_new_version,
            R.string.get_app)
    // endregion


    // region ::::::::::::::::::::::::::::::::::::: S100 SUPPORT ERROR
    class S100SupportError : ErrorMessage(R.string.robot_support_s100_titlte,
            R.string.robot_support_s100_subtitle,
            R.string.robot_support_s100_button)
    // endregion


    // region ::::::::::::::::::::::::::::::::::::: MU NOT EXIST ERROR
    class MuNotExistError : ErrorMessage(R.string.mu_not_exist_title)
    // endregion


    // region ::::::::::::::::::::::::::::::::::::: DIFFERENT APP ERROR
    class DifferentAppError : ErrorMessage(R.string.different_app_title,
            R.string.different_app_subtitle_android,
            R.string.get_app,
            dismissable = true)
    // endregion


    // region ::::::::::::::::::::::::::::::::::::: NO FEATURES ERROR
    class NoFeaturesError : ErrorMessage(R.string.no_features_title)
    // endregion


    // region ::::::::::::::::::::::::::::::::::::: NOT AUTHORIZED ERROR
    class NotAuthorizedError : ErrorMessage(R.string.robot_not_authorized)
    // endregion


    // region ::::::::::::::::::::::::::::::::::::: SERIAL DOES NOT EXIST
    class SerialNotExistError : ErrorMessage(R.string.serial_not_exist)
    // endregion

}
