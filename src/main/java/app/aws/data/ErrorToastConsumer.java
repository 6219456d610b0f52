/*
 * Logs the message of each error it receives, with the holder passed to the logger; an error
 * without a message is logged as an empty string.
 */
package app.aws.data;

import app.scan.LogUtils;
import io.reactivex.functions.Consumer;

public final class ErrorToastConsumer implements Consumer {
    public final DynamoDbClientHolder holder;

    public ErrorToastConsumer(DynamoDbClientHolder dynamoDbClientHolder) {
        this.holder = dynamoDbClientHolder;
    }

    @Override
    public final void accept(Object o) {
        // The cast assumes the stream delivers only Throwables.
        Throwable e = (Throwable) o;
        String message = e.getMessage();
        LogUtils.logError(holder, message == null ? "" : message);
    }
}
