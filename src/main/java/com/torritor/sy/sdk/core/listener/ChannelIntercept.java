package com.torritor.sy.sdk.core.listener;

/**
 * Lets a plug-in supply the channel instead of the J_CHANNEL_ID meta-data.
 */
public interface ChannelIntercept {
    /**
     * Whether channel() is to be used.
     */
    boolean interceptChannelGet();

    /**
     * Read only when interceptChannelGet() is true, as UriTipDialog does.
     */
    String channel();
}
