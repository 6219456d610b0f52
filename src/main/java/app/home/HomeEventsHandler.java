package app.home;

/**
 * Marker interface with no members; nothing shown here implements it.
 */
public interface HomeEventsHandler {

}
