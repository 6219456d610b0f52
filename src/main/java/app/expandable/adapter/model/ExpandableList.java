/*
 * Keeps the groups together with a matching array of expanded flags, all false at the start, and
 * converts flat row positions into group or child positions. A collapsed group shows one row, and
 * an expanded one shows its child count plus one.
 */
package app.expandable.adapter.model;

import com.cymeria.app.widget.expandableRecyclerView.models.ExpandableGroup;

import java.util.List;

/**
 * An internal data model representing the {@link ExpandableGroup} object tree
 */
public class ExpandableList {

  public List<? extends ExpandableGroup> groups;
  public boolean[] expandedFlags;

  public ExpandableList(List<? extends ExpandableGroup> groups) {
    this.groups = groups;
    expandedFlags = new boolean[groups.size()];
    for (int i = 0; i < groups.size(); i++) {
      expandedFlags[i] = false;
    }
  }

  public final int getVisibleCount(int groupIndex) {
    return expandedFlags[groupIndex] ? groups.get(groupIndex).getItemCount() + 1 : 1;
  }

  /**
   * Example: with visible counts 1 and 4, flat 3 skips group 0 (remaining 2), then 2 < 4 gives
   * CHILD, group 1, child 1.
   */
  public ExpandableListPosition flatToPosition(int flatPosition) {
    int remainingItems = flatPosition;
    for (int i = 0; i < groups.size(); i++) {
      int visibleCount = getVisibleCount(i);

      if (remainingItems == 0) {
        return ExpandableListPosition.obtain(ExpandableListPosition.GROUP, i, -1, flatPosition);
      }

      if (remainingItems < visibleCount) {
        return ExpandableListPosition.obtain(ExpandableListPosition.CHILD, i, remainingItems - 1,
            flatPosition);
      }

      remainingItems -= visibleCount;
    }

    // Reached when flatPosition is at or past the total row count.
    throw new RuntimeException("Unknown state");
  }
}
