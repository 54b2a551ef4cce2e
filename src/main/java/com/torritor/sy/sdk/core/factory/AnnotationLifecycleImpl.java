/*
 * Only onCreate, onStart, onResume, onPause, onStop and onDestroy map to an Event. Each hands its
 * Event to dispatch, which walks the list in order. Every Lifecycle then runs those of its
 * annotated methods whose event matches, so one event can run several methods or none. init and
 * the other six callbacks do nothing.
 */
package com.torritor.sy.sdk.core.factory;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle.Event;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.torritor.sy.sdk.core.entity.SyInitConfig;
import com.torritor.sy.sdk.core.listener.ActivityInit;
import com.torritor.sy.sdk.core.listener.InitCallback;
import com.torritor.sy.sdk.core.utils.lifecycle.Lifecycle;

import java.util.List;

/**
 * Turns the activity calls that match a lifecycle event into that event for every Lifecycle in
 * the list. The list is read at each call, so Lifecycles added later are reached too; calls with
 * no matching event reach none.
 */
public class AnnotationLifecycleImpl implements ActivityLifecycle, ActivityInit {

    /**
     * The constructor keeps the caller's list object itself, not a copy, so whoever built the list
     * still shares it with this class.
     */
    private final List<Lifecycle> lifecycles;

    public AnnotationLifecycleImpl(List<Lifecycle> lifecycles) {
        this.lifecycles = lifecycles;
    }

    /**
     * A Lifecycle prints the failures of the methods it calls instead of throwing them. So one
     * failing method does not stop the rest of the list from receiving the event.
     */
    private void dispatch(Event event) {
        for (Lifecycle lifecycle : lifecycles) {
            lifecycle.invoke(event);
        }
    }

    /**
     * This module has no init step of its own, and the callback is not called here.
     */
    @Override
    public void init(Activity activity, SyInitConfig config, InitCallback callback) {
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        dispatch(Event.ON_CREATE);
    }

    @Override
    public void onStart(Activity activity) {
        dispatch(Event.ON_START);
    }

    @Override
    public void onResume(Activity activity) {
        dispatch(Event.ON_RESUME);
    }

    @Override
    public void onPause(Activity activity) {
        dispatch(Event.ON_PAUSE);
    }

    @Override
    public void onStop(Activity activity) {
        dispatch(Event.ON_STOP);
    }

    @Override
    public void onDestroy(Activity activity) {
        dispatch(Event.ON_DESTROY);
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    @Override
    public void onBackPressed(Activity activity) {
    }
}
