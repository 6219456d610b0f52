package app.home.presenter.callbacks.messages;

/**
 * Hears a tap on a message row; MessagesFragment passes an empty anonymous instance, so a tap does nothing.
 */
public interface MessageItemListener {
    default void onMessageListItemClick(com.cymeria.app.data.model.Message message) {
    }
}
