package app.home;

/**
 * Marker interface. Every user shown here casts it to HomeActivity.
 */
public interface HomeViewContract {

}
