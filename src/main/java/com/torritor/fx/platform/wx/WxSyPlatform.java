package com.torritor.fx.platform.wx;

import android.app.Application;

import com.torritor.auto.service.Auto;
import com.torritor.fx.platform.sy.base.BaseSyPlatform;
import com.torritor.sy.channel.ChannelSdk;
import com.torritor.sy.channel.ChannelSplash;
import com.torritor.sy.sdk.core.SDKInvocationHandler;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.SdkFactory;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.SyEvent;
import com.torritor.sy.sdk.core.listener.ActivityUtil;
import com.torritor.sy.sdk.core.listener.ChannelIntercept;
import com.torritor.sy.sdk.core.utils.SyUtilImpl;
import com.torritor.sy.yw.sdk.plugin.tt.channel.sdk.TTChannelId;

/**
 * The 玩心 platform: the channel SDK behind the sy layer, with the TT channel plug-in.
 */
public class WxSyPlatform extends BaseSyPlatform {

    /**
     * Runs inside the base constructor: the utilities are registered first, as the handler's
     * builder reads them.
     */
    @Override
    protected SdkFactory makeInstance() {
        // Runs inside the base constructor, so this class's fields are not yet set; only locals
        // and singletons are used.
        SyUtilImpl syUtil = new SyUtilImpl();
        // One SyUtilImpl serves both UtilFactory and ActivityUtil.
        SyGlobalUtils.instance()
                .registerUtil(UtilFactory.class, syUtil)
                .registerUtil(ActivityUtil.class, syUtil)
                .registerUtil(ChannelIntercept.class, new TTChannelId());
        // getUtilFactory is read only after the registrations above; ChannelSplash is the handler
        // registered for SyEvent.
        return Auto.proxy(SdkFactory.class,
                new SDKInvocationHandler.Builder(new ChannelSdk(), SyGlobalUtils.instance().getUtilFactory())
                        .registerEvent(SyEvent.class, new ChannelSplash())
                        .build());
    }

    /**
     * The sy utilities read the application from SyGlobalUtils, so it is set there first.
     */
    @Override
    public void initApplication(Application application) {
        SyGlobalUtils.instance().setApplication(application);
        super.initApplication(application);
    }
}
