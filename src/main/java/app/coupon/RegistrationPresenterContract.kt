/*
 * Operations the warranty registration screen calls on its presenter. They cover attaching and
 * detaching the view, setting form state, registering or deferring the warranty, and reporting
 * click events to analytics.
 */
package app.coupon

import androidx.annotation.StringRes
import org.threeten.bp.OffsetDateTime

interface RegistrationPresenterContract {
    /**
     * Attach view and subscribe to file name changes
     */
    fun attachView(fragment: RegistrationView, isEditMode: Boolean)

    /**
     * In RegistrationPresenter, a null or empty couponNumber skips the coupon request, and any
     * other value must be posted successfully before registration runs.
     */
    fun registerWarranty(phoneNumber: String, storeName: String, storeZipCode: String, couponNumber: String?, purchaseTime: Long)

    fun clearFileName()

    fun showPurchaseDatePicker()

    fun onDateSelected(selectedDate: OffsetDateTime)

    fun setMediaSource(mediaSource: RegistrationPresenter.MediaSource)

    /**
     * RegistrationPresenter's version throws if setMediaSource has not been called first.
     */
    fun getMediaSource(): RegistrationPresenter.MediaSource

    fun setBase64Picture(picture: String)

    fun setFileName(fileName: String)

    fun showMessageDialog(@StringRes titleRes: Int, @StringRes messageRes: Int, actionRes: Int)

    fun warrantyLater()

    /**
     * Pairs with attachView, which releases the subscriptions it added and the view reference.
     */
    fun onDetach()

    fun onContinue()

    /***********************************
     * Analytics event tracking        *
     ***********************************/
    fun openCamera()

    fun openGallery()

    fun openDocumentPicker()

    fun goToSettings()
}
