/*
 * Empty presenter for the info tab.
 */
package app.poolconfig.info;

public class PoolConfigInfoPresenter {
}
