package com.torritor.sy.sdk.core.plugin.channel;

import android.content.Context;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.UtilFactory;

/**
 * Base of channel plug-ins: gives them the SDK utilities and the application.
 */
public abstract class ChannelMsgFactory {

    /**
     * Read once, when the plug-in is constructed, so SyGlobalUtils must hold the util factory
     * before any plug-in is built.
     */
    protected UtilFactory utilFactory = SyGlobalUtils.instance().getUtilFactory();

    protected Context getContext() {
        return SyGlobalUtils.instance().getApplication();
    }
}
