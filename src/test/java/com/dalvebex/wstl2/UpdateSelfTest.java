/*
 * Runs the self update through UpdateSelf.doUpdate against a file served on the local CDN that is
 * not a package. It checks the notice dialog, the progress dialog and the toasts shown along the
 * way. Choosing later only closes the notice. Choosing update downloads the file to a fixed name
 * in the given folder, then rejects and deletes it. A missing file on the CDN shows the failure
 * toast, and in both cases the progress dialog closes.
 */
package com.dalvebex.wstl2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.content.FileProvider;

import com.dalvebex.wstl2.update.UpdateSelf;
import com.wxxdcq.tywxd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import host.Host;

/** The self update, started by its public call. */
@RunWith(RobolectricTestRunner.class)
public class UpdateSelfTest {

	@Test
	public void downloadedFileThatIsNotThisAppIsRejectedAndLaterCloses() throws Exception {
		MainActivity activity = Host.startGame();
		File served = new File(Host.CDN, "tri1/test.apk");
		served.getParentFile().mkdirs();
		// These bytes are not a package, so the downloaded file fails its check.
		Files.write(served.toPath(), "not a package".getBytes(StandardCharsets.UTF_8));
		// The folder ends in "/", and the file is saved in it as testUpdateSelf.apk.
		String folder = activity.getFilesDir().getPath() + "/";
		File saved = new File(folder, "testUpdateSelf.apk");

		// 以后再说 only closes the notice
		new UpdateSelf(activity).doUpdate(folder);
		AlertDialog later = ShadowAlertDialog.getLatestAlertDialog();
		later.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.waitFor("the notice to close", () -> !later.isShowing());
		// Choosing later opens no other dialog.
		assertEquals(later, ShadowAlertDialog.getLatestAlertDialog());

		// a second call downloads to the same file
		new UpdateSelf(activity).doUpdate(folder);
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(notice.isShowing());
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.waitFor("the notice to close", () -> !notice.isShowing());
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		// The progress dialog is the one holding the R.id.progress view.
		assertNotNull(progress.findViewById(R.id.progress));

		Host.waitFor("the download", () -> ShadowToast.showedToast("下载成功！"));
		// The download succeeds, but the file is then rejected, so the failure toast comes after
		// the success toast.
		assertEquals("下载失败，请检查网络和存储空间！", ShadowToast.getTextOfLatestToast());
		assertFalse(progress.isShowing());
		// The HotUpdate log records "target:" followed by the download path, which is the saved
		// file's path.
		assertTrue(ShadowLog.getLogsForTag("HotUpdate").stream().anyMatch(l -> l.msg.equals("target:" + saved.getPath())));
		// The rejected file is deleted.
		assertFalse(saved.exists());
		// the install intent would share the file through the manifest's provider
		assertEquals("content://com.liulishuo.filedownloader.fileProvider/files/testUpdateSelf.apk",
				FileProvider.getUriForFile(activity, "com.liulishuo.filedownloader.fileProvider", saved).toString());

		// a failed download closes the progress too
		served.delete();
		// Resetting the toasts stops the earlier failure toast from ending the next wait.
		ShadowToast.reset();
		new UpdateSelf(activity).doUpdate(folder);
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The progress dialog has opened once the latest dialog is no longer the notice.
		Host.waitFor("the progress", () -> ShadowAlertDialog.getLatestAlertDialog() != again);
		AlertDialog failing = ShadowAlertDialog.getLatestAlertDialog();
		Host.waitFor("the failure", () -> ShadowToast.showedToast("下载失败，请检查网络和存储空间！"));
		assertFalse(failing.isShowing());
	}
}
