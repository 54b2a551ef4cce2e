/*
 * Checks for and installs a new build of the running app. doUpdate sets the target file path and
 * opens a confirmation dialog. Choosing download opens a progress dialog and starts a background
 * thread that queues a single FileDownloader task. The listener's callbacks post messages to
 * mHandler, which drives the progress bar and dismisses the dialog. After a finished download, the
 * archive's package name and signatures are compared with the installed app before the system
 * installer is launched.
 */
package com.dalvebex.wstl2.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.wxxdcq.tywxd.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 软件包更新类。
 */

public class  UpdateSelf {
	/**
	 * Static, so the path set by doUpdate is shared by every instance.
	 */
	private static String TAG="HotUpdate" ;
	private static String savePath = ""; // 软件包保存路径
	private static String saveFileName = "testUpdateSelf.apk";


	/**
	 * Used for dialogs, toasts, the package manager and starting the installer.
	 */
	private Context mContext;
	private ProgressBar mProgress;
	private AlertDialog noticeDialog; // 几个对话框
	private Dialog downloadDialog;
	/**
	 * Percentage from 0 to 100, written on the download callback thread and read when DOWN_UPDATE
	 * is handled.
	 */
	private int progress; //进度条
	private Thread mDownLoadThread;  //  下载线程
	/**
	 * Replaced on each run; callbacks whose task carries a different listener are ignored.
	 */
	private FileDownloadListener mDownloadListener;

	private String updateMsg = "有最新的软件包哦，亲快下载吧~";
	private String apkUrl = "http://cdn.updates.example/tri1/test.apk";

	/**
	 * Never read in this class.
	 */
	private boolean interceptFlag = false;

	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private static final int DOWN_ERR = 3;

	public UpdateSelf(Context context) {
		this.mContext = context;
	}

	/**
	 * Built without an explicit Looper, so it binds to the looper of the thread that creates
	 * UpdateSelf. That thread should be the UI thread, because the handler touches views and shows
	 * toasts.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case DOWN_UPDATE:
					mProgress.setProgress(progress);
					break;
				case DOWN_OVER:
					downloadDialog.dismiss();
					Toast.makeText(mContext,"下载成功！",Toast.LENGTH_SHORT).show();
					installApk();
					break;
				case DOWN_ERR:
					downloadDialog.dismiss();
					Toast.makeText(mContext,"下载失败，请检查网络和存储空间！",Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
		}
	};

	private FileDownloadListener createLis(){
		return new FileDownloadListener() {
			@Override
			protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
				// Only acts on tasks created with the current listener, so callbacks from an
				// earlier run's task cannot move the bar or start an install.
				if (task.getListener() != mDownloadListener) {
					return;
				}

				Log.d(TAG, "pending:" + task.getTag() + " threadId:" + Thread.currentThread().getName());
			}

			@Override
			protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
				super.connected(task, etag, isContinue, soFarBytes, totalBytes);
				if (task.getListener() != mDownloadListener) {
					return;
				}

				Log.d(TAG, "connected:" + task.getTag() + " threadId:" + Thread.currentThread().getName());
			}

			@Override
			protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
				if (task.getListener() != mDownloadListener) {
					return;
				}

				Log.d(TAG, "progress:" + soFarBytes + "/" + totalBytes );
				// The cast to float avoids integer division. For example, 512000 of 2048000 bytes
				// gives 0.25 × 100 = 25.
				progress = (int) (((float)soFarBytes/totalBytes)*100);
				mHandler.sendEmptyMessage(DOWN_UPDATE);
			}

			@Override
			protected void blockComplete(BaseDownloadTask task) {
				if (task.getListener() != mDownloadListener) {
					return;
				}
			}

			@Override
			protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
				super.retry(task, ex, retryingTimes, soFarBytes);
				if (task.getListener() != mDownloadListener) {
					return;
				}
			}

			@Override
			protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
				if (task.getListener() != mDownloadListener) {
					return;
				}
			}

			@Override
			protected void completed(BaseDownloadTask task) {
				if (task.getListener() != mDownloadListener) {
					return;
				}
				mHandler.sendEmptyMessage(DOWN_OVER);
			}

			@Override
			protected void error(BaseDownloadTask task, Throwable e) {
				if (task.getListener() != mDownloadListener) {
					return;
				}
				e.printStackTrace();
				mHandler.sendEmptyMessage(DOWN_ERR);
			}

			@Override
			protected void warn(BaseDownloadTask task) {
				// Handled like a normal completion, so installApk still checks that the file
				// exists and is correctly signed before installing.
				if (task.getListener() != mDownloadListener) {
					return;
				}
				mHandler.sendEmptyMessage(DOWN_OVER);
			}
		};
	}

	/**
	 * localPath is joined to the file name directly, so it must end with a separator. For example,
	 * "/data/x/" gives "/data/x/testUpdateSelf.apk". getName drops any folder set by a previous
	 * call, so calling again with the same path gives the same result.
	 */
	public void doUpdate(String localPath){
		savePath = localPath;
		saveFileName = savePath + new File(saveFileName).getName();
		showNoticeDialog();
	}


