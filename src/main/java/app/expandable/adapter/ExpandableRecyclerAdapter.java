/*
 * Turns a list of ExpandableGroup into RecyclerView rows. Each group is one header row, followed
 * by its child rows when the group is expanded. ExpandableList holds the groups and their expanded
 * flags and maps flat row positions to group and child positions. The adapter uses that mapping
 * for its count, view types and binding. onCreateViewHolder gives each group holder this adapter
 * as its click listener, so header clicks call toggleGroup, which flips a flag and sends the
 * matching notify calls. Subclasses create and bind the two kinds of holder.
 */
package app.expandable.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.expandable.adapter.callback.ClickListener;
import app.expandable.adapter.callback.ExpansionListener;
import app.expandable.adapter.holder.ChildViewHolder;
import app.expandable.adapter.holder.GroupViewHolder;
import app.expandable.adapter.model.ExpandableList;
import app.expandable.adapter.model.ExpandableListPosition;

import com.cymeria.app.widget.expandableRecyclerView.models.ExpandableGroup;

import java.util.List;

/**
 * An {@link RecyclerView.Adapter} which can display a
 * list of {@link ExpandableGroup} with the help of a {@link ExpandableHelper}
 */
public abstract class ExpandableRecyclerAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
    extends RecyclerView.Adapter implements ExpansionListener, ClickListener {

  public ExpandableList expandableList;
  public ExpandableHelper helper;

  public ExpandableRecyclerAdapter(List<? extends ExpandableGroup> groups) {
    expandableList = new ExpandableList(groups);
    helper = new ExpandableHelper(expandableList, this);
  }

  /**
   * Toggles the expanded state of the group at this flat position and
   * notifies the adapter about the changed rows.
   *
   * @param position The flat list position to toggle
   * @return True if the group was expanded before the toggle, false otherwise
   */
  public boolean toggleGroup(int position) {
    // The position is resolved before the flag flips, so it describes the row the user clicked in
    // the current layout.
    ExpandableListPosition pos = helper.list.flatToPosition(position);
    ExpandableList list = helper.list;
    boolean[] flags = list.expandedFlags;
    int groupPos = pos.groupPos;
    boolean expanded = flags[groupPos];
    flags[groupPos] = !expanded;
    ExpansionListener listener = helper.callback;
    if (listener != null) {
      // Adds up the rows of the groups before this one. Example: if group 0 is expanded with 3
      // children (4 rows) and group 1 is collapsed (1 row), toggling group 2 gives groupFlatPos 5
      // and first child 6.
      int groupFlatPos = 0;
      for (int i = 0; i < groupPos; i++) {
        groupFlatPos += list.getVisibleCount(i);
      }
      int firstChildPos = groupFlatPos + 1;
      int childCount = helper.list.groups.get(pos.groupPos).getItemCount();
      // The cast holds because the constructor passes this adapter as the helper's callback.
      RecyclerView.Adapter adapter = (ExpandableRecyclerAdapter) listener;
      // Rebinds the header row so onExpand or onCollapse reflects the new state.
      adapter.notifyItemChanged(firstChildPos - 1);
      if (childCount > 0) {
        // expanded holds the state before the toggle: collapsing removes childCount rows after the
        // header and expanding inserts them.
        if (expanded) {
          adapter.notifyItemRangeRemoved(firstChildPos, childCount);
        } else {
          adapter.notifyItemRangeInserted(firstChildPos, childCount);
        }
      }
    }
    return expanded;
  }

  /**
   * Sums the visible rows of every group, so the count changes whenever a flag flips.
   */
  @Override public int getItemCount() {
    int itemCount = 0;

    ExpandableList eList = expandableList;
    for (int i = 0; i < eList.groups.size(); i++) {
      itemCount += eList.getVisibleCount(i);
    }

    return itemCount;
  }

  /**
   * Returns GROUP (2) or CHILD (1), the same values onCreateViewHolder switches on.
   */
  @Override public int getItemViewType(int position) {
    return expandableList.flatToPosition(position).type;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    ExpandableGroup group;
    ExpandableListPosition elPos = expandableList.flatToPosition(position);
    group = expandableList.groups.get(elPos.groupPos);
    switch (elPos.type) {
      case ExpandableListPosition.GROUP:
        bindGroupViewHolder((GVH)holder, position, group);
        holder.setIsRecyclable(false);
        // An expanded group gets onCollapse and a collapsed one gets onExpand, as GroupViewHolder
        // documents for those two methods.
        if (helper.list.expandedFlags[helper.list.flatToPosition(position).groupPos]) {
          ((GroupViewHolder) holder).onCollapse();
        } else {
          ((GroupViewHolder) holder).onExpand();
        }
        break;
      case ExpandableListPosition.CHILD:
        // childPos is the child's index inside its group, worked out by flatToPosition as the
        // remaining offset minus one.
        bindChildViewHolder((CVH)holder, position, group, elPos.childPos);
        break;
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == ExpandableListPosition.CHILD) {
      return createChildViewHolder(parent, viewType);
    } else if (viewType == ExpandableListPosition.GROUP) {
      final GVH gvh = createGroupViewHolder(parent, viewType);
      // Without this link, header clicks would never reach toggleGroup.
      gvh.clickListener = this;
      return gvh;
    }
    // Any view type other than the two constants is rejected.
    throw new IllegalArgumentException("viewType is not valid");
  }

  public abstract void bindChildViewHolder(CVH holder, int position,
      ExpandableGroup group, int childIndex);

  public abstract void bindGroupViewHolder(GVH holder, int position,
      ExpandableGroup group);

  public abstract GVH createGroupViewHolder(ViewGroup parent, int viewType);

  public abstract CVH createChildViewHolder(ViewGroup parent, int viewType);
}
