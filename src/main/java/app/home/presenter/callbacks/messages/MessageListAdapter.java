/*
 * Shows a fixed inbox list where date header rows sit between message rows, all in one
 * RecyclerView. The constructor turns the given messages into a mixed list of DateHeader and
 * Message objects. Every row uses the same layout, which holds both a message part and a date
 * separator part. onBindViewHolder checks the item type and shows one part while hiding the other.
 * A tap on a message part looks up the Message at the tapped position and passes it to the
 * listener.
 */
package app.home.presenter.callbacks.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeria.app.R;
import com.cymeria.app.data.model.Message;
import com.cymeria.app.widget.CustomTextView;

import java.util.ArrayList;
import java.util.List;

///                                                                             ///
///                         Message List Adapter Class                          ///
///                                                                             ///
/// This adapter handles the recycler view related to the different and multiple ///
/// type item view inside the RecyclerView that will be shown on the Inbox to   ///
/// list the messages and message headers.                                      ///
///                                                                             ///

public class MessageListAdapter extends RecyclerView.Adapter {

    //  FIELDS
    public final List<Object> items;                                //  During the transformation from MessageFragment list to many headers and messages
    /**
     * Receives the Message of a tapped row; the adapter has no other click handling.
     */
    public final MessageItemListener listener;                      //  Listens to the item click

    //  CONSTRUCTOR
    public MessageListAdapter(List<Message> items, MessageItemListener listener) {
        this.listener = listener;

        //  Add date headers
        List<Object> updatedItems = new ArrayList<>();

        // The constructor reads indexes 0 to 3 directly, so it needs at least four messages; a
        // shorter list throws IndexOutOfBoundsException, and messages after the fourth are not
        // placed. The resulting seven rows are: Today, m0, Last Week, m1, m2, December, m3.
        updatedItems.add(new DateHeader("Today"));
        updatedItems.add(items.get(0));
        updatedItems.add(new DateHeader("Last Week"));
        updatedItems.add(items.get(1));
        updatedItems.add(items.get(2));
        updatedItems.add(new DateHeader("December"));
        updatedItems.add(items.get(3));

        // The adapter keeps its own new list, so later changes to the constructor argument do not
        // show up here.
        this.items = updatedItems;
    }

    //  ITEM VIEW HOLDER
    public class MessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        //  FIELDS
        public View messageItem;
        public View dateSeparator;
        public CustomTextView titleView;
        public CustomTextView messageView;
        public CustomTextView dateView;
        public CustomTextView promptView;
        public CustomTextView dateSeparatorText;
        public AppCompatImageView imageView;
        public View separatorView;

        //  HOLDER INITIALIZATION
        public MessageViewHolder(View holderView) {
            super(holderView);

            // Each row holds both the message views and the date separator views, because one
            // layout serves both kinds of item.
            messageItem = holderView.findViewById(R.id.item_message);
            titleView = holderView.findViewById(R.id.message_list_title);
            messageView = holderView.findViewById(R.id.message_list_message);
            dateView = holderView.findViewById(R.id.message_list_date);
            promptView = holderView.findViewById(R.id.message_list_prompt);
            imageView = holderView.findViewById(R.id.message_list_image_view);
            separatorView = holderView.findViewById(R.id.line_separation);
            dateSeparator = holderView.findViewById(R.id.item_message_date_separation);
            dateSeparatorText = holderView.findViewById(R.id.item_message_date_separation_text);

            // Only the message part listens for clicks. Header rows set it to GONE, so onClick
            // fires only for message rows.
            messageItem.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The layout position indexes into items. The cast to Message relies on header rows
            // never sending clicks.
            listener.onMessageListItemClick((Message) items.get(this.getLayoutPosition()));
        }
    }

    /**
     * A label-only row. Its text is shown as-is in the separator part of the row layout.
     */
    public class DateHeader {
        public String text;

        public DateHeader(String text) {
            this.text = text;
        }
    }

    //  VIEW HOLDER INFLATER
    public MessageViewHolder createViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // attachToRoot is false because RecyclerView attaches the row itself.
        View contentHolderView = layoutInflater.inflate(R.layout.item_messages_list, parent, false);

        return new MessageViewHolder(contentHolderView);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets the same holder and layout, and binding decides
        // what shows.
        return createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MessageViewHolder.
        MessageViewHolder messageItemHolder = (MessageViewHolder) holder;

        if (items.get(position) instanceof Message) {

            // Both visibilities are set on every bind because a holder may be recycled from a
            // header row to a message row, or the other way round.
            messageItemHolder.messageItem.setVisibility(View.VISIBLE);
            messageItemHolder.dateSeparator.setVisibility(View.GONE);

            //  Fill data
            messageItemHolder.titleView.setText(((Message) items.get(position)).getTitle());
            messageItemHolder.messageView.setText(((Message) items.get(position)).getMessage());
            messageItemHolder.dateView.setText(((Message) items.get(position)).getDate());

            // Both branches set the title colour, the prompt and the image, so a recycled holder
            // never keeps a promoted look. INVISIBLE keeps their space reserved, unlike GONE.
            if (((Message) items.get(position)).isPromote()) {
                messageItemHolder.titleView.setTextColor(ContextCompat.getColor(
                        messageItemHolder.itemView.getContext(), R.color.dark_tangerine));
                messageItemHolder.promptView.setVisibility(View.VISIBLE);
                messageItemHolder.promptView.setTextWithTranslation(R.string.promoted);
                messageItemHolder.imageView.setVisibility(View.VISIBLE);
            } else {
                messageItemHolder.titleView.setTextColor(ContextCompat.getColor(
                        messageItemHolder.itemView.getContext(), R.color.medium_turquoise));
                messageItemHolder.promptView.setVisibility(View.INVISIBLE);
                messageItemHolder.imageView.setVisibility(View.INVISIBLE);
            }

            //  Define if separator line must be visible
            if (position != items.size() - 1 && !(items.get(position + 1) instanceof DateHeader)) {
                // The line shows only when a next row exists and is a message. In the seven-row
                // list, position 3 shows it (next is m2), position 4 hides it (next is the
                // December header), and position 6 hides it as the last row.
                messageItemHolder.separatorView.setVisibility(View.VISIBLE);
            } else {
                messageItemHolder.separatorView.setVisibility(View.GONE);
            }

        } else {

            // Header branch: the separator part is shown, and the message part is hidden so it can
            // take no clicks.
            messageItemHolder.dateSeparator.setVisibility(View.VISIBLE);
            messageItemHolder.messageItem.setVisibility(View.GONE);

            //  Fill header text
            messageItemHolder.dateSeparatorText.setText(((DateHeader) items.get(position)).text);
        }
    }
}
