/*
 * Routes every call on a proxied SDK interface to one SdkFactory, then to each ModelFactory
 * registered for that interface. Calls on ActivityInit are held back: they go through a splash, a
 * user-protocol screen and a permission step first. The Builder gathers the factories for each
 * interface and wraps util objects as lifecycle targets for one AnnotationLifecycleImpl, which is
 * registered under both ActivityLifecycle and ActivityInit. LifecycleUtil turns a
 * FragmentActivity's lifecycle events into calls on an ActivityLifecycle proxy built on this same
 * handler, so those events take the same fan-out path. For ActivityInit, the real dispatch runs
 * only when GuidanceCheck reaches invokeInit.
 */
package com.torritor.sy.sdk.core;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.torritor.auto.service.Auto;
import com.torritor.sy.sdk.core.entity.SyInitConfig;
import com.torritor.sy.sdk.core.exception.SyFunctionException;
import com.torritor.sy.sdk.core.factory.ActivityLifecycle;
import com.torritor.sy.sdk.core.factory.AnnotationLifecycleImpl;
import com.torritor.sy.sdk.core.factory.ModelFactory;
import com.torritor.sy.sdk.core.factory.SdkFactory;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.SyEventCallback;
import com.torritor.sy.sdk.core.listener.ActivityInit;
import com.torritor.sy.sdk.core.listener.InitCallback;
import com.torritor.sy.sdk.core.listener.LoadUtilFactory;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.utils.ListUtil;
import com.torritor.sy.sdk.core.utils.Reflect;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.plugin.propocol.view.OnUserProtocolResponseListener;
import com.torritor.sy.sdk.plugin.propocol.view.UserProtocolActivity;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SDKInvocationHandler implements InvocationHandler {

    public static final String TAG = "sy-invoke";

    private final Builder builder;

    /**
     * Created on the first ActivityInit call and reused afterwards; its invokeInit replays the
     * proxy, method and args captured from that first call.
     */
    private GuidanceCheck guidanceCheck;

    private final LifecycleUtil lifecycleUtil;

    private SDKInvocationHandler(Builder builder) {
        this.builder = builder;
        // The lifecycle proxy is built with this handler, so each activity event comes back
        // through invoke and reaches sdkFactory and every ModelFactory registered under
        // ActivityLifecycle, including the Builder's AnnotationLifecycleImpl.
        lifecycleUtil = new LifecycleUtil(Auto.proxy(ActivityLifecycle.class, this));
    }


    @Override
    public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
        Class<?> interfaceClass = method.getDeclaringClass();  //获取方法对应接口
        Log.v(TAG, "sdk invoke: " + method.getName());
        Object ret;
        // ActivityInit calls run GuidanceCheck.init instead of the factories, and the proxy call
        // returns whatever that invocation returns; the factories are reached later, when
        // GuidanceCheck calls invokeInit.
        if (interfaceClass == ActivityInit.class) {
            if (guidanceCheck == null) {
                guidanceCheck = new GuidanceCheck() {
                    @Override
                    void invokeInit() {
                        proxyInvoke(proxy, method, args);
                    }
                };
            }
            ret = Reflect.invoke(method, args, guidanceCheck);
        } else {
            ret = proxyInvoke(proxy, method, args);
        }
        return ret;
    }

    /**
     * Calls the method on sdkFactory first and keeps its return value, then on each ModelFactory
     * listed for the declaring interface in registration order, whose results are discarded. A
     * SyFunctionException from sdkFactory returns null at once and skips the model factories; any
     * other failure is printed, the fan-out still runs, and null is returned.
     */
    private Object proxyInvoke(Object proxy, Method method, Object[] args) {
        Class<?> interfaceClass = method.getDeclaringClass();  //获取方法对应接口
        Object ret = null;
        try {
            ret = Reflect.invokeThrow(method, args, builder.sdkFactory);
        } catch (SyFunctionException e) {
            return ret;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (builder.modelList.keySet().contains(interfaceClass)) {
            List<ModelFactory> modelFactories = builder.modelList.get(interfaceClass);
            if (ListUtil.isNotEmpty(modelFactories)) {
                for (ModelFactory modelFactory : modelFactories) {
                    Reflect.invoke(method, args, modelFactory);
                }
            }
        }
        return ret;
    }

    public void registerLifecycle(FragmentActivity fragmentActivity) {
        lifecycleUtil.register(fragmentActivity);
    }


    /**
     * Forwards the lifecycle events of the registered FragmentActivity; the weak reference means
     * get() can return null once that activity has been collected.
     */
    public static class LifecycleUtil implements LifecycleObserver {

        private WeakReference<FragmentActivity> activityWeakReference = new WeakReference<>(null);

        private final ActivityLifecycle lifecycle;

        public LifecycleUtil(ActivityLifecycle lifecycle) {
            this.lifecycle = lifecycle;
        }

        public void register(FragmentActivity fragmentActivity) {
            // Held weakly so this observer does not keep the activity alive.
            activityWeakReference = new WeakReference<>(fragmentActivity);
            fragmentActivity.getLifecycle().addObserver(this);
        }

        @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
        public void onCreate() {
            lifecycle.onCreate(
                    activityWeakReference.get(), null);
        }


        @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
        public void onStart() {
            lifecycle.onStart(activityWeakReference.get());
        }

        @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
        public void onResume() {
            lifecycle.onResume(activityWeakReference.get());
        }

        @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
        public void onPause() {
            lifecycle.onPause(activityWeakReference.get());
        }

        @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
        public void onStop() {
            lifecycle.onStop(activityWeakReference.get());
        }

        @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            lifecycle.onDestroy(activityWeakReference.get());
        }

    }


    /**
     * The handler keeps a reference to this builder, so modelList and the lifecycle list are read
     * at each call rather than copied at build time.
     */
    public static class Builder {

        private final SdkFactory sdkFactory;
        private final UtilFactory utilFactory;
        private final Map<Class<?>, List<ModelFactory>> modelList;
        private final List<com.torritor.sy.sdk.core.utils.lifecycle.Lifecycle> annotationLifecycleList;

        /**
         * Hash codes of every object already offered to registerLifecycle, recorded even when its
         * Lifecycle was not kept; another object with an equal hash code is skipped.
         */
        private final Set<Integer> annotationLifecycleHashCode = new HashSet<>();


        public Builder(SdkFactory sdkFactory, UtilFactory utilFactory) {
            this.sdkFactory = sdkFactory;
            this.utilFactory = utilFactory;
            this.modelList = new HashMap<>();
            this.annotationLifecycleList = new ArrayList<>();
            // One instance serves both keys and holds the list that later registerLifecycle calls
            // keep filling.
            AnnotationLifecycleImpl annotationLifecycle = new AnnotationLifecycleImpl(annotationLifecycleList);
            this.putFactory(ActivityLifecycle.class, annotationLifecycle);
            this.putFactory(ActivityInit.class, annotationLifecycle);
            // Each util the UtilFactory exposes is offered as a lifecycle target, so it can
            // receive activity events through the AnnotationLifecycleImpl.
            this.registerLifecycle(utilFactory.http());
            this.registerLifecycle(utilFactory.perm());
            this.registerLifecycle(utilFactory.activity());
            this.registerLifecycle(utilFactory.base());
            this.registerLifecycle(utilFactory.gson());
            this.registerLifecycle(utilFactory.system());
            this.registerLifecycle(utilFactory.config());
            this.registerLifecycle(utilFactory.async());
        }

        /**
         * Null values are ignored. A non-null value is appended to the list for its key
         * (duplicates allowed), offered as a lifecycle target, and given the UtilFactory if it
         * implements LoadUtilFactory.
         */
        public <K extends ModelFactory, V extends K> Builder register(Class<K> key, V value) {
            if (value == null){
                return this;
            }
            this.putFactory(key, value);
            registerLifecycle(value);
            loadUtilFactory(value);
            return this;
        }

        /**
         * Event callbacks go to the global SyEvent proxy builder instead of modelList, so
         * proxyInvoke never calls them; a null value still reaches the global registration, and
         * registerLifecycle skips it.
         */
        public <T extends SyEventCallback, V extends T> Builder registerEvent(Class<T> key, V value) {
            SyGlobalUtils.instance().registerEvent(key, value);
            registerLifecycle(value);
            loadUtilFactory(value);
            return this;
        }

        private void registerLifecycle(Object value) {
            if (value == null || annotationLifecycleHashCode.contains(value.hashCode())) {
                return;
            }
            com.torritor.sy.sdk.core.utils.lifecycle.Lifecycle lifecycle =
                    new com.torritor.sy.sdk.core.utils.lifecycle.Lifecycle(value);
            // Only wrappers whose isInvoke is true join the list the AnnotationLifecycleImpl
            // holds.
            if (lifecycle.isInvoke()) {
                annotationLifecycleList.add(lifecycle);
            }
            annotationLifecycleHashCode.add(value.hashCode());
        }

        private void loadUtilFactory(Object factory){
            if (factory instanceof LoadUtilFactory){
                ((LoadUtilFactory) factory).setUtilFactory(utilFactory);
            }
        }


        /**
         * Creates the list for a key on first use; the order of putFactory calls is the order in
         * which proxyInvoke calls the factories.
         */
        private <K extends ModelFactory, V extends K> void putFactory(Class<K> key, V value) {
            List<ModelFactory> cl = modelList.get(key);
            if (cl == null) {
                cl = new ArrayList<>();
                modelList.put(key, cl);
            }
            cl.add(value);
        }

        public SDKInvocationHandler build() {
            return new SDKInvocationHandler(this);
        }
    }


    /**
     * Runs the steps before init: an optional splash with a fallback after 1000 * 10 = 10000 ms,
     * the user protocol unless meta-data turns it off, an optional 2000 ms delay, and a
     * phone-state permission request below Android 10. Then it calls the subclass's invokeInit.
     */
    public abstract static class GuidanceCheck implements ActivityInit {

        /**
         * Read both by the splash callback and by the fallback posted to the UI handler, so
         * whichever runs splashFinish first makes the other skip.
         */
        private volatile boolean isInit = false;

        @Override
        public void init(final Activity activity, SyInitConfig initConfig, final InitCallback initCallback) {
            // A null config counts as showing the splash; only an explicit false from isShowSplash
            // goes straight on.
            final boolean showSplash = initConfig == null || initConfig.isShowSplash();
            if (showSplash) {
                // Cleared for this init, so whichever of the splash and the fallback comes second
                // skips the protocol and init.
                isInit = false;
                SyGlobalUtils.event().showSplash(activity, () -> {
                    if (!isInit) {
                        splashFinish(activity);
                    }
                });
                // fallback in case the splash never reports completion
                SyHandler.getUi().postDelayed(() -> {
                    // After 10000 ms, nothing more happens if the splash already finished;
                    // otherwise the protocol and init start without it.
                    if (isInit) {
                        Log.d(SDKInvocationHandler.TAG, "init: 初始化已经成功，无需辅助");
                    } else {
                        Log.d(SDKInvocationHandler.TAG, "init: 闪页异常，辅助调起初始化");
                        splashFinish(activity);
                    }
                }, 1000 * 10);
            } else {
                splashFinish(activity);
            }
        }

        private void splashFinish(final Activity activity) {
            // Set before the protocol and init begin, so the other of the splash and fallback
            // paths is skipped even while those steps are still pending.
            isInit = true;
            // The protocol screen is skipped only when SHOW_PROTOCOL meta-data is exactly "false"
            // (a missing value defaults to "true"); agreement is then recorded through setAgree.
            if ("false".equals(SyGlobalUtils.syUtil().getMetaData("SHOW_PROTOCOL", "true"))) {
                UserProtocolActivity.setAgree(activity, true);
                toInit(activity);
            } else {
                UserProtocolActivity.toSkip(activity,
                        SyGlobalUtils.syUtil().getMetaData("WX_PROTOCOL_USER", null),
                        SyGlobalUtils.syUtil().getMetaData("WX_PROTOCOL_PRIVATE", null),
                        new OnUserProtocolResponseListener() {
                            @Override
                            public void agree() {
                                toInit(activity);
                            }

                            @Override
                            public void unAgree() {
                                // Declining exits the app, so invokeInit is never reached.
                                SyGlobalUtils.syUtil().exitApp(activity);
                            }
                        });
            }
        }

        private void toInit(Activity activity) {
            // Init waits 2000 ms only when AppMarket.isLive() and WX_LAZY_INIT meta-data is
            // exactly "true" (default "false").
            if (AppMarket.isLive() &&
                    "true".equals(SyGlobalUtils.syUtil().getMetaData("WX_LAZY_INIT", "false"))) {
                SyHandler.getUi().postDelayed(() -> agreeInvoke(activity), 2000);
            } else {
                agreeInvoke(activity);
            }
        }

        private void agreeInvoke(final Activity activity) {
            // From API 29 on, no permission is asked. Below it, invokeInit runs inside the
            // permission callback whatever the granted value is.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                invokeInit();
            } else {
                SyGlobalUtils.syUtil().reqPerm(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, granted -> {
                    invokeInit();
                });
            }
        }

        /**
         * Implemented by the handler to run the real ActivityInit dispatch through proxyInvoke.
         */
        abstract void invokeInit();
    }
}
