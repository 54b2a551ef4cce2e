/* Stand-in for the channel SDK's splash screen, which cannot be had here: it records the call
 * (in ChannelSdk.calls) and ends the splash after showMillis, at once unless a run sets it. */
package com.torritor.sy.channel;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.torritor.sy.sdk.core.fun.SyEvent;

public class ChannelSplash implements SyEvent {

    /** How long the splash stays up, in ms. */
    public static long showMillis = 0;

    /** Runs finish on the main thread, after the current message and showMillis. */
    @Override
    public void showSplash(Activity activity, Runnable finish) {
        ChannelSdk.calls.add("showSplash");
        new Handler(Looper.getMainLooper()).postDelayed(finish, showMillis);
    }
}
