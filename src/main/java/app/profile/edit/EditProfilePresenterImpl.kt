/*
 * Loads the shared user from UserRepository into an attached view and writes edits back to it.
 * attachView fills the view at once. saveProfile snapshots the old values, overwrites the user in
 * place and starts the update, whose result goes to two consumers that each receive this
 * presenter. After onDetach the view is null, so every view call here does nothing.
 */
package app.profile.edit

import android.annotation.SuppressLint
import app.user.profile.UserRepository
import com.cymeria.app.data.source.robot.RobotRepository

class EditProfilePresenterImpl : EditProfilePresenter {

    // Profile values as they were before the last save attempt
    @JvmField var savedFirstName: String? = ""
    @JvmField var savedLastName: String? = ""
    @JvmField var savedEmail: String? = ""

    @JvmField var view: EditProfileView? = null

    @SuppressLint("CheckResult")
    override fun saveProfile(firstName: String, lastName: String, email: String) {
        view?.showProgress(true)
        // The snapshot is taken before the overwrite below, so the saved fields keep the previous
        // values for the result consumers.
        savedFirstName = UserRepository.getInstance().user.firstName
        savedLastName = UserRepository.getInstance().user.lastName
        savedEmail = UserRepository.getInstance().user.email
        UserRepository.getInstance().user.firstName = firstName
        UserRepository.getInstance().user.lastName = lastName
        UserRepository.getInstance().user.email = email
        UserRepository.getInstance().updateUser2()
            .subscribe(UpsertSuccessConsumer(this), UpsertErrorConsumer(this))
    }

    override fun signOut() {
        UserRepository.getInstance().logout(RobotRepository.getInstance())

    }


    fun showCurrentProfile() {
        view?.setFirstName(UserRepository.getInstance().user.firstName)
        view?.setLastName(UserRepository.getInstance().user.lastName)
        view?.setEmail(UserRepository.getInstance().user.email)
    }

    fun attachView(view: EditProfileView) {
        this.view = view
        showCurrentProfile()
    }

    override fun onDetach() {
        view?.hideKeyboard()
        this.view = null
    }
}
