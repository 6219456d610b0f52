package app.expandable.adapter.model;

import java.util.ArrayList;

/**
 * POJO representing the position of an item within an {@link ExpandableList}
 */
public class ExpandableListPosition {

  /**
   * These values double as the RecyclerView view types.
   */
  public static final int GROUP = 2;
  public static final int CHILD = 1;
  /**
   * obtain takes from the front of this list when it has entries and otherwise allocates. Access
   * is synchronized on the list itself.
   */
  public static ArrayList<ExpandableListPosition> pool = new ArrayList<>(5);

  /**
   * The index of the group within the {@link ExpandableList}
   */
  public int groupPos;

  /**
   * The index of the child within the {@link ExpandableList}
   */
  public int childPos;

  /**
   * The flat index of the item within the {@link ExpandableList}
   */
  public int flatPos;

  /**
   * The type (group or child) of the item
   */
  public int type;

  private ExpandableListPosition() {
  }

  /**
   * Obtains an ExpandableListPosition object (either from a new POJO or reuses
   * one from the internal pool).
   *
   * @param type The type of item (GROUP or CHILD)
   * @param groupPosition The group position associated with this position
   * @param childPosition The child position associated with this position
   * @param flatListPos The flat list position associated with this position
   * @return An initialized ExpandableListPosition object
   */
  public static ExpandableListPosition obtain(int type, int groupPosition, int childPosition,
      int flatListPos) {
    ExpandableListPosition elp;
    synchronized (pool) {
      if (pool.size() > 0) {
        elp = pool.remove(0);
      } else {
        elp = new ExpandableListPosition();
      }
      // Every field is overwritten, so a reused object carries nothing over. childPos is -1 for
      // group rows built by flatToPosition.
      elp.groupPos = groupPosition;
      elp.childPos = childPosition;
      elp.flatPos = flatListPos;
      elp.type = type;
    }
    return elp;
  }

  /**
   * All four fields take part in equality and in hashCode, so two separate objects describing the
   * same row compare equal.
   */
  @Override public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    ExpandableListPosition that = (ExpandableListPosition) o;

    if (groupPos != that.groupPos) {
      return false;
    }
    if (childPos != that.childPos) {
      return false;
    }
    if (flatPos != that.flatPos) {
      return false;
    }
    return type == that.type;

  }

  @Override public int hashCode() {
    int result = groupPos;
    result = 31 * result + childPos;
    result = 31 * result + flatPos;
    result = 31 * result + type;
    return result;
  }

  @Override public String toString() {
    return "ExpandableListPosition{" +
        "groupPos=" + groupPos +
        ", childPos=" + childPos +
        ", flatListPos=" + flatPos +
        ", type=" + type +
        '}';
  }
}
