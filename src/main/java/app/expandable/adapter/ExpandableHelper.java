package app.expandable.adapter;

import app.expandable.adapter.callback.ExpansionListener;
import app.expandable.adapter.model.ExpandableList;

/**
 * Pairs the internal {@link ExpandableList} data model of an
 * {@link ExpandableRecyclerAdapter} with the listener that is told about
 * expansion changes.
 */
public class ExpandableHelper {

  /**
   * Instantiates a new ExpandableHelper.
   *
   * @param list the internal data model
   * @param callback the {@link ExpandableRecyclerAdapter} with which to bind the list
   */
  public ExpandableHelper(ExpandableList list, ExpansionListener callback) {
    this.list = list;
    this.callback = callback;
  }

  /**
   * The internal data model.
   */
  public ExpandableList list;
  /**
   * May be null, in which case toggleGroup flips the flag without notifying. Otherwise it must be
   * an ExpandableRecyclerAdapter, because toggleGroup casts it to one.
   */
  public ExpansionListener callback;
}
