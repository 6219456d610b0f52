/*
 * RxJava error consumer that passes the throwable's message to LogUtils.logDebug; String.valueOf
 * turns a missing message into the text "null".
 */
package app.bootstrap;

import io.reactivex.functions.Consumer;

import app.scan.LogUtils;

public final class ErrorToastConsumer implements Consumer {

    public static final ErrorToastConsumer instance = new ErrorToastConsumer();

    @Override
    public void accept(Object o) {
        Throwable throwable = (Throwable) o;

        LogUtils.logDebug(TranslationManager.instance, String.valueOf(throwable.getMessage()));
    }

}
