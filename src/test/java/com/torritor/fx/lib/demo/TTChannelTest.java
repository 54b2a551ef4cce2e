package com.torritor.fx.lib.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.torritor.sy.yw.sdk.plugin.tt.channel.sdk.TTChannelId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import host.Host;

/** The TT channel plug-in: with YW_USE_TT_CHANNEL "true" the demo's channel comes from the installed package. */
@RunWith(RobolectricTestRunner.class)
public class TTChannelTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void demoTakesTheChannelFromThePackage() throws Exception {
        // The flag is set before launch, so the SDK info logged at start already takes the channel
        // from the package.
        flag("true");
        packageChannel("tt123_456");
        MainActivity demo = Host.launch(MainActivity.class).get();
        Host.waitFor("the SDK info", () -> !ShadowLog.getLogsForTag(MainActivity.TAG).isEmpty());
        // The trailing comma pins the whole value: the package's tt123_456 must show as exactly
        // tt123#456.
        assertTrue(ShadowLog.getLogsForTag(MainActivity.TAG).get(0).msg.contains("channel=tt123#456,"));
        // the platform tip asks the plug-in again each time: the channel's rules, then the flag
        String[][] cases = {{"7788_abc", "abc#null#7788"}, {"tt_1_2", "null"}, {"tt1", "null"}, {"", "null"}};
        for (String[] c : cases) {
            packageChannel(c[0]);
            demo.findViewById(R.id.btn_host_show_platform).performClick();
            // The package value is the assertion message, so a failure names its case.
            assertEquals(c[0], "appKey: demo_app_key\n渠道: " + c[1],
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        }
        // Only the case differs from "true", yet the dialog is expected to show 12, not the
        // plug-in's answer.
        flag("TRUE");
        demo.findViewById(R.id.btn_host_show_platform).performClick();
        assertEquals("appKey: demo_app_key\n渠道: 12", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** Sets the flag in the installed package's meta-data, which the program reads through the package manager. */
    private void flag(String value) {
        // This edits Robolectric's record of the installed package, so reads made after launch see
        // the new value too.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(TTChannelId.TT_CHANNEL, value);
    }

    /** Points the installed package file at a new zip holding META-INF/channel. */
    private void packageChannel(String channel) throws Exception {
        File apk = File.createTempFile("demo", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/channel"));
            zip.write(channel.getBytes(StandardCharsets.UTF_8));
        }
        // The HumeSDK stub reads the channel from this path of the app's own ApplicationInfo.
        app.getApplicationInfo().sourceDir = apk.getPath();
    }
}
