package com.torritor.sy.sdk.core.listener;

import com.torritor.sy.sdk.core.factory.UtilFactory;

/**
 * Every SDK utility behind one proxy; each part is registered under its own interface.
 */
public interface SyUtil extends UtilFactory, ChannelIntercept, ActivityUtil {
}
