/*
 * Contract for the weekly tab presenter: attach a view, choose its tab, then detach.
 */
package app.feature.weekly

interface WeeklyPresenter {
    fun attachView(view: WeeklyView)

    fun onDetach()

    fun updateWeeklyState()
}
