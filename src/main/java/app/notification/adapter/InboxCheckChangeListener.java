package app.notification.adapter;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.cymeria.app.data.model.CymeriaInbox;

public final class InboxCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final NotificationAdapter.NotificationViewHolder listener;
    public final CymeriaInbox inboxMessage;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // A holder no longer bound to an item (NO_POSITION) reports nothing. The message still
        // comes from the entry captured at bind time.
        if (this.listener.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        this.listener.getClickListener().onCheckedChange(this.listener.getAdapterPosition(), isChecked, this.inboxMessage.getInboxMessage());
    }

    public InboxCheckChangeListener(NotificationAdapter.NotificationViewHolder viewHolder, CymeriaInbox inbox) {
        this.listener = viewHolder;
        this.inboxMessage = inbox;
    }
}
