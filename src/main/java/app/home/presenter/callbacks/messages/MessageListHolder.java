/*
 * Holds one public MessagesListener reference, which the empty constructor leaves null.
 */
package app.home.presenter.callbacks.messages;

public class MessageListHolder {

    //  FIELDS
    public MessagesListener viewHolder;

    //  CONSTRUCTOR
    public MessageListHolder() {
    }
}
