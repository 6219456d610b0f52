package app.bootstrap;

import io.reactivex.functions.Consumer;

import l.f.a.e.e.p.l_2;

public final class ErrorToastConsumer implements Consumer {

    public static final ErrorToastConsumer instance = new ErrorToastConsumer();

    @Override
    public void accept(Object o) {
        Throwable throwable = (Throwable) o;

        // String.valueOf turns a null message into the text "null" instead of throwing.
        l_2.U(TranslationManager.instance, String.valueOf(throwable.getMessage()));
    }

}
