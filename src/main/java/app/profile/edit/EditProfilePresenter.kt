/*
 * Actions the edit-profile screen sends to its presenter.
 */
package app.profile.edit

interface EditProfilePresenter {

    fun saveProfile(firstName: String, lastName: String, email: String)

    fun signOut()

    fun onDetach()
}
