package app.expandable.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A convenience class to extend when you're using
 * {@link app.expandable.adapter.ExpandableRecyclerAdapter}.
 */
public class ChildViewHolder extends RecyclerView.ViewHolder {

  /**
   * Only a type marker that the adapter casts child holders to.
   */
  public ChildViewHolder(View itemView) {
    super(itemView);
  }
}
