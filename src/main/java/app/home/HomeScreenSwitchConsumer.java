/*
 * Rx consumer that receives a screen class, logs it, and selects the matching item in the home
 * activity's tab bar. Emissions must be Class objects and the view must be a HomeActivity, or the
 * casts throw ClassCastException.
 */
package app.home;

import app.scan.LogUtils;
import com.cymeria.app.module.main.home.HomeActivity;
import com.cymeria.app.module.main.home.HomePresenterImpl;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class HomeScreenSwitchConsumer implements Consumer {

    public HomeScreenSwitchConsumer(final HomePresenterImpl homePresenterImpl,

                                    final HomeViewContract homeViewContract) {

        this.presenter = homePresenterImpl;

        this.view = homeViewContract;

    }

    public final HomePresenterImpl presenter;

    public final HomeViewContract view;

    @Override
    public final void accept(Object o) {

        HomePresenterImpl kotlinObjectRef;

        Class screenToMoveTo = (Class)o;

        kotlinObjectRef = this.presenter;

        HomeViewContract homeViewContract = this.view;
        // The message joins a fixed prefix with the simple class name, for example "screenToMoveTo
        // HistoryFragment".
        LogUtils.logInfo(kotlinObjectRef, Intrinsics.stringPlus("screenToMoveTo ", screenToMoveTo.getSimpleName()));
        ((HomeActivity) homeViewContract).tabBar.setCurrentItem(screenToMoveTo);


    }
}
