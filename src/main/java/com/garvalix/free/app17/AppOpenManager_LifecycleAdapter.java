package com.garvalix.free.app17;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Adapter for AppOpenManager.
 *
 * Implementation of {@link GeneratedAdapter}. Should be attached to {@link Lifecycle}.
 * Uses given instance of AppOpenManager to call its methods when an event is dispatched
 * by LifecycleOwner.
 */
public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {

    final AppOpenManager receiver;

    AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        this.receiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        final boolean hasLogger = logger != null;
        // This observer has no ON_ANY handler, so those dispatches are ignored.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // The logger approves a method name only once per dispatch, so onStart is not invoked
            // twice for one event.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                receiver.onStart();
            }
            return;
        }
        return;
    }
}
