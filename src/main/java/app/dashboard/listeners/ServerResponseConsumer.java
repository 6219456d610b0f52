/*
 * Rx consumer that discards whatever it receives. DashboardPresenter passes the shared instance as
 * both the success and the error handler for location uploads.
 */
package app.dashboard.listeners;

import io.reactivex.functions.Consumer;

public final class ServerResponseConsumer implements Consumer {
    public static final ServerResponseConsumer instance = new ServerResponseConsumer();

    @Override
    public final void accept(Object o){
        // Responses need no handling here.
    }

    public ServerResponseConsumer() {}
}
