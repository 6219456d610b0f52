/*
 * Presents one cleaning cycle record, pushing each value, formatted and translated, into a
 * HistoryDetailView. attach stores the view and, for robots with smart vision, asks it to load the
 * pool map. showCycle then fills every field, and for failed cycles it also opens a loading dialog
 * and requests help links, keeping that subscription in compositeDisposable. onDetach clears the
 * view and the subscriptions, after which showCycle does nothing.
 */
package app.history.detail

import app.analytics.screen.Action as Action2
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.AnalyticsMetaDataSet
import app.analytics.screen.Screen
import app.bootstrap.FeatureProvider
import app.bootstrap.TranslationManager
import app.bootstrap.prefs.AppPreferences
import app.util.applyIO as castRejectedTopic
import app.scan.UnitLabels
import app.ui.util.formatMinutesAsHours
import com.cymeria.app.R
import com.cymeria.app.data.model.robot.CycleStatus
import com.cymeria.app.data.remote.aws.model.CycleHistoryItem
import com.cymeria.app.data.remote.server.RemoteDataSource
import com.cymeria.app.data.source.robot.RobotRepository
import io.reactivex.disposables.CompositeDisposable

class HistoryDetailPresenter2 : HistoryDetailPresenter {
    var view: HistoryDetailView? = null
    var compositeDisposable = CompositeDisposable()

    override fun attach(view: HistoryDetailView) {
        this.view = view
        // The pool map is loaded only when the current robot reports smart vision.
        if (RobotRepository.getInstance().robot.information.isSmartVision) {
            this.view?.showContent()
        }
    }

    override fun handleNotification(notification: String?) {
        AnalyticsManager.instance.trackEventWithMetaSet(
            Screen.Fault2(),
            notification,
            Action2.Click(),
            AnalyticsMetaDataSet.FullRobotMetaDataSet()
        )
    }

    override fun showCycle(item: CycleHistoryItem?) {
        // A missing view or item makes the whole call do nothing.
        view ?: return
        item ?: return
        val cycle = item.history
        val showLink = cycle.status == CycleStatus.failedStatus
        if (showLink) {
            // In the view, hideProgress opens the loading dialog that covers the link request.
            view?.hideProgress()
            val lang = AppPreferences.instance.appLanguage
            val disposable = RemoteDataSource.instance.cymeriaApi?.getLinksForHistory(item.notificationID, lang)
                ?.castRejectedTopic()
                ?.subscribe(LinkInfoHandler(this), CycleStatusErrorHandler(this))
            // Kept so that onDetach can clear the request when the view goes away.
            disposable?.let { compositeDisposable.add(it) }
        }
        view?.showTitle(cycle.dateFormat)
        view?.setButtonVisible(cycle.showSmartIcon())
        val pair = cycle.smartIcon
        view?.showLabels(pair.first, pair.second)
        view?.showStatusText(cycle.status.title, cycle.status.drawable)
        view?.showSubtitle(TranslationManager.translateRes(cycle.cleanMode.title))
        // The cycle time is formatted with formatMinutesAsHours, followed by the translated hours
        // label.
        view?.showDescription("${formatMinutesAsHours(cycle.cycleTime)} ${TranslationManager.translateRes(R.string.hours)}")
        val pair1 = cycle.triggerByIcon
        view?.showMessageWithCode(pair1.first, pair1.second)
        // Rounds the coverage to a whole percent, for example 87.6 becomes "88%".
        view?.showImage(String.format("%.0f%%", cycle.estimatedCoveragePercent))
        view?.setRefreshing(true)
        // The indicator appears only when a filter state exists, the filter feature is on and the
        // state asks for it; every other case hides the filter views.
        cycle.filterState?.let { filterState ->
            if (FeatureProvider.isFilterEnabled() && filterState.shouldShowIndicator)
                view?.showFilterStatus(filterState)
            else
                view?.showLoading()
        } ?: view?.showLoading()
        view?.showAction("${cycle.totalWaterFiltered} ${UnitLabels.volumeUnit()}")
        view?.showWarning("${cycle.totalDistanceCoverage} ${UnitLabels.distanceUnit()}")
        // The group is shown only when isShow is true, and a null status counts as false.
        view?.setDividerVisible(cycle.weeklyTimerStatus?.isShow == true)
        // With no weekly timer status, the group is hidden and the method returns.
        val weeklyTimerStatus = cycle.weeklyTimerStatus ?: return view?.setDividerVisible(false) ?: return
        // A null or non-positive title or description hides the group again, even when isShow was
        // true; for example, isShow true with title 0 leaves it hidden.
        if ((weeklyTimerStatus.getTitle() ?: 0) <= 0 || (weeklyTimerStatus.getDescription() ?: 0) <= 0) return view?.setDividerVisible(false) ?: return
        view?.showHeaderAndBody(
            TranslationManager.translateRes(weeklyTimerStatus.getTitle()),
            TranslationManager.translateRes(weeklyTimerStatus.getDescription())
        )
    }

    override fun onDetach() {
        view = null
        compositeDisposable.clear()
    }
}
