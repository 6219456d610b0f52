package app.bootstrap

import io.reactivex.subjects.BehaviorSubject

/**
 * Sign-in state that the setup screens share: whether the Wi-Fi setup offers its "later" button.
 * It is shown until something emits false.
 */
object LoginRepository {
    val laterButtonVisibility: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)
}
