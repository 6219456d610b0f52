/*
 * Callbacks the presenter uses to fill fields, show progress and hide the keyboard.
 */
package app.profile.edit

interface EditProfileView {

    fun showEmailError()

    fun setFirstName(firstName: String)

    fun clearNameFields()

    fun setEmail(email: String)

    fun showProgress(show: Boolean)

    fun setLastName(lastName: String)

    fun hideKeyboard()
}
