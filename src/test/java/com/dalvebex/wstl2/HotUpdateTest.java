/*
 * Tests the hot update that the page starts with a startHot action. Each test first unzips the
 * preload data, then serves hotfix files and a zipped version list from the local CDN folder, and
 * checks the unzip folder and the saved local version file. @Before wipes the hotfix folder,
 * grants storage permissions, starts the game and turns hot update on. @After turns it off again,
 * because GlobalData is static and later tests see it. The helpers from PreloadTest count page
 * calls from a mark, so each run's states are read apart from earlier runs in the same test.
 */
package com.dalvebex.wstl2;

import static com.dalvebex.wstl2.PreloadTest.calls;
import static com.dalvebex.wstl2.PreloadTest.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class HotUpdateTest {

	/**
	 * The game fetches its hot update files from hotfix/ under this CDN path.
	 */
	private static final File HOTFIX = new File(Host.CDN, "newszwxgv1/hotfix");
	private String dir;

	@Before
	public void start() throws Exception {
		// Wiping the folder first keeps files and version lists served by an earlier test out of
		// this one.
		GlobalUtils.delAllDir(HOTFIX);
		HOTFIX.mkdirs();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Host.startGame();
		// With this flag off, startHot finishes at once without updating, as the last test shows.
		GlobalData.useHotUpdate = true;
		// local() and the file checks resolve keys against this folder, which is the one preload
		// unzips into.
		dir = Preload.getInst().unZipPath;
	}

	@After
	public void reset() {
		GlobalData.useHotUpdate = false;
	}

	/** Puts {@code text} on the CDN as hotfix/{@code key} and gives its version line. */
	private static String serve(String key, String svnV, String text) throws Exception {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		File file = new File(HOTFIX, key);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), bytes);
		// %032x pads the MD5 to 32 hex digits, because BigInteger drops leading zeros: a digest
		// starting with byte 0x0a gives "0a…", not "a…".
		String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
		// The line reads key=svnV,md5,size,flag. For example, serve("js/main.min.js", "2", "var
		// main = 2;") gives "js/main.min.js=2,<md5>,13,0", since the text is 13 bytes.
		return key + "=" + svnV + "," + md5 + "," + bytes.length + ",0";
	}

	/** Serves hotfix/hotfixVersions.zip listing {@code lines}. */
	private static void versions(String... lines) throws Exception {
		// The zip holds one entry, hotfixVersions.txt, with one line per file. try-with-resources
		// closes the stream, so the zip is complete before the game fetches it.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(HOTFIX, "hotfixVersions.zip")))) {
			zip.putNextEntry(new ZipEntry("hotfixVersions.txt"));
			zip.write(String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Sends startHot and waits for the finish or error; gives the states sent since. */
	private static List<String> hot() throws Exception {
		// Taking the mark before sending means only this run's finish, error and state calls are
		// counted.
		int mark = EgretNativeAndroid.last.toPage.size();
		send("{\"action\":\"startHot\",\"ver\":\"7\"}");
		// The wait ends on either a finish or an error, and the assertion after it fails on any
		// error, so callers only read states from a run that succeeded.
		Host.waitFor("the hot update's end",
				() -> calls("onHotUpdateFinish", mark).size() + calls("onHotUpdateError", mark).size() > 0);
		assertTrue(calls("onHotUpdateError", mark).toString(), calls("onHotUpdateError", mark).isEmpty());
		return calls("onHotUpdateState", mark);
	}

	private void preload() throws Exception {
		send("{\"action\":\"startUpdate\"}");
		// Counting from 0 works because each test ends a preload only once before this wait.
		Host.waitFor("onPreloadEnd", () -> !calls("onPreloadEnd", 0).isEmpty());
	}

	private String local(String key) throws Exception {
		return Files.readString(new File(dir, key).toPath());
	}

	@Test
	public void startHotDownloadsNewAndChangedFilesThenNothing() throws Exception {
		preload();
		// This line carries the local file's own bytes, so its MD5 matches what preload unzipped
		// and it needs no download.
		String same = serve("resource/default.res.json", "1", local("resource/default.res.json"));
		String changed = serve("js/main.min.js", "2", "var main = 2;");
		String added = serve("assets/ui/new.json", "2", "{\"new\":1}");
		// A final 1 instead of 0 leaves this file out: it is not downloaded and its line is not
		// saved.
		String later = serve("assets/later.png", "2", "png").replaceFirst(",0$", ",1");
		versions(same, changed, added, later);

		List<String> states = hot();
		assertEquals(List.of("1", "2", "3", "4"), states.subList(0, 4));
		assertEquals("var main = 2;", local("js/main.min.js"));
		assertEquals("{\"new\":1}", local("assets/ui/new.json"));
		assertFalse(new File(dir, "assets/later.png").exists());
		List<String> saved = Files.readAllLines(new File(dir, GlobalData.localPreloadVersion).toPath());
		// The saved file lists every served line except the flagged one, in no fixed order, so it
		// is sorted. Sorted, the keys run assets…, js…, resource….
		assertEquals(List.of(added, changed, same), saved.stream().sorted().toList());

		// Nothing changed but a file no longer listed: no download step, that file deleted.
		versions(same, changed, later);
		// The second run downloads nothing, so the states stop at 3 instead of 4.
		assertEquals(List.of("1", "2", "3"), hot());
		assertFalse(new File(dir, "assets/ui/new.json").exists());
		assertEquals("var main = 2;", local("js/main.min.js"));
		// Only the same and changed lines remain; the flagged line is still left out.
		assertEquals(2, Files.readAllLines(new File(dir, GlobalData.localPreloadVersion).toPath()).size());
	}

	@Test
	public void servedFileWithOtherMd5IsDeletedAsAnError() throws Exception {
		preload();
		String good = serve("a.txt", "1", "good");
		// The listed MD5 is replaced with 32 zeros, so the downloaded bytes never match it.
		String bad = serve("b.txt", "1", "bad!").replaceFirst(",[0-9a-f]{32},", "," + "0".repeat(32) + ",");
		versions(good, bad);

		List<String> states = hot();
		// The regex admits exactly two fifth states, 4|1|0|0|2 and 4|0|0|1|2; either one passes.
		assertTrue(states.toString(), states.get(4).matches("4\\|(1\\|0\\|0|0\\|0\\|1)\\|2"));
		assertEquals("good", local("a.txt"));
		assertFalse(new File(dir, "b.txt").exists());
		// Only the good file's line is saved; the rejected file leaves no line.
		assertEquals(List.of(good), Files.readAllLines(new File(dir, GlobalData.localPreloadVersion).toPath()));
	}

	@Test
	public void startHotEndsWithoutUpdateWhenItCannotRun() throws Exception {
		// No preload folder: finish one second later.
		long begin = System.currentTimeMillis();
		send("{\"action\":\"startHot\"}");
		// Right after the send nothing has finished yet; the finish comes about a second later.
		assertTrue(calls("onHotUpdateFinish", 0).isEmpty());
		Host.waitFor("onHotUpdateFinish", () -> !calls("onHotUpdateFinish", 0).isEmpty());
		assertTrue(System.currentTimeMillis() - begin >= 1000);

		// No version zip on the CDN: error 2.
		preload();
		// The mark is taken after preload, so the preload's own calls are not counted.
		int mark = EgretNativeAndroid.last.toPage.size();
		send("{\"action\":\"startHot\",\"ver\":\"7\"}");
		Host.waitFor("onHotUpdateError", () -> !calls("onHotUpdateError", mark).isEmpty());
		assertEquals(List.of("2"), calls("onHotUpdateError", mark));
		assertTrue(calls("onHotUpdateFinish", mark).isEmpty());

		// Hot update off: finish at once.
		GlobalData.useHotUpdate = false;
		send("{\"action\":\"startHot\",\"ver\":\"7\"}");
		// This is checked with no wait: when hot update is off, the finish is sent during the send
		// itself. The error run before it sent no finish, so the count is 1.
		assertEquals(1, calls("onHotUpdateFinish", mark).size());
	}
}
