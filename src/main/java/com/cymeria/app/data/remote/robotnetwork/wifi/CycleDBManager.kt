/*
 * Fetches the robot's cycle history records through query subscribers built over a DynamoDB client
 * holder, and downloads the files those records point to through the S3 client. Each public method
 * builds a search item keyed by motor unit serial or turn-on count, wraps a subscriber with
 * Observable.create, runs the work on the io scheduler and delivers results on the Android main
 * thread. The pool-file and history-file paths chain S3 downloads after the query and store the
 * downloaded content on the same item they emit.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi

import com.amazonaws.services.dynamodbv2.model.ComparisonOperator
import com.cymeria.app.data.remote.aws.model.CycleHistoryItem
import com.cymeria.app.data.source.robot.RobotRepository
import app.aws.data.CycleHistoryByTurnOnCountSubscriber
import app.aws.data.CycleHistoryFilterSubscriber
import app.aws.data.CycleHistoryItemSubscriber
import app.aws.data.DynamoDbClientHolder
import app.aws.data.ErrorToastConsumer
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.S3Holder

/**
 * The default client holder is read once, when the object is built. dynamoDB is a var, and each
 * query reads it when it is built, so replacing it only affects later calls.
 */
class CycleDBManager(var dynamoDB: DynamoDbClientHolder = S3Holder.s3Transfer) {

    /**
     * Queries items for the current robot's motor unit serial whose turn-on count compares to
     * cycleCount by comparisonOperator, capped at limit items. For example,
     * getHistoryFromCycleCount(50) asks for up to 10 items with a count below 50. Errors reach
     * ErrorToastConsumer before they reach the subscriber.
     */
    private fun getHistory(limit: Int, cycleCount: Int, comparisonOperator: ComparisonOperator)
    : Observable<CycleHistoryItem>
    {
        val searchItem = CycleHistoryItem().also {
            // The serial is read from the repository singleton when getHistory is called, not when
            // the stream is subscribed.
            it.motorUnitSerial = RobotRepository.getInstance().robot.motorUnitSerial
        }
        val observableGetHistory =
            Observable.create(
                CycleHistoryByTurnOnCountSubscriber(
                    dynamoDB,
                    limit,
                    searchItem,
                    comparisonOperator,
                    cycleCount,
                )
            ).doOnError(ErrorToastConsumer(dynamoDB))

        // Subscribing on io keeps the query off the main thread, and observing on the main thread
        // lets consumers update views directly.
        return observableGetHistory
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Only the first item the filter subscriber emits is used. If it completes without items,
     * firstOrError fails with NoSuchElementException. That item's mapURL is then downloaded into
     * item.map before the same item is emitted, and a failed download fails the whole Single.
     */
    private fun getPoolFile(limit: Int, forThisCycle: Boolean, cycleCount: Int?)
    : Single<CycleHistoryItem>
    {
        val searchItem = CycleHistoryItem().apply {
            // cycleCount may be null and is passed to the subscriber as is.
            robotTurnOnCount = cycleCount
        }

        val subscriber = CycleHistoryFilterSubscriber(searchItem, forThisCycle, dynamoDB, limit)
        val observableGetHistoryFile = Observable.create(subscriber)

        // andThen(Single.just) re-emits the item only after the map download has succeeded and
        // been stored.
        return  observableGetHistoryFile
            .firstOrError()
            .flatMap { cycleHistoryItem ->
                S3Holder.requireS3Client()
                    .download(cycleHistoryItem.mapURL)
                    .doOnSuccess { cycleHistoryItem.map = it }
                    .ignoreElement()
                    .andThen(Single.just(cycleHistoryItem))
            }
            .doOnError { it.printStackTrace() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Restricts the filter to this cycle, with a limit of 1.
     */
    fun getCyclePoolFile(cycleCount: Int?) : Single<CycleHistoryItem> {
        return getPoolFile(limit = 1, forThisCycle = true, cycleCount = cycleCount)
    }

    /**
     * Same lookup by turn-on count, but with no file download. It emits the first item found or
     * fails if none is found.
     */
    fun getHistoryCycle(cycleCount: Int?): Single<CycleHistoryItem> {
        val searchItem = CycleHistoryItem().apply {
            robotTurnOnCount = cycleCount
        }
        return Observable.create(CycleHistoryItemSubscriber(searchItem, dynamoDB, 1))
            .firstOrError()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Streams up to 10 items whose count is strictly below cycleCount.
     */
    fun getHistoryFromCycleCount(cycleCount: Int) : Observable<CycleHistoryItem>{
        return getHistory(10, cycleCount, ComparisonOperator.LT)
    }

    /**
     * LE includes cycleCount itself. Only the first emitted item is kept, and the stream fails if
     * there is none.
     */
    fun getLastAvailableCycle(cycleCount: Int): Single<CycleHistoryItem> {
        return getHistory(1, cycleCount, ComparisonOperator.LE).firstOrError()
    }

    /**
     * Searches beyond this cycle with a limit of 10, still keeping only the first match and
     * downloading its map.
     */
    fun getLastAvailablePoolFile(cycleCount: Int?): Single<CycleHistoryItem> {
        return getPoolFile(limit = 10, forThisCycle = false, cycleCount = cycleCount)
    }

    /**
     * The map download must succeed or the Completable fails. The coords download starts only
     * after it, and its errors are swallowed by onErrorComplete, so completion can still signal
     * with coords left unset.
     */
    fun getLoadHistoryFiles(cycleHistoryItem: CycleHistoryItem): Completable {
        return S3Holder.requireS3Client()
            .download(cycleHistoryItem.mapURL)
            .doOnSuccess { cycleHistoryItem.map = it }
            .ignoreElement()
            .andThen(S3Holder.requireS3Client().download(cycleHistoryItem.coordsURL)
                .doOnSuccess { cycleHistoryItem.coords = it }
                .ignoreElement()
                .onErrorComplete())
            .doOnError { it.printStackTrace() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Delegates unchanged to getHistoryCycle.
     */
    fun getMappingHistoryCycle(mappingCycleCount: Int): Single<CycleHistoryItem> {
       return getHistoryCycle(mappingCycleCount)
    }
}
