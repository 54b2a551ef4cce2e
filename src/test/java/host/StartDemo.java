package host;

import com.torritor.fx.lib.demo.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/** The start command of the SDK demo screen: README "Start". Starts it, agrees to the protocol, logs in. */
@RunWith(RobolectricTestRunner.class)
public class StartDemo {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        MainActivity activity = Host.launch(MainActivity.class).get();
        StandInServer server = Host.server();
        Host.waitFor("the SDK info", () -> ShadowLog.getLogsForTag(MainActivity.TAG).size() > 0);
        // Host.click walks the whole decor view tree for a Button whose text is exactly 登录.
        Host.click(activity.getWindow().getDecorView(), "登录");
        Host.waitFor("the role upload after the second verification", () -> server.received.containsKey("/role/upload"));
        System.out.println("FX API was given oauth/token " + server.received.get("/oauth/token")
                + " and role/upload " + server.received.get("/role/upload"));
    }
}
