/*
 * Empty presenter for the pool configuration tab host.
 */
package app.poolconfig;

public class PoolConfigPresenter {
}
