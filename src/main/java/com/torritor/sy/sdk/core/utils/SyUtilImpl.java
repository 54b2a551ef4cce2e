/*
 * Implements the utility factory and the activity helpers in one object. activity() hands back the
 * object itself, and every other module getter returns null. All meta-data reads go through
 * getMetaData, which looks up the application held by SyGlobalUtils at each call.
 */
package com.torritor.sy.sdk.core.utils;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.config.ConfigFactory;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.listener.ActivityUtil;
import com.torritor.sy.sdk.core.listener.PermCallback;

/**
 * The SDK's own utilities, over the application held by SyGlobalUtils. This build has only the
 * activity module; the other modules are null.
 */
public class SyUtilImpl implements UtilFactory, ActivityUtil {

    /**
     * The meta-data key that appKey() reads.
     */
    public static final String APP_KEY = "SY_APP_KEY";

    @Override
    public Object http() {
        return null;
    }

    @Override
    public Object perm() {
        return null;
    }

    @Override
    public Object base() {
        return null;
    }

    @Override
    public Object gson() {
        return null;
    }

    @Override
    public Object system() {
        return null;
    }

    @Override
    public Object async() {
        return null;
    }

    @Override
    public ActivityUtil activity() {
        return this;
    }

    @Override
    public ConfigFactory config() {
        return null;
    }

    @Override
    public String appKey() {
        return getMetaData(APP_KEY, null);
    }

    /**
     * Numbers stored as meta-data come back as their text.
     */
    @Override
    public String getMetaData(String key, String def) {
        // The application is fetched at each call, so SyGlobalUtils must already hold it before
        // any meta-data is read.
        Application application = SyGlobalUtils.instance().getApplication();
        try {
            Bundle metaData = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares none, and then every key falls back to
            // def.
            Object value = metaData == null ? null : metaData.get(key);
            // An integer meta-data value 123 comes back as the text "123". A missing key yields
            // def.
            return value == null ? def : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is not found, the caller gets def instead of an exception.
            return def;
        }
    }

    @Override
    public void exitApp(Activity activity) {
        // finish is requested first. killProcess then ends the process, so nothing after this call
        // runs.
        activity.finish();
        Process.killProcess(Process.myPid());
    }

    @Override
    public void reqPerm(Activity activity, String[] permissions, PermCallback callback) {
        // Starting at true means an empty permissions array answers granted.
        boolean granted = true;
        for (String permission : permissions) {
            // The &= operator does not stop early, so every permission is checked. One denial, for
            // example the second of two, leaves the result false.
            granted &= activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        callback.result(granted);
    }
}
