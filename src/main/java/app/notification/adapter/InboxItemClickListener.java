/*
 * Click listener for one inbox row. It stores the view holder and a CymeriaInbox entry, and on a
 * tap passes that entry's InboxMessage to onItemClick on the holder's click listener.
 */
package app.notification.adapter;

import android.view.View;

import com.cymeria.app.data.model.CymeriaInbox;

public final class InboxItemClickListener implements View.OnClickListener {
    public final NotificationAdapter.NotificationViewHolder listener;
    /**
     * Fixed at construction, so a tap reports this entry even if the holder has since been bound
     * to another item.
     */
    public final CymeriaInbox inboxMessage;

    @Override
    public final void onClick(View view) {
        this.listener.getClickListener().onItemClick(this.inboxMessage.getInboxMessage());
    }

    public InboxItemClickListener(NotificationAdapter.NotificationViewHolder viewHolder, CymeriaInbox inbox) {
        this.listener = viewHolder;
        this.inboxMessage = inbox;
    }
}
