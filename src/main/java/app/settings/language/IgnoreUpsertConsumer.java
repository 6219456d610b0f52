/*
 * Shared stateless success handler that discards each UpsertUserDetails it receives; its
 * subscriber never reads the response through it.
 */
package app.settings.language;

import com.cymeria.app.data.remote.server.response.UpsertUserDetails;

import io.reactivex.functions.Consumer;

public final class IgnoreUpsertConsumer implements Consumer<UpsertUserDetails> {
    public static final IgnoreUpsertConsumer INSTANCE = new IgnoreUpsertConsumer();

    public IgnoreUpsertConsumer() {
    }

    @Override
    public final void accept(UpsertUserDetails upsertUserDetails) {
    }
}
