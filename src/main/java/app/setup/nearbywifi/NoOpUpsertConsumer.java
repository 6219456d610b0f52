/*
 * Shared singleton consumer that casts each UpsertUserDetails result and discards it, so the
 * response has no effect. Values of other types throw ClassCastException.
 */
package app.setup.nearbywifi;

import com.cymeria.app.data.remote.server.response.UpsertUserDetails;

import io.reactivex.functions.Consumer;

public final class NoOpUpsertConsumer implements Consumer {
    public static final NoOpUpsertConsumer INSTANCE = new NoOpUpsertConsumer();

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object t) {
        UpsertUserDetails upsertUserDetails = (UpsertUserDetails) t;
    }
}
