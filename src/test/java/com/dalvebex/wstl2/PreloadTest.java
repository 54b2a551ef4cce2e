/*
 * Tests startUpdate, which unzips the preload data into a folder named after the CDN path and
 * records the resource version there. Also tests the early ends when storage permission is
 * missing. The version file decides what a later startUpdate does. If the version is the same, it
 * ends at once. If the version is different or the file is empty, the folder is wiped and unzipped
 * again. The calls and send helpers are static so that HotUpdateTest can reuse them.
 */
package com.dalvebex.wstl2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class PreloadTest {

	@After
	public void reset() {
		// The permission test turns hot update on, and the flag is static.
		GlobalData.useHotUpdate = false;
	}

	/** The page's calls named {@code name} since call number {@code from}. */
	static List<String> calls(String name, int from) {
		List<String> values = new ArrayList<>();
		List<String[]> all = EgretNativeAndroid.last.toPage;
		// The list is locked while it is read because the game's threads append to it; a subList
		// view would fail if the list changed during the loop.
		synchronized (all) {
			// call[0] is the call's name and call[1] its value. If from equals the list's size,
			// nothing is read.
			for (String[] call : all.subList(from, all.size())) {
				if (call[0].equals(name)) {
					values.add(call[1]);
				}
			}
		}
		return values;
	}

	static void send(String json) {
		EgretNativeAndroid.last.fromPage("sendToNative", json);
	}

	@Test
	public void startUpdateUnzipsDataOnceForItsVersion() throws Exception {
		// Without these permissions, both actions end at once, as the second test shows.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Host.startGame();
		send("{\"action\":\"startUpdate\"}");
		Host.waitFor("onPreloadEnd", () -> !calls("onPreloadEnd", 0).isEmpty());
		assertEquals(List.of("1"), calls("onPreloadBegin", 0));
		List<String> progress = calls("onPreloadProgress", 0);
		// There must be more than one progress value, and the last one must be 100.
		assertTrue(progress.toString(), progress.size() > 1 && progress.get(progress.size() - 1).equals("100"));
		String dir = Preload.getInst().unZipPath;
		assertTrue(dir, dir.endsWith("/preload/https/cdn.game.example/newszwxgv1/"));
		assertTrue(new File(dir, "resource/default.res.json").isFile());
		assertTrue(new File(dir, "js/main.min.js").isFile());
		// The version file holds GlobalData.resVer, and later runs compare against it.
		assertEquals(GlobalData.resVer, Files.readString(new File(dir, GlobalData.resVerFileName).toPath()));

		// Same version: ends at once, nothing wiped or unzipped again.
		File mine = new File(dir, "mine.txt");
		Files.writeString(mine.toPath(), "kept");
		// Calls are counted from this mark, so the first run's end does not count.
		int mark = EgretNativeAndroid.last.toPage.size();
		send("{\"action\":\"startUpdate\"}");
		// The end is counted with no wait, because a matching version ends during the send itself.
		assertEquals(1, calls("onPreloadEnd", mark).size());
		assertTrue(calls("onPreloadBegin", mark).isEmpty());
		assertTrue(mine.exists());

		// Another version: wiped and unzipped again.
		GlobalData.resVer = "4";
		try {
			send("{\"action\":\"startUpdate\"}");
			Host.waitFor("second onPreloadEnd", () -> calls("onPreloadEnd", mark).size() == 2);
			assertFalse(mine.exists());
			assertEquals("4", Files.readString(new File(dir, GlobalData.resVerFileName).toPath()));

			// An empty version file, as an interrupted write leaves it: unzipped again.
			Files.writeString(new File(dir, GlobalData.resVerFileName).toPath(), "");
			send("{\"action\":\"startUpdate\"}");
			Host.waitFor("third onPreloadEnd", () -> calls("onPreloadEnd", mark).size() == 3);
			// Two begins since the mark: one for version 4 and one for the emptied file.
			assertEquals(2, calls("onPreloadBegin", mark).size());
			assertEquals("4", Files.readString(new File(dir, GlobalData.resVerFileName).toPath()));
		} finally {
			GlobalData.resVer = "3";
		}
	}

	@Test
	public void withoutWritePermissionUpdateAndHotEndAtOnce() throws Exception {
		// No permissions are granted here, unlike in the first test.
		Host.startGame();
		GlobalData.useHotUpdate = true;
		send("{\"action\":\"startUpdate\"}");
		send("{\"action\":\"startHot\",\"ver\":\"1\"}");
		// Both ends arrive during the sends themselves, and no preload folder is created.
		assertEquals(1, calls("onPreloadEnd", 0).size());
		assertEquals(1, calls("onHotUpdateFinish", 0).size());
		assertTrue(calls("onPreloadBegin", 0).isEmpty());
		assertFalse(new File(Preload.getInst().unZipPath).exists());
	}
}