	private void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("版本更新");
		builder.setMessage(updateMsg);
		// Not cancelable, so the dialog closes only through its two buttons.
		builder.setCancelable(false);

		builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showDownloadDialog();
			}
		});

		builder.setNegativeButton("以后再说",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		noticeDialog = builder.create();
		noticeDialog.show();
	}

	private void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("版本更新中。。。");

		final LayoutInflater inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(R.layout.activity_updateprogress, null);
		// mProgress and downloadDialog must be set before downloadApk runs, because the handler
		// uses both when download messages arrive.
		mProgress = v.findViewById(R.id.progress);

		builder.setCancelable(false);

		builder.setView(v);
		downloadDialog = builder.create();
		downloadDialog.show();
		downloadApk();
	}

	private Runnable mdownApkRunnable = new Runnable() {
		@Override public void run() {
			File apkfile = new File(saveFileName);
			// Removes any earlier file at the target path before the new download writes there.
			if (apkfile.exists()) {
				apkfile.delete();
			}

			mDownloadListener = createLis();

			final FileDownloadQueueSet queueSet = new FileDownloadQueueSet(mDownloadListener);
			final List<BaseDownloadTask> tasks = new ArrayList<>();
			int taskId = 0;
			// 时间戳参数避免取到缓存的旧包
			String apkUrlFull =apkUrl+"?v="+(new Date().getTime() ) ;
			Log.d(TAG,"url:"+apkUrlFull);
			Log.d(TAG,"target:"+saveFileName);
			final BaseDownloadTask task = FileDownloader.getImpl().create(apkUrlFull);
			tasks.add(task.setTag(taskId++).setPath(saveFileName));

			// Up to three automatic retries before the error callback posts DOWN_ERR.
			queueSet.setAutoRetryTimes(3);
			queueSet.downloadTogether(tasks);
			queueSet.start();
		}
	};

	private void downloadApk() {
		mDownLoadThread = new Thread(mdownApkRunnable);
		mDownLoadThread.start();
	}

	private void installApk() { //安装软件
		Log.d(TAG,"installApk ===============================");
		File apkfile = new File(saveFileName);
		// A missing file is a silent no-op: no toast and no installer.
		if (!apkfile.exists()) {
			return;
		}
		// A wrong package name or signature deletes the file and shows the same failure toast as a
		// download error.
		if (!matchesInstalledSignature(apkfile)) {
			Log.e(TAG, "installApk package or signature mismatch:" + saveFileName);
			apkfile.delete();
			Toast.makeText(mContext,"下载失败，请检查网络和存储空间！",Toast.LENGTH_SHORT).show();
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
			i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			Uri contentUri = FileProvider.getUriForFile(mContext, "com.liulishuo.filedownloader.fileProvider", new File(saveFileName));
			i.setDataAndType(contentUri, "application/vnd.android.package-archive");
		}else {
			i.setDataAndType(Uri.fromFile(new File(saveFileName)), "application/vnd.android.package-archive");
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		mContext.startActivity(i);
	}

	/**
	 * Returns true only when the archive parses, carries signatures, has the running app's package
	 * name, and its signature array equals the installed one element by element in order. Any
	 * exception counts as a mismatch.
	 */
	private boolean matchesInstalledSignature(File apkfile) {
		try {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || !mContext.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo self = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
			return self.signatures != null && Arrays.equals(self.signatures, archive.signatures);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}


}
