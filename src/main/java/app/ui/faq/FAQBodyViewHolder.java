package app.ui.faq;

import android.view.View;
import android.widget.TextView;

import com.cymeria.app.R;

import app.expandable.adapter.holder.ChildViewHolder;

/**
 * An FAQ answer row, shown under its question while that is expanded.
 */
public class FAQBodyViewHolder extends ChildViewHolder {
    public final TextView bodyText;

    public FAQBodyViewHolder(View itemView) {
        super(itemView);
        bodyText = itemView.findViewById(R.id.faq_body_text);
    }
}
