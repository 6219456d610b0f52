/*
 * Loads cycle-history items for the connected robot's motor unit in one of two modes, chosen by
 * whether the sample item carries a turn-on count. With a count, it fetches the item whose range
 * key equals that count and emits it without further checks. Without one, it reads the first page
 * of the whole partition, highest count first, and emits only items that have a map, up to the
 * limit. Each subscribe runs the query again, and failures are sent to the emitter.
 */
package app.aws.data;

import app.logging.AwsLogger;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBQueryExpression;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.QueryResultPage;
import com.amazonaws.services.dynamodbv2.model.AttributeValue;
import com.amazonaws.services.dynamodbv2.model.ComparisonOperator;
import com.amazonaws.services.dynamodbv2.model.Condition;
import com.cymeria.app.data.remote.aws.model.CycleHistoryItem;
import com.cymeria.app.data.source.robot.RobotRepository;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.plugins.RxJavaPlugins;

import kotlin.text.StringsKt;

public final class CycleHistoryItemSubscriber implements ObservableOnSubscribe<CycleHistoryItem> {
    public final CycleHistoryItem $cycleHistoryItem;
    public final DynamoDbClientHolder holder;
    /**
     * Applies only in the mode without a count; it is ignored when a turn-on count is given.
     */
    public final int $limit;

    public CycleHistoryItemSubscriber(CycleHistoryItem cycleHistoryItem, DynamoDbClientHolder dynamoDbClientHolder, int limit) {
        this.$cycleHistoryItem = cycleHistoryItem;
        this.holder = dynamoDbClientHolder;
        this.$limit = limit;
    }

    @Override
    public final void subscribe(ObservableEmitter<CycleHistoryItem> emitter) {
        CycleHistoryItem cycleHistoryItem = this.$cycleHistoryItem;
        DynamoDbClientHolder holder = this.holder;
        int limit = this.$limit;
        try {
            // This overwrites the caller's item so the hash key names the current robot. It must
            // precede setHashKeyValues, which reads the serial from the item.
            cycleHistoryItem.setMotorUnitSerial(RobotRepository.getInstance().robot.getMotorUnitSerial());
            DynamoDBQueryExpression expression = new DynamoDBQueryExpression<>();
            expression.setHashKeyValues(cycleHistoryItem);
            expression.setScanIndexForward(false);
            Integer robotTurnOnCount = cycleHistoryItem.getRobotTurnOnCount();
            QueryResultPage page = null;
            if (robotTurnOnCount != null) {
                // Query the single item with exactly this turn-on count
                expression.setLimit(1);
                Condition condition = new Condition();
                condition.setComparisonOperator(ComparisonOperator.EQ);
                AttributeValue[] values = new AttributeValue[1];
                AttributeValue value = new AttributeValue();
                value.setN(String.valueOf(cycleHistoryItem.getRobotTurnOnCount()));
                values[0] = value;
                condition.withAttributeValueList(values);
                expression.withRangeKeyCondition("rTurnOnCount", condition);
            } else {
                // No range condition and no query limit are set on this path, so the whole first
                // page of the partition is read.
                AwsLogger.log("AWS", "DynamoDB Loading all dynamoDB for " + cycleHistoryItem.getMotorUnitSerial());
            }
            DynamoDBMapper mapper = holder.mapper;
            // With no mapper, page stays null and the stream completes empty in either mode.
            if (mapper != null) {
                page = mapper.queryPage(CycleHistoryItem.class, expression);
            }
            // The count is read again to pick the emit mode. Nothing changes it after the query is
            // built, so the emit mode always matches the query that was run.
            if (cycleHistoryItem.getRobotTurnOnCount() != null) {
                if (page != null) {
                    Iterable items = page.getResults();
                    if (items != null) {
                        for (CycleHistoryItem item : (Iterable<CycleHistoryItem>) items) {
                            if (!emitter.isDisposed()) {
                                // The query limit of 1 means at most one item arrives here, and
                                // neither the map check nor the emit limit applies to it.
                                emitter.onNext(item);
                            }
                        }
                    }
                }
            } else if (page != null) {
                Iterable items = page.getResults();
                if (items != null) {
                    for (CycleHistoryItem item : (Iterable<CycleHistoryItem>) items) {
                        if (!emitter.isDisposed() && limit > 0) {
                            // Only items that have a map are emitted, up to the limit
                            String mapURL = item.getMapURL();
                            if (mapURL != null && !StringsKt.isBlank(mapURL)) {
                                emitter.onNext(item);
                                // A limit of 0 or below emits nothing in this mode, but the stream
                                // still completes.
                                limit--;
                            }
                        }
                    }
                }
            }
            // Completes after either mode, including when the page was empty.
            if (!emitter.isDisposed()) {
                emitter.onComplete();
            }
        } catch (Exception e) {
            // tryOnError passes the error downstream; if it cannot be delivered, it goes to the
            // global RxJava error handler.
            if (!emitter.isDisposed() && !emitter.tryOnError(e)) {
                RxJavaPlugins.onError(e);
            }
        }
    }
}
