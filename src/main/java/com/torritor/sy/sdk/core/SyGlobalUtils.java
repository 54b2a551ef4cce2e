/*
 * Holds SDK state for the whole process in one instance: the Application, the main Activity held
 * weakly, debug settings, the InitRegister, and the SyUtil and SyEvent proxies built by Auto.
 * Implementations are added to those proxies through registerUtil and registerEvent. The static
 * accessors hand out the built proxies, so any code reaches registered utilities and event
 * callbacks without holding them. Both proxy builders report AutoException to this object, which
 * logs it only in debug mode.
 */
package com.torritor.sy.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.torritor.auto.service.Auto;
import com.torritor.auto.service.AutoException;
import com.torritor.auto.service.ProxyBuilder;
import com.torritor.sy.sdk.core.config.ConfigFactory;
import com.torritor.sy.sdk.core.config.InitRegister;
import com.torritor.sy.sdk.core.factory.SdkFactory;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.SyEvent;
import com.torritor.sy.sdk.core.fun.SyEventCallback;
import com.torritor.sy.sdk.core.listener.DebugConfig;
import com.torritor.sy.sdk.core.listener.SyUtil;

import java.lang.ref.WeakReference;

public class SyGlobalUtils implements ProxyBuilder.ThrowListener {

    public static final String TAG = "sy-global";

    /**
     * The enum holder gives a single instance, created once and thread-safely by the JVM when the
     * enum class is first initialized.
     */
    enum Single {
        INSTANCE();

        public final SyGlobalUtils syGlobalUtils = new SyGlobalUtils();

    }

    public static final String DEBUG_CONFIG_SP_KEY = "debug_config_sp_key";
    public static final String DEBUG_CONFIG_SP_NAME = "debug_config_sp_name";

    private Application application;
    private DebugConfig debugConfig;
    private WeakReference<Activity> activityWeakReference = new WeakReference<>(null);

    private boolean isDebug = false;

    /**
     * Field order matters: each builder must be created, with this as its throw listener, before
     * the next initializer calls build on it.
     */
    private final ProxyBuilder<SyUtil> proxyBuilder = Auto.proxyBuilder(SyUtil.class)
            .registerThrowListener(this);
    private final SyUtil syUtil = proxyBuilder.build();


    private final ProxyBuilder<SyEvent> syEventProxyBuilder = Auto.proxyBuilder(SyEvent.class)
            .registerThrowListener(this);
    private final SyEvent syEvent = syEventProxyBuilder.build();
    private SdkFactory sdkFactory;
    private InitRegister initRegister;

    private SyGlobalUtils() {
    }


    public static SyGlobalUtils instance() {
        return Single.INSTANCE.syGlobalUtils;
    }

    /**
     * Goes through getUtilFactory, which returns the SyUtil proxy, so config comes from whatever
     * implementation was registered for it.
     */
    public static ConfigFactory config() {
        return instance().getUtilFactory().config();
    }

    public static SyUtil syUtil() {
        return instance().getSyUtil();
    }

    public static SyEvent event() {
        return instance().getSyEvent();
    }

    public static ProxyBuilder<SyEvent> eventProxy() {
        return instance().syEventProxyBuilder;
    }

    /**
     * Requires setInitRegister to have been called first; otherwise initRegister is null and this
     * throws NullPointerException.
     */
    public static InitRegister.RegisterEventFinish initEventRegister(String name) {
        return instance().initRegister.register(name);
    }

    private SyEvent getSyEvent() {
        return syEvent;
    }

    public <T, V extends T> SyGlobalUtils registerUtil(Class<T> key, V value) {
        proxyBuilder.register(key, value);
        return this;
    }

    /**
     * SDKInvocationHandler.Builder.registerEvent calls this, so callbacks registered there are
     * reached through event().
     */
    public <T extends SyEventCallback, V extends T> SyGlobalUtils registerEvent(Class<T> key, V value) {
        syEventProxyBuilder.register(key, value);
        return this;
    }

    public void register(SdkFactory sdkFactory) {
        this.sdkFactory = sdkFactory;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * The SyUtil proxy also serves as the UtilFactory; there is no separate factory object.
     */
    public UtilFactory getUtilFactory() {
        return syUtil;
    }

    public DebugConfig getDebugConfig() {
        return debugConfig;
    }

    public SyGlobalUtils setDebugConfig(DebugConfig debugConfig) {
        this.debugConfig = debugConfig;
        return this;
    }

    private SyUtil getSyUtil() {
        return syUtil;
    }

    @Override
    public void exception(AutoException e) {
        if (isDebug) {
            Log.w(TAG, "未实现的注册行为: ", e);
        }
    }

    public SyGlobalUtils setInitRegister(InitRegister initRegister) {
        this.initRegister = initRegister;
        return this;
    }

    /**
     * Weak so the singleton does not keep the activity alive; getInitMainActivity returns null
     * before any call here or after the activity is collected.
     */
    public void setActivity(Activity activity) {
        this.activityWeakReference = new WeakReference<>(activity);
    }

    public Activity getInitMainActivity() {
        return activityWeakReference.get();
    }

    public SyGlobalUtils setDebug(boolean debug) {
        isDebug = debug;
        return this;
    }
}
