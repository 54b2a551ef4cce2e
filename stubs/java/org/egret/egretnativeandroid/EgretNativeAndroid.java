/*
 * Stand-in for the Egret native player (engine/renderer), which cannot be had here: it keeps the
 * settings, the registered interfaces and the calls the game makes to the page; its root is a plain
 * FrameLayout. A run plays the page's part through fromPage and reads toPage.
 */
package org.egret.egretnativeandroid;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Player of one game page. */
public class EgretNativeAndroid {

    private static final String TAG = "EgretNative";

    /** The latest player made. */
    public static volatile EgretNativeAndroid last;

    /** Player settings. */
    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
        public String preloadPath;
    }

    public final Config config = new Config();
    /** The page url given to initialize. */
    public String url;
    /** Calls the game made to the page, as {name, value}. */
    public final List<String[]> toPage = Collections.synchronizedList(new ArrayList<>());
    public boolean paused;
    public boolean exited;

    private final Activity activity;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new ConcurrentHashMap<>();
    private FrameLayout root;

    public EgretNativeAndroid(Activity activity) {
        this.activity = activity;
        last = this;
    }

    /**
     * This is always true here, while the Egret player checks the device's OpenGL ES support.
     */
    public boolean checkGlEsVersion() {
        return true;
    }

    /** Routes the page's messages under {@code name} to {@code callback}. */
    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        interfaces.put(name, callback);
    }

    public boolean initialize(String url) {
        this.url = url;
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        if (root == null) {
            root = new FrameLayout(activity);
        }
        return root;
    }

    /** The game calls the page's function {@code name}. */
    public void callExternalInterface(String name, String value) {
        // This is only recorded here, while Egret passes the value to the page's function of that
        // name.
        toPage.add(new String[]{name, value});
        Log.d(TAG, "callExternalInterface " + name + ": " + value);
    }

    /** The page sends {@code message} under {@code name}. */
    public void fromPage(String name, String message) {
        INativePlayer.INativeInterface callback = interfaces.get(name);
        if (callback != null) {
            callback.callback(message);
        }
    }

    public void resume() {
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    public void exitGame() {
        exited = true;
    }
}
