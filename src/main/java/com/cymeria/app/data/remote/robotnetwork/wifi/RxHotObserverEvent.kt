/*
 * Holds three process-wide PublishSubjects used as hot event buses. Emit methods push items, and
 * subscribers receive only items emitted after they subscribe, with nothing replayed.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi

import io.reactivex.subjects.PublishSubject
import app.bootstrap.events.SelectableItem
import app.scan.LogUtils.log

object RxHotObserverEvent {
    val cycleTimeSubject: PublishSubject<SelectableItem> = PublishSubject.create()
    val wifiConnectionEventSubject = PublishSubject.create<SelectableItem>()
    val robotStatusNotificationSubject = PublishSubject.create<SelectableItem>()

    fun emitCycleTimeEvent() {
        log(this, "Emit Cycle Time Event")
        // Each call creates a fresh SelectableItem with the fixed value 21.
        cycleTimeSubject.onNext(SelectableItem(21))
    }

    /**
     * A plain pass-through: if no one is subscribed, the event is dropped.
     */
    fun emitRobotStatusNotificationSubject(event: SelectableItem) {
        robotStatusNotificationSubject.onNext(event)
    }

    fun emitWifiConnectionEvent(event: SelectableItem) {
        wifiConnectionEventSubject.onNext(event)
    }
}
