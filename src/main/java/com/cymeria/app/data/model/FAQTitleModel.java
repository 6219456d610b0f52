package com.cymeria.app.data.model;

import com.cymeria.app.widget.expandableRecyclerView.models.ExpandableGroup;

import java.util.List;

/**
 * An FAQ question as an expandable group; its children are the answers.
 */
public class FAQTitleModel extends ExpandableGroup<FAQBodyModel> {

    public FAQTitleModel(String title, List<FAQBodyModel> items) {
        super(title, items);
    }
}
