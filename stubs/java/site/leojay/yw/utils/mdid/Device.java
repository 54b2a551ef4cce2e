/* Stand-in for the device-ID (MDID/OAID) service of site.leojay.yw.utils, which cannot be had here:
 * its init keeps the application and the OAID it answers is the device's ANDROID_ID, or a random id
 * kept in SharedPreferences where the device has none. */
package site.leojay.yw.utils.mdid;

import android.app.Application;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.lang.reflect.InvocationTargetException;
import java.util.UUID;

/** The device-ID service. */
public class Device {

    private static volatile Application application;

    /** Starts the service for the application; the real one loads it by reflection, hence the throws. */
    public static void mdidInit(Application application)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Device.application = application;
    }

    /** The device's OAID; null before mdidInit. */
    public static String oaid() {
        if (application == null) {
            return null;
        }
        String id = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null) {
            SharedPreferences sp = application.getSharedPreferences("mdid", 0);
            id = sp.getString("uuid", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                sp.edit().putString("uuid", id).apply();
            }
        }
        return id;
    }
}
