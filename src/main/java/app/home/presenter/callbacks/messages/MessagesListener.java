/*
 * Marker interface with no methods, implemented by MessagesFragment.
 */
package app.home.presenter.callbacks.messages;

public interface MessagesListener {
}
