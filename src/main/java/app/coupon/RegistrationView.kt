package app.coupon

import androidx.annotation.StringRes
import java.util.Date

/**
 * Base interface for the warranty registration view.
 */
interface RegistrationView {

    fun showFileName(fileName: String)

    /**
     * Show loader on the later button
     */
    fun showProgressLater(progress: Boolean)

    /**
     * Receives midnight, in the device zone, of the purchase day.
     */
    fun showPurchaseDate(date: Date)

    /**
     * Set to true when registration starts.
     */
    fun showBigLoader(loading: Boolean)

    fun showRegistrationScreen()

    /**
     * Moves to the WellDone screen
     */
    fun moveToWellDoneFragment()

    /**
     * If the coupon number is not valid
     */
    fun showCouponNotValid()

    /**
     * If error in response
     */
    fun showErrorDialog()

    /**
     * If the file name is empty
     */
    fun showEmptyFile()

    fun showSettingsScreen()

    fun showDialog(@StringRes titleRes: Int, @StringRes messageRes: Int, actionRes: Int)

    /**
     * Receives the purchase date already formatted with longDateFormatter.
     */
    fun showDate(date: String)

}
