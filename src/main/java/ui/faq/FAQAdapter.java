/*
 * Builds and binds rows for an expandable FAQ list. Groups are question titles and children are
 * answer bodies. Each kind has a single holder type, so both create methods ignore viewType.
 * Binding casts groups to FAQTitleModel and children to FAQBodyModel, so the list passed in must
 * hold only FAQTitleModel groups whose items are FAQBodyModel.
 */
package ui.faq;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cymeria.app.R;
import com.cymeria.app.data.model.FAQBodyModel;
import com.cymeria.app.data.model.FAQTitleModel;
import com.cymeria.app.widget.expandableRecyclerView.models.ExpandableGroup;

import java.util.List;

import app.expandable.adapter.ExpandableRecyclerAdapter;
import app.expandable.adapter.holder.ChildViewHolder;
import app.expandable.adapter.holder.GroupViewHolder;
import app.ui.faq.FAQBodyViewHolder;
import app.ui.faq.FAQTitleViewHolder;

public class FAQAdapter extends ExpandableRecyclerAdapter {


	/**
	 * The list is handed to the base adapter, whose expandableList also keeps the expanded flags
	 * that FAQFragment saves and restores.
	 */
	public FAQAdapter(List titleList) {
		super(titleList);
	}

	@Override
	public void bindChildViewHolder(ChildViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
		FAQBodyViewHolder faqBodyViewHolder = (FAQBodyViewHolder) holder;
		bindBodyItem(faqBodyViewHolder, group, childIndex);
	}

	@Override
	public void bindGroupViewHolder(GroupViewHolder holder, int flatPosition, ExpandableGroup group) {
		FAQTitleViewHolder faqTitleViewHolder = (FAQTitleViewHolder)holder;

		// The divider separates a title from the row above it, so the row at flat position 0, the
		// very top, has none.
		faqTitleViewHolder.divider.setVisibility(flatPosition == 0 ? View.GONE : View.VISIBLE);

		// A group of any other type keeps whatever title text its recycled holder last showed.
		if (group instanceof FAQTitleModel)
			faqTitleViewHolder.titleText.setText(group.getTitle());
	}

	@Override
	public ChildViewHolder createChildViewHolder(ViewGroup parent, int viewType) {
		return createBodyViewHolder(parent);
	}

	@Override
	public GroupViewHolder createGroupViewHolder(ViewGroup parent, int viewType) {
		return createTitleViewHolder(parent);
	}

	public void bindBodyItem(FAQBodyViewHolder holder, ExpandableGroup group, int childIndex) {
		// childIndex selects among the group's items; in FAQFragment each group has exactly one
		// answer, so it is 0.
		String name = ((FAQBodyModel) ((FAQTitleModel) group).getItems().get(childIndex)).getName();
		holder.bodyText.setText(name);
	}

	public FAQTitleViewHolder createTitleViewHolder(ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
		View view = inflater.inflate(R.layout.item_faq_list_title, parent, false);
		FAQTitleViewHolder viewHolder = new FAQTitleViewHolder(view);
		return viewHolder;
	}

	public FAQBodyViewHolder createBodyViewHolder(ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view = inflater.inflate(R.layout.item_faq_list_body, parent, false);
		FAQBodyViewHolder viewHolder = new FAQBodyViewHolder(view);
		return viewHolder;
	}
}
