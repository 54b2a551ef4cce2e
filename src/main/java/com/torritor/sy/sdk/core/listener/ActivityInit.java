/*
 * Declares one init call that receives the activity, its settings and the callback told when init
 * finishes. As a ModelFactory it can be registered as a module.
 */
package com.torritor.sy.sdk.core.listener;

import android.app.Activity;

import com.torritor.sy.sdk.core.entity.SyInitConfig;
import com.torritor.sy.sdk.core.factory.ModelFactory;

/**
 * The SDK's init with an activity.
 */
public interface ActivityInit extends ModelFactory {
    void init(Activity activity, SyInitConfig config, InitCallback callback);
}
