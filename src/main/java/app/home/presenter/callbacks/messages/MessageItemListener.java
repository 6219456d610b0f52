package app.home.presenter.callbacks.messages;

/**
 * Declares no methods. MessagesFragment passes an empty anonymous instance to the adapter.
 */
public interface MessageItemListener {
}
