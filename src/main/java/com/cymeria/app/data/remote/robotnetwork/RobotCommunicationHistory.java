package com.cymeria.app.data.remote.robotnetwork;

import com.cymeria.app.data.remote.aws.model.CycleHistoryItem;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * History loaders. Each Single yields exactly one cycle or an error. The Observable may yield many
 * cycles. The Completable signals only completion or failure.
 */
public interface RobotCommunicationHistory {

    void startReceivingNewPointsForMap();

    void readHistoryPathForMap();

    void stopReceivingNewPointsForMap();

    Single<CycleHistoryItem> loadMappingCycleHistory(int count);

    Single<CycleHistoryItem> loadCyclePoolFile(Integer cycleCount);

    Single<CycleHistoryItem> loadLastHistoryCycle(int cycleSum);

    Single<CycleHistoryItem> loadLastAvailableCycle(int requiredIndexForList);

    Observable<CycleHistoryItem> loadHistoryFromCycleCount(int cycleSum);

    Completable loadCycleFiles(CycleHistoryItem item);

    void clearUploadDataCache();

    Single<CycleHistoryItem> loadLastAvailablePoolFile(Integer cycleCount);
}
