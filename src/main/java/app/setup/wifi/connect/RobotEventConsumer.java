/*
 * Drives the connecting screen from robot events, acting only on ids 46, 50 and 51 and ignoring
 * any other id. For each of these ids, a false selected flag clears the recorded events and shows
 * the event's label as the connection state. On success, 46 moves to the router stage and
 * schedules a wifi status read. 50 cancels that timer, moves to the cloud stage and schedules a
 * cloud status read. 51 cancels that timer, logs completion analytics and shows the completed
 * state. The presenter fields wifiEventDisposable, robotEventDisposable, wifiWriteSent and
 * connectionActive carry state from one step to the next.
 */
package app.setup.wifi.connect;

import android.text.style.StyleSpan;

import app.scan.LogUtils;
import app.bootstrap.TranslationManager;
import app.bootstrap.events.SelectableItem;
import app.scan.TextSpanUtils;
import app.analytics.screen.AnalyticsManager;
import app.analytics.screen.Action.Impression;
import app.analytics.screen.Action.TimeTillSuccess;
import app.analytics.screen.AnalyticsMetaDataSet.FullRobotMetaDataSet;
import app.analytics.screen.AnalyticsMetaDataSet.RobotMetaDataSet;
import app.analytics.screen.Screen.NetworkSetupCompleted;

