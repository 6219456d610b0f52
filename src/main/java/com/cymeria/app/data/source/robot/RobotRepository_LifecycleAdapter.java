/*
 * Routes process lifecycle events to RobotRepository's annotated handlers without reflection:
 * callMethods maps ON_DESTROY, ON_PAUSE and ON_STOP to onDestroy, onPause and onStop and ignores
 * every other event. When a MethodCallsLogger is supplied, a handler runs only if approveCall
 * agrees, which keeps it from running twice in one dispatch.
 */
package com.cymeria.app.data.source.robot;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Adapter for calling the lifecycle annotated methods of
 * {@link RobotRepository}
 */
public class RobotRepository_LifecycleAdapter implements GeneratedAdapter {
    public final RobotRepository mReceiver;

    public RobotRepository_LifecycleAdapter(RobotRepository receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // No handler is bound to ON_ANY, so the any-event pass does nothing.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                mReceiver.onDestroy();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("onPause", 1)) {
                mReceiver.onPause();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onStop", 1)) {
                mReceiver.onStop();
            }
            return;
        }
    }
}
