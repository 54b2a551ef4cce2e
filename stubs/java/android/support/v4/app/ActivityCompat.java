/* Replacement for the outside library android.support.v4 (not served by any registry): ActivityCompat, handing on to the framework. */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

/** Permission helpers. */
public class ActivityCompat {

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this process. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /** Asks the user; the answer comes to the activity's onRequestPermissionsResult. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Needs API 23, unlike the library's fallback.
        activity.requestPermissions(permissions, requestCode);
    }
}
