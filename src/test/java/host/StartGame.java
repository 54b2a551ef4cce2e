/*
 * Runs the game under Robolectric. Host.startGame launches it, agrees to the protocol and waits
 * for the player page; the test then reports a running state, asks for login data, and prints the
 * page url, the preload path and each call sent to the page.
 */
package host;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start command of the game: README "Start". Signs in the account -Dsy.account and plays the page. */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void start() throws Exception {
        Host.startGame();
        EgretNativeAndroid player = EgretNativeAndroid.last;
        player.fromPage("@onState", "{\"state\":\"running\"}");
        player.fromPage("sendToNative", "{\"action\":\"getLoginData\"}");
        System.out.println("player page: " + player.url);
        System.out.println("preload path: " + player.config.preloadPath);
        // Takes the same lock as Host.toPage while walking the list of page calls.
        synchronized (player.toPage) {
            for (String[] call : player.toPage) {
                System.out.println("page was given " + call[0] + ": " + call[1]);
            }
        }
    }
}
