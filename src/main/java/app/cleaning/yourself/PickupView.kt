/*
 * Operations PickupFragment implements so that PickupPresenter can update the pickup screen.
 */
package app.cleaning.yourself

interface PickupView {

    fun setStopButtonLoading(progress: Boolean)

    fun setHighlighted(highlight: Boolean)

    fun navigateToManualDrive()
}
