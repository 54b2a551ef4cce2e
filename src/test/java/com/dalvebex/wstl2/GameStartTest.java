package com.dalvebex.wstl2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torritor.sy.channel.ChannelSdk;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    @Test
    public void startSignsInAndLoadsTheGamePage() throws Exception {
        Host.startGame();
        assertTrue(ChannelSdk.calls.contains("showSplash"));
        EgretNativeAndroid player = EgretNativeAndroid.last;
        assertTrue(player.url, player.url.startsWith("https://cdn.game.example/newszwxgv1/native2.html?v="));
    }
}
