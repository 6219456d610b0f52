/*
 * Static shorthands that turn shorter argument lists into one call of host.startFragment. Any flag
 * not passed is false and args is null. Only openScreenWithArgsAndFlag lets the caller set
 * addShouldPinDetected; all others pass false.
 */
package app.setup;

import android.os.Bundle;

public final class SetupNavigationKt {
    public static void openScreen(SetupHost host, Class screen) {
        host.startFragment(screen, false, false, null, false);
    }

    public static void openScreenWithArgs(SetupHost host, Class screen, Bundle args) {
        host.startFragment(screen, false, false, args, false);
    }

    public static void openScreenWithArgsAndFlag(SetupHost host, Class screen, Bundle args, boolean addShouldPinDetected) {
        host.startFragment(screen, false, false, args, addShouldPinDetected);
    }

    public static void openScreenWithBackStack(SetupHost host, Class screen, boolean addToBackStack) {
        host.startFragment(screen, addToBackStack, false, null, false);
    }

    public static void openScreenFull(SetupHost host, Class screen, boolean addToBackStack, boolean replace, Bundle args) {
        host.startFragment(screen, addToBackStack, replace, args, false);
    }
}
