/*
 * Exposes one process-wide FxSdkController as a dynamic proxy that sends every interface call to a
 * single WXinApi1Controller, which acts as the invocation handler. The enum holder builds the
 * proxy once, when getInstance first touches it.
 */
package com.torritor.fx.sdk;

import android.support.annotation.Keep;

import com.torritor.fx.sdk.core.FxSdkController;
import com.wx.fx.core.WXinApi1Controller;

import java.lang.reflect.Proxy;

@Keep
public final class WXinSDK {

    public static FxSdkController getInstance() {
        return Single.INSTANCE.instance;
    }

    private enum Single {

        INSTANCE(new WXinApi1Controller());

        public final FxSdkController instance;

        Single(WXinApi1Controller sdkInterface) {
            instance = (FxSdkController) Proxy.newProxyInstance(
                    getClass().getClassLoader(),
                    new Class[]{FxSdkController.class},
                    sdkInterface
            );
        }

    }
}
