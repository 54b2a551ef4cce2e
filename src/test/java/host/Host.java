package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dalvebex.wstl2.MainActivity;
import com.torritor.sy.channel.ChannelSdk;
import com.torritor.sy.sdk.plugin.propocol.view.UserProtocolActivity;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Plays the user's and the page's part in a run under Robolectric. */
public final class Host {

    /**
     * The path is relative to the directory the tests run in.
     */
    public static final File CDN = new File("target/cdn");

    /** The game activity the last startGame launched. */
    public static ActivityController<MainActivity> game;

    private Host() {
    }

    /** The stand-in server, serving target/cdn, checking signs with the manifest's game secret. */
    public static StandInServer server() throws Exception {
        // This is the page the server hands out for the game; every call writes it again.
        File page = new File(CDN, "newszwxgv1/native2.html");
        page.getParentFile().mkdirs();
        Files.write(page.toPath(), "<html><body>game</body></html>".getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        // This throws a NullPointerException when the manifest lacks XX_GAME_SECRET; toString also
        // accepts a non-string value.
        String secret = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.get("XX_GAME_SECRET").toString();
        return StandInServer.start(CDN, secret);
    }

    /** Runs the main looper until the condition holds, for at most 15 s. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // This is wall-clock time, not the looper's clock, so slow background work counts against
        // the 15 s.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Queued main-thread work runs first, so a condition set by a posted task is seen on
            // this pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that holds on the last
            // pass still succeeds.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** Opens the user protocol screen that {@code from} started and presses the button with {@code text}. */
    public static void answerProtocol(Activity from, String text) {
        // This takes the intent off the started-activity queue, so a second call looks at the next
        // one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !UserProtocolActivity.class.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("no user protocol screen: " + intent);
        }
        // setup runs create, start and resume, so the buttons exist before the click.
        Activity protocol = Robolectric.buildActivity(UserProtocolActivity.class, intent).setup().get();
        click(protocol.getWindow().getDecorView(), text);
    }

    /** Clicks the button showing {@code text} under {@code root}. */
    public static boolean click(View root, String text) {
        // The text must match exactly; a matching button without a click listener returns false
        // and the search goes on.
        if (root instanceof Button && text.contentEquals(((Button) root).getText())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // The search is depth first in child order, and the first button that takes the click
            // wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                if (click(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Starts the server and the activity as its launcher does, and agrees to the protocol it shows. */
    public static <T extends Activity> ActivityController<T> launch(Class<T> type) throws Exception {
        server();
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        // This runs the posted work that starts the protocol screen, so answerProtocol finds its
        // intent.
        shadowOf(Looper.getMainLooper()).idle();
        answerProtocol(controller.get(), "同意");
        return controller;
    }

    /** Launches the game and waits for the player's page. */
    public static MainActivity startGame() throws Exception {
        // It is cleared so the wait sees the player of this launch, not one left over from before.
        EgretNativeAndroid.last = null;
        game = launch(MainActivity.class);
        waitFor("the game page", () -> EgretNativeAndroid.last != null && EgretNativeAndroid.last.url != null);
        return game.get();
    }

    /** How often the channel SDK was asked to sign in. */
    public static int logins() {
        // This counts every login in ChannelSdk.calls; nothing here resets it between runs.
        return (int) ChannelSdk.calls.stream().filter("login"::equals).count();
    }

    /** The last value the game sent to the page's function {@code name}, or null. */
    public static String toPage(String name) {
        String value = null;
        synchronized (EgretNativeAndroid.last.toPage) {
            // The last matching call wins; EgretNativeAndroid.last must already be set.
            for (String[] call : EgretNativeAndroid.last.toPage) {
                if (call[0].equals(name)) {
                    value = call[1];
                }
            }
        }
        return value;
    }
}
