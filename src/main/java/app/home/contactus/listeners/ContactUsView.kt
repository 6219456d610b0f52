/*
 * Lists the UI operations the contact-us presenter drives: showing and clearing field errors,
 * submit and call button states, the loading state, and result dialogs.
 */
package app.home.contactus.listeners

interface ContactUsView {
    fun setCallButtonEnabled(isCallButtonEnable: Boolean)
    fun setSubjectError(isSubjectError: Boolean)
    fun showRobotSerialLengthError()
    fun clearDescriptionError()
    fun setSubmitEnabled(isEnabled: Boolean)
    fun setSubmitLoading(isSubmitLoading: Boolean)
    fun showRobotSerialEmptyError()
    fun openCallUs()
    fun showRequestDialog()
    fun showRequestErrorDialog()
    fun showDescriptionEmptyError()
    fun clearRobotSerialError()
}
