/*
 * The actions the cycle-time screen forwards: pick, confirm or cancel.
 */
package app.home.fragment.listeners

import app.base.LifecycleListener

interface CycleTimePresenter : LifecycleListener {
    fun selectPosition(position: Int)
    fun saveCycleTime()
    fun cancelChange()
}
