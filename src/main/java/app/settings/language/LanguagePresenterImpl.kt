/*
 * Loads the language list from the remote API when a view is attached, and saves the language the
 * user picks. Load work goes into compositeDisposable and pick work into updateDisposables, and
 * onDetach disposes both. Callbacks are handed to small helper classes that receive this
 * presenter. attachView must be given a LanguageFragment because it casts the view to call
 * showLoading.
 */
package app.settings.language

import app.user.profile.UserRepository
import com.cymeria.app.R
import com.cymeria.app.data.model.LanguageModel
import com.cymeria.app.data.remote.server.RemoteDataSource
import com.cymeria.app.data.remote.server.response.LanguageResponse
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.plusAssign

class LanguagePresenterImpl : LanguagePresenter {

    @JvmField
    var view: LanguageView? = null
    var compositeDisposable: CompositeDisposable
    var updateDisposables: CompositeDisposable

    init {
        compositeDisposable = CompositeDisposable()
        updateDisposables = CompositeDisposable()
    }

    /**
     * A pick starts two chains that do not wait for each other. The first saves the language, then
     * defers to ProvideFeaturesCallable and turns its output into a Completable. doOnSubscribe
     * runs its consumer as soon as the chain is subscribed, before the save. No scheduler is set,
     * so the save starts on the calling thread. The second chain updates the user, and both its
     * result and its errors go to consumers.
     */
    override fun onLanguageSelected(position: Int,
                                    languageSelected: LanguageModel) {
        // Save the selected language
        updateDisposables.plusAssign(
            Completable.fromAction(SaveLanguageAction(languageSelected))
                .andThen(Observable.defer(ProvideFeaturesCallable.INSTANCE))
                .doOnSubscribe(ShowUpdatingLanguageConsumer(this))
                .flatMapCompletable(TranslationToCompletableFunction.INSTANCE)
                .subscribe(HideLoadingAndNavigateAction(this),
                    ForgetEmailErrorConsumer(this)))
        // Try to update the user
        updateDisposables.plusAssign(
            UserRepository.getInstance()
                .updateUser()
                .subscribe(IgnoreUpsertConsumer.INSTANCE, IgnoreLanguageErrorConsumer.INSTANCE))
    }

    override fun attachView(view: LanguageView) {
        this.view = view

        (view as LanguageFragment).showLoading(true,
            R.string.loading_languages,
            R.string.please_wait)
        // Load Languages from Webserver
        val observable: Observable<LanguageResponse> =
            RemoteDataSource.instance.cymeriaApi!!.languages
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        // doFinally runs after success, after an error or on dispose.
        compositeDisposable.add(
            observable.doFinally(HideLoadingAction(this))
                .subscribe(LanguagesLoadedConsumer(this),
                    LoadingErrorConsumer(this)))
    }

    override fun onDetach() {
        // dispose, unlike clear, also disposes anything added later, so this presenter cannot be
        // reused after detach. The view is cleared after it, so the load's doFinally still hides
        // the loading dialog.
        compositeDisposable.dispose()
        updateDisposables.dispose()
        this.view = null
    }
}
