package app.expandable.adapter.callback;

/**
 * A callback interface for expansion events
 */
public interface ExpansionListener {

}
