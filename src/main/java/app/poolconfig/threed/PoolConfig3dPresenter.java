/*
 * Empty presenter for the 3D tab.
 */
package app.poolconfig.threed;

public class PoolConfig3dPresenter {
}
