/*
 * Covers cycle history and map-path operations, and every method is a default that forwards to
 * RobotHistoryDefaults with this, so implementers inherit the behaviour without writing any of it.
 * Single-item loads return a Single, the load starting from a cycle count returns an Observable,
 * and loadCycleFiles returns a Completable that signals only completion or an error.
 */
package com.cymeria.app.data.remote.robotnetwork;

import com.cymeria.app.data.remote.aws.model.CycleHistoryItem;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import app.robot.defaults.RobotHistoryDefaults;

public interface RobotCommunicationHistory {

    default void startReceivingNewPointsForMap() {
        RobotHistoryDefaults.$default$startReceivingNewPointsForMap(this);
    }

    default void readHistoryPathForMap() {
        RobotHistoryDefaults.$default$readHistoryPathForMap(this);
    }

    default void stopReceivingNewPointsForMap() {
        RobotHistoryDefaults.$default$stopReceivingNewPointsForMap(this);
    }

    default Single<CycleHistoryItem> loadMappingCycleHistory(int count) {
        return RobotHistoryDefaults.$default$loadMappingCycleHistory(this, count);
    }

    /**
     * Takes a boxed Integer, as loadLastAvailablePoolFile does, so a null can reach the helper;
     * the other loads take a primitive int.
     */
    default Single<CycleHistoryItem> loadCyclePoolFile(Integer cycleCount) {
        return RobotHistoryDefaults.$default$loadCyclePoolFile(this, cycleCount);
    }

    default Single<CycleHistoryItem> loadLastHistoryCycle(int cycleSum) {
        return RobotHistoryDefaults.$default$loadLastHistoryCycle(this, cycleSum);
    }

    default Single<CycleHistoryItem> loadLastAvailableCycle(int requiredIndexForList) {
        return RobotHistoryDefaults.$default$loadLastAvailableCycle(this, requiredIndexForList);
    }

    /**
     * Returns an Observable rather than a Single, so it may emit zero or more items before
     * completing.
     */
    default Observable<CycleHistoryItem> loadHistoryFromCycleCount(int cycleSum) {
        return RobotHistoryDefaults.$default$loadHistoryFromCycleCount(this, cycleSum);
    }

    default Completable loadCycleFiles(CycleHistoryItem item) {
        return RobotHistoryDefaults.$default$loadCycleFiles(this, item);
    }

    default void clearUploadDataCache() {
        RobotHistoryDefaults.$default$clearUploadDataCache(this);
    }

    default Single<CycleHistoryItem> loadLastAvailablePoolFile(Integer cycleCount) {
        return RobotHistoryDefaults.$default$loadLastAvailablePoolFile(this, cycleCount);
    }
}
