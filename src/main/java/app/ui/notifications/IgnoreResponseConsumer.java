/*
 * Shared stateless success handler that takes each OkHttp ResponseBody and does nothing with it;
 * its subscriber learns only that a response arrived.
 */
package app.ui.notifications;

import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;

public final class IgnoreResponseConsumer implements Consumer<ResponseBody> {
    public static final IgnoreResponseConsumer INSTANCE = new IgnoreResponseConsumer();

    public IgnoreResponseConsumer() {
    }

    @Override
    public final void accept(ResponseBody responseBody) {
    }
}
