package app.expandable.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.expandable.adapter.ExpandableRecyclerAdapter;
import app.expandable.adapter.callback.ClickListener;

/**
 * A convenience class to extend when you're using
 * {@link ExpandableRecyclerAdapter}.
 * Expands and collapses when clicked.
 */
public abstract class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  public GroupViewHolder(View itemView) {
       super(itemView);
       // The whole row takes clicks, but a click does nothing until the adapter sets clickListener
       // in onCreateViewHolder.
       itemView.setOnClickListener(this);
   }

  public ClickListener clickListener;

  @Override
  public void onClick(View v) {
    if (clickListener != null) {
      // The adapter position is passed as the flat index toggleGroup expects. clickListener must
      // be an ExpandableRecyclerAdapter or the cast fails.
      int position = getAdapterPosition();
      if (position == RecyclerView.NO_POSITION) return;
      ((ExpandableRecyclerAdapter) clickListener).toggleGroup(position);
    }
  }

  /**
   * Called on bind when the group is not expanded; does nothing by default.
   */
  public void onExpand() {
    
  }

  /**
   * Called on bind when the group is expanded; does nothing by default.
   */
  public void onCollapse() {
    
  }
}
