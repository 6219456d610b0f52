/*
 * Gives fallback results for RobotCommunicationHistory operations, each as a static method that
 * ignores the history object it receives. The load methods return shared RxJava singleton sources
 * rather than building new ones. The Completable and Single results never signal success or error,
 * while the Observable result completes at once with no items. The remaining void methods do
 * nothing.
 */
package app.robot.defaults;

import com.cymeria.app.data.remote.aws.model.CycleHistoryItem;
import com.cymeria.app.data.remote.robotnetwork.RobotCommunicationHistory;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.internal.operators.completable.CompletableNever;
import io.reactivex.internal.operators.observable.ObservableEmpty;
import io.reactivex.internal.operators.single.SingleNever;

public final class RobotHistoryDefaults {
    public static Completable $default$loadCycleFiles(RobotCommunicationHistory robotCommunicationHistory, CycleHistoryItem cycleHistoryItem) {
        // CompletableNever never terminates, so a subscriber stays pending unless it applies its
        // own timeout or disposes.
        return CompletableNever.INSTANCE;
    }

    public static Single $default$loadCyclePoolFile(RobotCommunicationHistory robotCommunicationHistory, Integer cycleNumber) {
        return SingleNever.INSTANCE;
    }

    public static Observable $default$loadHistoryFromCycleCount(RobotCommunicationHistory robotCommunicationHistory, int cycleCount) {
        // Unlike the other loaders, this completes immediately without items, so a collector gets
        // an empty history instead of a hang.
        return ObservableEmpty.INSTANCE;
    }

    public static Single $default$loadLastAvailableCycle(RobotCommunicationHistory robotCommunicationHistory, int cycleNumber) {
        // The cycle number is not consulted; the returned Single never emits.
        return SingleNever.INSTANCE;
    }

    public static Single $default$loadLastAvailablePoolFile(RobotCommunicationHistory robotCommunicationHistory, Integer cycleNumber) {
        return SingleNever.INSTANCE;
    }

    public static Single $default$loadLastHistoryCycle(RobotCommunicationHistory robotCommunicationHistory, int cycleNumber) {
        return SingleNever.INSTANCE;
    }

    public static Single $default$loadMappingCycleHistory(RobotCommunicationHistory robotCommunicationHistory, int cycleNumber) {
        return SingleNever.INSTANCE;
    }

    public static void $default$clearUploadDataCache(RobotCommunicationHistory robotCommunicationHistory) {
    }

    public static void $default$readHistoryPathForMap(RobotCommunicationHistory robotCommunicationHistory) {
    }

    public static void $default$startReceivingNewPointsForMap(RobotCommunicationHistory robotCommunicationHistory) {
    }

    public static void $default$stopReceivingNewPointsForMap(RobotCommunicationHistory robotCommunicationHistory) {
    }
}
