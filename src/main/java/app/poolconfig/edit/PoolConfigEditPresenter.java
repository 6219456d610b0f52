/*
 * Empty presenter for the edit tab.
 */
package app.poolconfig.edit;

public class PoolConfigEditPresenter {
}
