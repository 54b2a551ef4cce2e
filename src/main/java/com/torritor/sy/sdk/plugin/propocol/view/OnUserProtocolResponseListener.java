package com.torritor.sy.sdk.plugin.propocol.view;

/**
 * The player's answer to the user protocol.
 */
public interface OnUserProtocolResponseListener {

    void agree();

    /**
     * Called after the screen has finished. Nothing is stored, so the screen shows again next
     * time.
     */
    void unAgree();
}
