/*
 * Declares the contact-us presenter contract. A view is attached first, and field changes and
 * validation push error and button states back to it. Submission then sends the form, and
 * detaching releases the view.
 */
package app.home.contactus.listeners

interface ContactUsPresenter {
    fun attachView(view: ContactUsView)

    fun validateForm(
        subject: String?,
        robotSerialNumber: String?,
        phoneNumber: String?,
        description: String?
    )

    /**
     * Tracks the event and opens the call-us screen
     */
    fun trackScreenOpened()
    /**
     * position is the index of the chosen subject entry, passed together with its text.
     */
    fun onSubjectChanged(position: Int, subject: CharSequence)
    fun onDescriptionChanged(description: String)
    fun onPhoneNumberChanged(phoneNumber: String?)
    fun submitContactUs(
        subject: String,
        robotSerialNumber: String,
        phoneNumber: String,
        description: String,
        screenOpen: String
    )

    fun onDetach()
}
