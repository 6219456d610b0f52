/*
 * Queries one page of cycle-history items for the connected robot's motor unit and emits, highest
 * turn-on count first, those that have a map, up to a limit. The sample item is stamped with the
 * robot's motor unit serial before it becomes the hash key. If the item carries a turn-on count,
 * the range key is matched exactly or used as an upper bound, depending on the exact-match flag.
 * The query runs on each subscribe, and failures are sent to the emitter.
 */
package app.aws.data;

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

public final class CycleHistoryFilterSubscriber implements ObservableOnSubscribe<CycleHistoryItem> {
    public final CycleHistoryItem $cycleHistoryItem;
    /**
     * True selects equality on the turn-on count; false selects at-or-below.
     */
    public final boolean $exactMatch;
    public final DynamoDbClientHolder holder;
    public final int $limit;

    public CycleHistoryFilterSubscriber(CycleHistoryItem cycleHistoryItem, boolean exactMatch, DynamoDbClientHolder dynamoDbClientHolder, int limit) {
        this.$cycleHistoryItem = cycleHistoryItem;
        this.$exactMatch = exactMatch;
        this.holder = dynamoDbClientHolder;
        this.$limit = limit;
    }

    @Override
    public final void subscribe(ObservableEmitter<CycleHistoryItem> emitter) {
        CycleHistoryItem cycleHistoryItem = this.$cycleHistoryItem;
        boolean exactMatch = this.$exactMatch;
        DynamoDbClientHolder holder = this.holder;
        int limit = this.$limit;
        try {
            // This overwrites the caller's item so the query targets the current robot. It must
            // come before setHashKeyValues, which reads the serial from the item.
            cycleHistoryItem.setMotorUnitSerial(RobotRepository.getInstance().robot.getMotorUnitSerial());
            // LE with descending order returns the given count and lower ones, so a count of 30
            // yields 30, 29, 28 and so on.
            ComparisonOperator operator = exactMatch ? ComparisonOperator.EQ : ComparisonOperator.LE;
            DynamoDBQueryExpression expression = new DynamoDBQueryExpression<>();
            expression.setHashKeyValues(cycleHistoryItem);
            expression.setScanIndexForward(false);
            // Only a positive limit is passed on; unlike the turn-on-count subscriber, there is no
            // substitute value for small limits.
            if (limit > 0) expression.setLimit(limit);
            // Without a turn-on count no range condition is set, and the query covers the whole
            // partition, bounded only by the page size.
            if (cycleHistoryItem.getRobotTurnOnCount() != null) {
                Condition condition = new Condition();
                condition.setComparisonOperator(operator);
                AttributeValue[] values = new AttributeValue[1];
                AttributeValue value = new AttributeValue();
                value.setN(String.valueOf(cycleHistoryItem.getRobotTurnOnCount()));
                values[0] = value;
                condition.withAttributeValueList(values);
                expression.withRangeKeyCondition("rTurnOnCount", condition);
            }
            DynamoDBMapper mapper = holder.mapper;
            QueryResultPage page;
            // With no mapper nothing is queried and the stream completes empty.
            if (mapper == null) {
                page = null;
            } else {
                page = mapper.queryPage(CycleHistoryItem.class, expression);
            }
            if (page != null) {
                Iterable items = page.getResults();
                if (items != null) {
                    for (CycleHistoryItem item : (Iterable<CycleHistoryItem>) items) {
                        if (!emitter.isDisposed() && limit > 0) {
                            // Only items that have a map are emitted, up to the limit
                            String mapURL = item.getMapURL();
                            if (mapURL != null && !StringsKt.isBlank(mapURL)) {
                                emitter.onNext(item);
                                // The page limit and the emit limit are the same value, so items
                                // without a map still take page slots. With limit 3 and a page of
                                // 3 where one item has no map, only 2 are emitted.
                                limit--;
                            }
                        }
                    }
                }
            }
            // Completes whether the limit was reached or the page ran out.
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
