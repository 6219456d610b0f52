package app.notification.adapter;

import android.widget.CompoundButton;

import com.cymeria.app.data.model.CymeriaInbox;

public final class InboxCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final NotificationAdapter.NotificationViewHolder listener;
    public final CymeriaInbox inboxMessage;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The adapter position is RecyclerView.NO_POSITION (-1) when the holder is no longer bound
        // to an item. The message still comes from the entry captured at bind time.
        this.listener.getClickListener().onCheckedChange(this.listener.getAdapterPosition(), isChecked, this.inboxMessage.getInboxMessage());
    }

    public InboxCheckChangeListener(NotificationAdapter.NotificationViewHolder viewHolder, CymeriaInbox inbox) {
        this.listener = viewHolder;
        this.inboxMessage = inbox;
    }
}
