/*
 * Shares one boolean status PublishSubject for emitting and observing robot status.
 */
package app.bootstrap

import io.reactivex.subjects.PublishSubject

object RobotStatusBus {
    var statusSubject: PublishSubject<Boolean> = PublishSubject.create()
}
