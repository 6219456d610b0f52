package app.expandable.adapter.callback;

/**
 * A callback interface to expand and collapse groups
 */
public interface ClickListener {

}
