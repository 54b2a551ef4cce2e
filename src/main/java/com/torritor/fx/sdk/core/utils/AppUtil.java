package com.torritor.fx.sdk.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.torritor.fx.sdk.core.listener.RequestOAIDCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import site.leojay.yw.utils.mdid.Device;

/**
 * Static helpers of the FX layer.
 */
public final class AppUtil {

    private AppUtil() {
    }

    public static String toJson(Object object) {
        // A new Gson per call; with its defaults, null fields are left out of the JSON.
        return new Gson().toJson(object);
    }

    /**
     * 32-char lower-case hex MD5 of the UTF-8 bytes.
     */
    public static String md5(String text) {
        try {
            // text must not be null, or getBytes throws NullPointerException.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the value non-negative and %032x keeps leading zeros, so the result
            // is always 32 chars.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Parses a JSON object; null when the text is not one.
     */
    public static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A JSON object holding one entry.
     */
    public static JSONObject json(String key, Object value) {
        JSONObject object = new JSONObject();
        try {
            // A null value leaves the key absent; on a JSONException, such as a NaN number, the
            // object comes back empty.
            object.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * The application meta-data value as text (numbers included), def when absent.
     */
    public static String getMetaData(Context context, String key, String def) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            // Numeric meta-data come back through toString, e.g. an int 10 gives "10".
            return value == null ? def : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return def;
        }
    }

    /**
     * Finishes the activity and ends the process.
     */
    public static void exitApp(Activity activity) {
        activity.finish();
        // The process ends at once, so callbacks that finish would trigger may not run.
        Process.killProcess(Process.myPid());
    }

    /**
     * The first non-loopback IPv4 address of this device, else 127.0.0.1.
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(network.getInetAddresses())) {
                    // IPv6 and loopback addresses are skipped; "first" follows the order the
                    // system lists them.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "127.0.0.1";
    }

    /**
     * Retrofit with Gson on baseUrl; callbacks run on the main thread, as on a device.
     */
    public static Retrofit makeRetrofit(String baseUrl) {
        // baseUrl must end in "/", or Retrofit rejects it; callbacks are posted to the main
        // thread.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(AppUtil::runOnMain)
                .build();
    }

    /**
     * Calls back once, on the main thread, with the device's OAID.
     */
    public static void getDeviceId(Context context, RequestOAIDCallback callback) {
        String deviceId = Device.oaid();
        runOnMain(() -> callback.invoke(deviceId));
    }

    private static void runOnMain(Runnable runnable) {
        // Always posts, even from the main thread, so the runnable never runs inline.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static class TimeUtil {

        /**
         * Parses "yyyy-MM-dd"; null when the text is empty or not such a date.
         */
        public static Date forDate(String text) {
            if (TextUtils.isEmpty(text)) {
                return null;
            }
            try {
                // A new format per call, as SimpleDateFormat is not thread-safe; it is lenient, so
                // month 13 rolls into the next year, and trailing text is ignored.
                return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(text);
            } catch (ParseException e) {
                return null;
            }
        }
    }
}
