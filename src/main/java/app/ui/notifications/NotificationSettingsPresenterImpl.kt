/*
 * Loads the notification settings for the current user's contact id and sends single setting
 * changes back to the server. Both requests run on an I/O thread and deliver their results on the
 * main thread. attachView must run before changeNotificationSetting because it sets contactId. The
 * two kinds of request are held in separate composites so that detachView can drop only the load.
 */
package app.ui.notifications

import com.cymeria.app.data.remote.server.RemoteDataSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.user.profile.UserRepository
import io.reactivex.rxkotlin.plusAssign

class NotificationSettingsPresenterImpl : NotificationSettingsPresenter {

    var view: NotificationSettingsView? = null
    var loadDisposables = CompositeDisposable()
    var changeDisposables = CompositeDisposable()
    var contactId: String? = null;

    override fun attachView(view: NotificationSettingsView) {

        this.view = view
        contactId = UserRepository.getInstance().contactId
        this.view?.displayLoader(true)

        val disposable = RemoteDataSource.instance.cymeriaApi!!
            .getNotificationSettings(contactId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(StopProgressAction(this))
            .subscribe(
                NotificationListConsumer(this),
                NotificationErrorConsumer(this)
            )

        // A CompositeDisposable that has been disposed also disposes anything added to it later,
        // so attaching this same instance again after detachView would cancel the new load
        // immediately.
        loadDisposables.plusAssign(disposable)
    }

    /**
     * Drops a load still running (its doFinally hides the loader first); a change already sent is
     * left to finish.
     */
    override fun detachView() {
        loadDisposables.dispose()
        view = null
    }

    override fun changeNotificationSetting(value: Boolean, name: String) {

        val setting = HashMap<String, String>()
        setting["id"] = contactId!!
        // For example, value true and name "push" sends {"id": contactId, "push": "Yes"}; a name
        // of "id" would overwrite the contact id.
        setting[name] = if (value) "Yes" else "No"

        val disposable = RemoteDataSource.instance.cymeriaApi!!
            .changeNotificationSettings(setting)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(IgnoreResponseConsumer.INSTANCE,
                IgnoreNotificationErrorConsumer.INSTANCE)

        changeDisposables.plusAssign(disposable)
    }
}
