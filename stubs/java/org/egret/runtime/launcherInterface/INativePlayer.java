/* Stand-in for the Egret native player (engine/renderer), which cannot be had here: the player's interface types. */
package org.egret.runtime.launcherInterface;

/** The native player. */
public interface INativePlayer {

    /** Receives one message the page sends under a registered name. */
    interface INativeInterface {
        void callback(String message);
    }
}
