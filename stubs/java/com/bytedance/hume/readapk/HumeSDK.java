/*
 * Stand-in for the outside library com.bytedance hume readapk (not served by any registry): reads the
 * channel stored in the installed package file as the zip entry META-INF/channel (no signing-block parsing).
 */
package com.bytedance.hume.readapk;

import android.content.Context;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Channel of the installed package. */
public class HumeSDK {

    /** The trimmed text of META-INF/channel in the package file, or null when there is none. */
    public static String getChannel(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            ZipEntry entry = apk.getEntry("META-INF/channel");
            if (entry == null) {
                return null;
            }
            try (InputStream in = apk.getInputStream(entry)) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
