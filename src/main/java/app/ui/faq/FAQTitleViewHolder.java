package app.ui.faq;

import android.view.View;
import android.widget.TextView;

import com.cymeria.app.R;

import app.expandable.adapter.holder.GroupViewHolder;

/**
 * An FAQ question row; a tap expands or collapses its answer.
 */
public class FAQTitleViewHolder extends GroupViewHolder {
    public final TextView titleText;
    public final View divider;

    public FAQTitleViewHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.faq_title_text);
        divider = itemView.findViewById(R.id.faq_title_divider);
    }
}
