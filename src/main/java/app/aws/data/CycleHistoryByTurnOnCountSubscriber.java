/*
 * Runs one DynamoDB query for cycle-history items in the partition named by a sample item and
 * emits them as an Observable. The range key rTurnOnCount is compared with a given turn-on count
 * using a caller-chosen operator. Results come back with the highest count first, and items
 * lacking system data or marked as pickup are skipped until the limit is reached. The constructor
 * only stores its arguments, so the query runs again on every subscribe, and failures are sent to
 * the emitter.
 */
package app.aws.data;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBQueryExpression;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.QueryResultPage;
import com.amazonaws.services.dynamodbv2.model.AttributeValue;
import com.amazonaws.services.dynamodbv2.model.ComparisonOperator;
import com.amazonaws.services.dynamodbv2.model.Condition;
import com.cymeria.app.data.remote.aws.model.CycleHistoryItem;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.Collection;

public final class CycleHistoryByTurnOnCountSubscriber implements ObservableOnSubscribe<CycleHistoryItem> {
    public final ComparisonOperator $comparisonOperator;
    public final CycleHistoryItem $cycleHistoryItem;
    public final DynamoDbClientHolder holder;
    /**
     * Upper bound on emitted items; it also sizes the query page.
     */
    public final int $limit;
    public final int $turnOnCount;

    public CycleHistoryByTurnOnCountSubscriber(DynamoDbClientHolder dynamoDbClientHolder, int limit, CycleHistoryItem cycleHistoryItem, ComparisonOperator comparisonOperator, int turnOnCount) {
        this.holder = dynamoDbClientHolder;
        this.$limit = limit;
        this.$cycleHistoryItem = cycleHistoryItem;
        this.$comparisonOperator = comparisonOperator;
        this.$turnOnCount = turnOnCount;
    }

    @Override
    public final void subscribe(ObservableEmitter<CycleHistoryItem> emitter) {
        DynamoDbClientHolder holder = this.holder;
        int limit = this.$limit;
        CycleHistoryItem cycleHistoryItem = this.$cycleHistoryItem;
        ComparisonOperator comparisonOperator = this.$comparisonOperator;
        int turnOnCount = this.$turnOnCount;
        try {
            DynamoDBQueryExpression expression = new DynamoDBQueryExpression<>();
            expression.setHashKeyValues(cycleHistoryItem);
            // Descending range-key order, so the highest turn-on counts come first.
            expression.setScanIndexForward(false);
            // This caps how many items DynamoDB reads for the page, not how many are emitted. A
            // limit below 2 is raised to 10, so limit 1 reads up to 10 items and emits at most 1,
            // while limit 5 reads and emits at most 5.
            expression.setLimit(limit < 2 ? 10 : limit);
            Condition condition = new Condition();
            condition.setComparisonOperator(comparisonOperator);
            AttributeValue[] values = new AttributeValue[1];
            AttributeValue value = new AttributeValue();
            // Numeric attribute values are sent as decimal strings, so a turn-on count of 42
            // becomes "42".
            value.setN(String.valueOf(turnOnCount));
            values[0] = value;
            condition.withAttributeValueList(values);
            expression.withRangeKeyCondition("rTurnOnCount", condition);
            DynamoDBMapper mapper = holder.mapper;
            QueryResultPage page;
            // With no mapper nothing is queried and the stream completes empty.
            if (mapper == null) {
                page = null;
            } else {
                // Only the first result page is fetched, so items beyond it are never considered.
                page = mapper.queryPage(CycleHistoryItem.class, expression);
            }
            if (page != null) {
                Iterable items = page.getResults();
                if (items != null) {
                    for (CycleHistoryItem item : (Iterable<CycleHistoryItem>) items) {
                        if (!emitter.isDisposed() && limit > 0 && item.getSystemData() != null) {
                            Collection systemData = item.getSystemData();
                            // Skip items without system data and pickup cycles
                            if (!systemData.isEmpty() && !item.getPickup()) {
                                emitter.onNext(item);
                                // The local limit counts emitted items. When it reaches zero the
                                // stream is completed, and the limit > 0 check above blocks any
                                // later emission.
                                if (--limit < 1) {
                                    emitter.onComplete();
                                }
                            }
                        }
                    }
                }
            }
            // Completes streams that ran out of items before reaching the limit, including an
            // empty page.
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