import com.cymeria.app.R;
import com.cymeria.app.data.model.CommunicationType;
import com.cymeria.app.data.model.connectionstate.ConnectionStateType;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public final class RobotEventConsumer implements Consumer<SelectableItem> {

    public final WifiConnectPresenter presenter;

    public RobotEventConsumer(final WifiConnectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(final SelectableItem robotEvent) {
        LogUtils.logDebug(presenter, "subscribe robot event action: " + robotEvent.id);
        LogUtils.logDebug(presenter, "subscribe robot event is success: " + robotEvent.selected);
        if (robotEvent.id == 46) {
            if (!robotEvent.selected) {
                LogUtils.logError(presenter, "robotEvent.selected does not success");
                presenter.robotEvents.clear();
                ((RobotConnectFragment) presenter.view).showConnectionState(robotEvent.label);
            } else {
                final RobotConnectFragment fragment = (RobotConnectFragment) presenter.view;
                final RobotConnectFragment.ConnectionStage state =
                        RobotConnectFragment.ConnectionStage.PWS_CONNECTING_TO_THE_ROUTER;
                // tickCount resets only when entering a new state, so a repeated event keeps the
                // current count.
                if (fragment.currentStage != state) {
                    fragment.tickCount = 0;
                    fragment.currentStage = state;
                }
                // getArguments() must be non-null here or this call throws. A missing EXTRA_SSID
                // gives an empty string, which is formatted into the title and then colored and
                // bolded wherever it appears; StyleSpan(1) is Typeface.BOLD.
                final String ssid = fragment.getArguments().getString("EXTRA_SSID", "");
                final TranslationManager translations = TranslationManager.instance;
                fragment.sendingTitle.setText(String.format(
                        translations.translateResId(Integer.valueOf(R.string.pws_is_connecting_to_android)), ssid));
                TextSpanUtils.colorizeText(fragment.sendingTitle, ssid, R.color.highlited);
                TextSpanUtils.applySpan(fragment.sendingTitle, ssid, new StyleSpan(1));
                fragment.takeFewMinutesText.setText(
                        translations.translateResId(Integer.valueOf(R.string.process_take_few_minutes)));
                TextSpanUtils.fadeIn(fragment.takeFewMinutesText, 400);
                // Ask the robot for its wifi status once the timer runs out
                presenter.wifiEventDisposable =
                        Completable.timer(2 * 60, TimeUnit.SECONDS)
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .subscribe(new WifiStatusAction(presenter));
            }
        } else if (robotEvent.id == 50) {
            // Event 50 cancels the pending wifi status read whether it reports success or failure.
            // Disposing a timer that has already fired has no effect.
            if (presenter.wifiEventDisposable != null) {
                presenter.wifiEventDisposable.dispose();
            }
            if (!robotEvent.selected) {
                presenter.robotEvents.clear();
                ((RobotConnectFragment) presenter.view).showConnectionState(robotEvent.label);
            } else {
                final RobotConnectFragment fragment = (RobotConnectFragment) presenter.view;
                final RobotConnectFragment.ConnectionStage state =
                        RobotConnectFragment.ConnectionStage.PWS_CONNECTING_TO_THE_CLOUD;
                if (fragment.currentStage != state) {
                    fragment.tickCount = 0;
                    fragment.currentStage = state;
                }
                // The title fades to transparent over 200 ms; its text is then replaced and
                // TextSpanUtils.fadeIn is applied to it.
                fragment.sendingTitle.animate().alpha(0.0F).setDuration(200).start();
                final TranslationManager translations = TranslationManager.instance;
                fragment.sendingTitle.setText(
                        translations.translateResId(Integer.valueOf(R.string.pws_is_connecting_to_cloud)));
                TextSpanUtils.fadeIn(fragment.sendingTitle, 400);
                fragment.takeFewMinutesText.setText(
                        translations.translateResId(Integer.valueOf(R.string.process_take_few_minutes)));
                TextSpanUtils.fadeIn(fragment.takeFewMinutesText, 400);
                // Ask the robot for its cloud status once the timer runs out
                presenter.robotEventDisposable =
                        Completable.timer(presenter.wifiWriteSent ? 5L : 2 * 60, TimeUnit.SECONDS)
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .subscribe(new CloudStatusAction(presenter));
                // Resetting wifiWriteSent makes a later event 50 wait the full 120 seconds unless
                // the wifi timer fires again. connectionActive records that the cloud stage was
                // reached, which event 51 checks before showing completion.
                presenter.wifiWriteSent = false;
                presenter.connectionActive = true;
            }
        } else if (robotEvent.id == 51) {
            // Event 51 cancels the pending cloud status read in both branches.
            if (presenter.robotEventDisposable != null) {
                presenter.robotEventDisposable.dispose();
            }
            if (!robotEvent.selected) {
                //Something did not succeed. Stop the process
                presenter.robotEvents.clear();
                ((RobotConnectFragment) presenter.view).showConnectionState(robotEvent.label);
            } else {
                // Two NetworkSetupCompleted events are sent. The first carries the elapsed time
                // from getTimePassed, as a string, with robot metadata. The second is an
                // impression with full robot metadata.
                final AnalyticsManager.Companion analytics = AnalyticsManager.Companion;
                analytics.getInstance().trackEventWithMetaSet(
                        new NetworkSetupCompleted(),
                        String.valueOf(analytics.getInstance().getTimePassed()),
                        new TimeTillSuccess(), new RobotMetaDataSet());

                analytics.getInstance().trackEventWithMetaSet(
                        new NetworkSetupCompleted(), null, new Impression(), new FullRobotMetaDataSet());

                //Connection process is done show completion
                if (presenter.connectionActive) {
                    // The connection state is switched to SECOND_TIME with cloud communication
                    // before the view shows the completed stage.
                    presenter.robotRepository.connectionState.changeConnectionType(
                            ConnectionStateType.SECOND_TIME);
                    presenter.robotRepository.connectionState.changeCommunicationType(
                            CommunicationType.CLOUD);

                    final boolean isFirstConnection = presenter.isFirstConnection;
                    final RobotConnectFragment fragment = (RobotConnectFragment) presenter.view;
                    fragment.tickCount = 0;
                    fragment.currentStage = RobotConnectFragment.ConnectionStage.PROCESS_COMPLETED;
                    // The stage is already PROCESS_COMPLETED and tickCount is reset when the view
                    // is refreshed with a null state. isFirstConnection is copied from the
                    // presenter only after that call.
                    fragment.showConnectionState(null);
                    fragment.isFirstConnection = isFirstConnection;
                }
            }
        }
    }

}
