/*
 * Runs one hot update pass. It loads the local version list, then downloads and unzips the
 * server's list, compares the two, and downloads every changed file in one parallel queue.
 * doHotUpdate runs these steps in order and reports each step number, any error and the finish to
 * the activity on its UI thread. Each queued task carries its index into updateFiles as its tag,
 * and the listener checks the saved file's size and MD5, then records that index as ok, warn or
 * error. When the three lists cover every entry, the verified files are merged into curVersion, it
 * is saved, and clear resets the state for the next run.
 */
package com.dalvebex.wstl2.update;

import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.dalvebex.wstl2.GlobalData;
import com.dalvebex.wstl2.GlobalUtils;
import com.dalvebex.wstl2.MainActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class HotUpdate {
	private static HotUpdate _instance;

	/**
	 * Creates the single shared instance lazily on first call.
	 */
	public static HotUpdate getInst() {
		if (_instance == null) {
			_instance = new HotUpdate();
		}
		return _instance;
	}

	public static String TAG = "HotUpdate";
	private MainActivity mActivity;
	private String mLocalPath;
	private String url;
	/**
	 * Created once and then reused: doHotUpdate reloads it from disk on each run, and verified
	 * downloads are merged into it.
	 */
	private VersionFile curVersion;
	/**
	 * Server version list for the current run. It is null outside a run, and addVersionFile adds
	 * nothing while it is null.
	 */
	private VersionFile newVersion;

	/**
	 * 0 means idle and allows a new run. Values 1 to 4 follow the stages of doHotUpdate. 5 is set
	 * on finish, just before clear returns it to 0.
	 */
	public int curStep = 0;
	/**
	 * Failure code of the last run: 1 if the local list failed to load, 2 if the server list
	 * download or unzip failed, 3 if the unzipped server list failed to load.
	 */
	public int error = 0;


	//==============Download
	private ArrayList<FileVersionVo> updateFiles = new ArrayList<FileVersionVo>();
	/**
	 * Listener of the current queue. Callbacks from a task whose listener is not this one, from an
	 * earlier run or after clear, return early.
	 */
	private FileDownloadListener downloadListener;

	private FileDownloadListener createLis() {
		return new FileDownloadListener() {
			@Override
			protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
				if (task.getListener() != downloadListener) return;
				Log.d(TAG, "pending:" + task.getTag() + " threadId:" + Thread.currentThread().getName());
			}

			@Override
			protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
				super.connected(task, etag, isContinue, soFarBytes, totalBytes);
				if (task.getListener() != downloadListener) return;
				Log.d(TAG, "connected:" + task.getTag() + " threadId:" + Thread.currentThread().getName());
			}

			@Override
			protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
				if (task.getListener() != downloadListener) return;
			}

			@Override
			protected void blockComplete(BaseDownloadTask task) {
				if (task.getListener() != downloadListener) return;
			}

			@Override
			protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
				super.retry(task, ex, retryingTimes, soFarBytes);
				if (task.getListener() != downloadListener) return;
			}

			// Checks the saved file against the expected size and MD5. A missing file or a
			// mismatch counts as an error, and any file left on disk is deleted.
			@Override
			protected void completed(BaseDownloadTask task) {
				if (task.getListener() != downloadListener) {
					Log.d(TAG, "task.getListener() != downloadListener");
					return;
				}
				Log.d(TAG, "completed:" + task.getPath()+ " threadId:"+Thread.currentThread().getId());
				// The tag set in doDownLoadFile is the entry's index in updateFiles.
				FileVersionVo vo = updateFiles.get((Integer)task.getTag());
				boolean delFile=false;
				boolean fileOk = false;
				String filePath = task.getPath();
				try {
					File nFile = new File(filePath);
					boolean exist = nFile.exists();
					if (exist && nFile.isFile()) {
						// Size and MD5 must both match, so a file of the right size with different
						// content still fails.
						boolean size = GlobalUtils.getFileSize(nFile) == vo.size;
						String nmd5=GlobalUtils.fileMd5(filePath);
						boolean md5 = nmd5.equals(vo.md5);
						Log.d(TAG, " size:" + GlobalUtils.getFileSize(nFile)+"/"+vo.size + " md5:" + nmd5+"/"+vo.md5);

						if(size&&md5){
							fileOk=true;
						}

					}

					if (!fileOk) {
						if(exist){
							delFile = true;
						}
						if (delFile) {
							boolean del = nFile.delete();
							if (!del) {
								Log.d(TAG, "删不掉文件！！！" + filePath);
							}
						}
					}
				} catch (Exception e) {
					// An exception here leaves fileOk false, so the index still goes to errorList
					// and the run can still finish.
					Log.e(TAG, "completed:" + e.getMessage());
				}
				if(fileOk){
					okList.add((Integer)task.getTag());
				}else {
					errorList.add((Integer)task.getTag());
				}
				// The outcome is recorded before this call, so the totals can reach
				// updateFiles.size().
				checkEndAll();
			}

			@Override
			protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
				if (task.getListener() != downloadListener) return;
				Log.d(TAG, "paused:" + task.getTag());
			}

			@Override
			protected void error(BaseDownloadTask task, Throwable e) {
				// The task failed: any partial file is removed and the index is counted as an
				// error.
				if (task.getListener() != downloadListener) return;
				Log.d(TAG, "error:" + task.getTag() + e.getStackTrace()+" threadId:"+Thread.currentThread().getId());
				boolean delFile=false;
				String filePath = task.getPath();
				File nFile = new File(filePath);
				boolean exist = nFile.exists();
				if (exist) {
					delFile = true;
				}
				if (delFile) {
					boolean del = nFile.delete();
					if (!del) {
						Log.d(TAG, "删不掉文件！！！" + filePath);
					}
				}
				errorList.add((Integer)task.getTag());
				checkEndAll();
			}

			@Override
			protected void warn(BaseDownloadTask task) {
				// Handled like completed, except that a file matching size and MD5 goes to
				// warnList instead of okList.
				if (task.getListener() != downloadListener) return;
				Log.d(TAG, "warn:" + task.getTag()+" threadId:"+Thread.currentThread().getId());
				FileVersionVo vo = updateFiles.get((Integer)task.getTag());
				boolean delFile=false;
				String filePath = task.getPath();
				boolean fileOk = false;
				try {
					File nFile = new File(filePath);
					boolean exist = nFile.exists();
					if (exist && nFile.isFile()) {
						boolean size = GlobalUtils.getFileSize(nFile) == vo.size;
						boolean md5 = GlobalUtils.fileMd5(filePath).equals(vo.md5);
						Log.d(TAG, " size:" + GlobalUtils.getFileSize(nFile) + " md5:" + GlobalUtils.fileMd5(filePath));

						if(size&&md5){
							fileOk=true;
						}
					}

					if (!fileOk) {
						if(exist){
							delFile = true;
						}
						if (delFile) {
							boolean del = nFile.delete();
							if (!del) {
								Log.d(TAG, "删不掉文件！！！" + filePath);
							}
						}
					}
				} catch (Exception e) {
					Log.e(TAG, "warn:" + e.getMessage());
				}
				if(fileOk){
					warnList.add((Integer)task.getTag());
				}else {
					errorList.add((Integer)task.getTag());
				}
				checkEndAll();
			}
		};
	}

	private ArrayList<Integer> errorList = new ArrayList<Integer>();
	private ArrayList<Integer> warnList = new ArrayList<Integer>();
	private ArrayList<Integer> okList = new ArrayList<Integer>();
	/**
	 * Runs after each task outcome, and once directly when no task could be queued. Only the ok
	 * and warn entries are merged into curVersion; failed entries are not passed to it.
	 */
	private void checkEndAll(){
		Log.d(TAG, "checkEndAll errorList:"+errorList.size()+" warnList:"+warnList.size()+" okList:"+okList.size());
		if (updateFiles.size() == (errorList.size()+warnList.size()+okList.size())) {
			Map<String, FileVersionVo> updateV=new HashMap<String, FileVersionVo>();
			addVersionFile(updateV,warnList);
			addVersionFile(updateV,okList);
			curVersion.addVersionFile(updateV);//把下载好的文件加入当前列表
			onFinishHotUpdate();
		} else {
			// Progress text is step 4 followed by the counts, e.g. "4|1|0|5|10" after six of ten
			// files with one failure.
			String state="4|"+errorList.size()+"|"+warnList.size()+"|"+okList.size()+"|"+updateFiles.size();

			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mActivity.onHotUpdateState(state);
				}
			});
		}
	}
	/**
	 * Saves curVersion to the local list path and reports completion on the UI thread. clear then
	 * returns curStep to 0, so doHotUpdate can run again.
	 */
	private void onFinishHotUpdate(){
		Log.d(TAG,"热更结束=========================");
		curVersion.saveToFile(mLocalPath+ GlobalData.localPreloadVersion);
		curStep=5;
		if(mActivity!=null){
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mActivity.onHotUpdateFinish();
				}
			});
		}

		clear();
	}
	private void setStep(int s) {
		// Only a changed step is sent to the activity, as its number in text.
		if (s != curStep) {
			curStep = s;

			if(mActivity!=null){
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mActivity.onHotUpdateState(""+s);
					}
				});
			}

		}
	}




	/**
	 * Puts the entries at the given indexes into updateV by key. A later list overwrites an
	 * earlier one for the same key.
	 */
	private void addVersionFile(Map<String, FileVersionVo> updateV,ArrayList<Integer> flist){
		if(newVersion!=null){
			for(int i=0;i<flist.size();i++){
				FileVersionVo vo=updateFiles.get(flist.get(i));
				Log.d(TAG,"addVersionFile:"+vo.key+" v:"+vo.svnV);
				updateV.put(vo.key,vo);
			}
		}
	}


	/**
	 * Returns at once while a run is active. Everything up to queuing the downloads runs on the
	 * calling thread, including the blocking HTTP read in getNewVersion.
	 */
	public void doHotUpdate(String url, String local, String ver, MainActivity act) {
		if (curStep != 0) return;
		mActivity = act;
		Log.d(TAG,"开始热更 doHotUpdate============================== threadId:"+Thread.currentThread().getId());
		setStep(1);
		error = 0;
		mLocalPath = local;
		this.url = url;
		// The ver argument becomes a query parameter, e.g. ver 7 ends the URL with ?v=7.
		String newVersionPath = url+ GlobalData.preloadDLPath + GlobalData.preloadVersionZip + "?v=" + ver;

		if (curVersion == null) {
			curVersion = new VersionFile();
		}
		// Cleared first so that a failed run keeps no server list from before.
		newVersion = null;

		Log.d(TAG, "1.========================读取本地列表========================");
		//=========从本地读取版本列表文件
		if (curVersion.loadFromFile(mLocalPath + GlobalData.localPreloadVersion)) {
		} else {
			Log.e(TAG,"ERROR! curVersion.loadFromFile  =======================================");
			error = 1;
		}

		//=========验证文件列表
		if (error == 0) {
			Log.d(TAG, "2.========================检查文件列表========================");
			curVersion.checkAllFileExist(mLocalPath);

			setStep(2);
			Log.d(TAG, "3.========================加载服务器文件========================");
			//====寻找更新
			if (!getNewVersion(newVersionPath, mLocalPath + GlobalData.preloadVersionZip)) {
				Log.e(TAG, "ERROR! getNewVersion  =======================================");
				error = 2;
			} else {
				newVersion = new VersionFile();
				if (newVersion.loadFromFile(mLocalPath + GlobalData.preloadVersion)) {
				} else {
					Log.e(TAG, "ERROR! newVersion.loadFromFile  =======================================");
					error = 3;
				}

			}
		}
		if (error == 0) {
			setStep(3);
			Log.d(TAG, "4.========================比对版本========================");
			// After the comparison, the shared VersionFile.updateList is read as the set of files
			// to fetch.
			curVersion.compareVersion(newVersion, mLocalPath);

			Log.d(TAG, "5.========================删除不需要的文件========================");
			VersionFile.tryDeleteFile(mLocalPath);

			if(VersionFile.updateList.size()>0){
				setStep(4);
				doDownLoadFile();
			}else {
				// With nothing to fetch, the run finishes at once and still saves curVersion.
				onFinishHotUpdate();
			}
		}

		// On failure the state is reset first, so a new call is allowed, and then the error code
		// is shown on the UI thread.
		if (error != 0) {
			clear();
			final int showError=error;
			if(mActivity!=null){
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mActivity.onHotUpdateError(""+showError);
					}
				});
			}

		}
	}
	/**
	 * Resets the run state but keeps curVersion. Setting downloadListener to null makes callbacks
	 * from still-queued tasks return early.
	 */
	public void clear(){
		updateFiles.clear();
		warnList.clear();
		errorList.clear();
		okList.clear();
		downloadListener=null;
		newVersion=null;
		curStep = 0;
	}
	/**
	 * Builds one task per updateList entry, each tagged with its index in updateFiles and saved to
	 * mLocalPath plus its key.
	 */
	private void doDownLoadFile() {
		updateFiles.clear();
		warnList.clear();
		errorList.clear();
		okList.clear();
		downloadListener=createLis();
		FileDownloadQueueSet queueSet = new FileDownloadQueueSet(downloadListener);
		List<BaseDownloadTask> tasks = new ArrayList<BaseDownloadTask>();
		int i=0;
		for(Map.Entry<String, FileVersionVo> entry : VersionFile.updateList.entrySet()) {
			String fileName = entry.getKey();
			FileVersionVo fVerVo = entry.getValue();
			updateFiles.add(fVerVo);
			// A key that resolves outside mLocalPath still takes an index in updateFiles but goes
			// straight to errorList, so tags and indexes stay aligned.
			if (!isInsideLocalPath(fileName)) {
				Log.e(TAG, "target outside local path:" + fileName);
				errorList.add(i++);
				continue;
			}
			BaseDownloadTask task = FileDownloader.getImpl().create(url+ GlobalData.preloadDLPath + fileName + "?v=" + fVerVo.svnV);
			tasks.add(task.setTag(i++).setPath(mLocalPath + fileName));
			Log.d(TAG,"url:"+url + fileName + "?v=" + fVerVo.svnV );
			Log.d(TAG,"target:"+mLocalPath + fileName);
		}
		// If every entry was rejected, no callback will come, so checkEndAll is called here to end
		// the run.
		if (tasks.isEmpty()) {
			checkEndAll();
			return;
		}
		queueSet.disableCallbackProgressTimes(); // 由于是队列任务, 这里是我们假设了现在不需要每个任务都回调`FileDownloadListener#progress`, 我们只关注整个队列的完成量, 这样可以回调的次数更少
		// Each task is retried automatically up to three times before its error callback.
		queueSet.setAutoRetryTimes(3);
		// downloadTogether runs the tasks in parallel rather than one after another.
		queueSet.downloadTogether(tasks);
		queueSet.start();
	}


	/**
	 * Resolves both paths with getCanonicalPath, which removes ".." parts, and requires the target
	 * to start with the base plus a separator. For example, with base /data/x the key ../y
	 * resolves to /data/y and fails. An IOException counts as outside.
	 */
	private boolean isInsideLocalPath(String fileName) {
		try {
			String base = new File(mLocalPath).getCanonicalPath();
			// The trailing separator keeps a sibling path such as /data/x2 from matching base
			// /data/x.
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			String target = new File(mLocalPath + fileName).getCanonicalPath();
			return target.startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Downloads the zipped list to toPath, overwriting any old copy, then unzips it. Only HTTP 200
	 * counts as success; any other code or an exception returns false.
	 */
	private boolean getNewVersion(String curVerUrl, String toPath) {
		Log.d(TAG, "curVerUrl:" + curVerUrl);
		Log.d(TAG, "toPath:" + toPath);

		File file = new File(toPath);
		boolean isSuccess = false;
		InputStream is = null;
		FileOutputStream fos = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(curVerUrl);
			conn = (HttpURLConnection) url.openConnection();
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				is = conn.getInputStream();
				fos = new FileOutputStream(file, false);
				byte[] buffer = new byte[4096];
				int len;
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}
				isSuccess = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null)
					fos.close();
				if (is != null)
					is.close();
				if (conn != null)
					conn.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
				// A failure while closing also returns false, even after a full download.
				return false;
			}
		}
		if (isSuccess) {
			return unzip(file);
		} else {
			return false;
		}
	}

	/**
	 * Extracts every entry into the zip's own directory, then deletes the zip. A failure on any
	 * entry stops extraction and returns false, leaving earlier entries on disk and the zip in
	 * place.
	 */
	private boolean unzip(File target){
		int BUFFER = 4096; //这里缓冲区我们使用4KB，
		String strEntry; //保存每个zip的条目名称

		String destDirectory=target.getParent()+"/";
		try (FileInputStream fis = new FileInputStream(target.getAbsolutePath());
			 ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis))) {
			BufferedOutputStream dest = null; //缓冲输出流
			ZipEntry entry; //每个zip条目的实例

			while ((entry = zis.getNextEntry()) != null) {

				try {
					int count;
					byte data[] = new byte[BUFFER];
					strEntry = entry.getName();

					File entryFile = new File(destDirectory + strEntry);
					// 跳过解压到目标目录之外的条目
					if (!entryFile.getCanonicalPath().startsWith(new File(destDirectory).getCanonicalPath() + File.separator)) {
						continue;
					}
					File entryDir = new File(entryFile.getParent());
					if(strEntry.endsWith("/")) {//判断是否是文件夹
						entryFile.mkdirs();//若是文件夹则创建
						continue;
					}

					// Parent directories are created here because folder entries may come later or
					// be missing.
					if (!entryDir.exists()) {
						entryDir.mkdirs();
					}

					FileOutputStream fos = new FileOutputStream(entryFile);
					dest = new BufferedOutputStream(fos, BUFFER);
					while ((count = zis.read(data, 0, BUFFER)) != -1) {
						dest.write(data, 0, count);
					}
					dest.flush();
					dest.close();
				} catch (Exception ex) {
					ex.printStackTrace();
					if (dest != null) dest.close();
					return false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// The zip is deleted only after all entries succeed; the result of the delete is ignored.
		target.delete();//删除原始的zip文件
		return true;
	}

	/**
	 * 遍历所有文件，检查文件
	 */
	public void verifyAllFiles(String localPath){
		// Loads the local list only when none is held yet; if that load fails, nothing is checked.
		if (curVersion==null) {
			curVersion = new VersionFile();
			if (curVersion.loadFromFile(localPath + GlobalData.localPreloadVersion)) {
			} else {
				Log.e(TAG, "ERROR! curVersion.loadFromFile  =======================================");
				return;
			}
		}
		File file =new File(localPath);

		verifyAllFilesInDir(file,localPath);
	}
	/**
	 * Walks the tree recursively. Each file's key is its path with the localPath prefix cut off,
	 * e.g. localPath /d/ and file /d/a/b.png give key a/b.png.
	 */
	private void verifyAllFilesInDir(File dir,String localPath){
		try{
			File[] subFile=dir.listFiles();
			for (int i=0;i<subFile.length;i++){
				if (subFile[i].isDirectory()){
					verifyAllFilesInDir(subFile[i],localPath);
				}else if(subFile[i].isFile()){
					String filePath=subFile[i].getPath();
					String key=filePath.substring(localPath.length());
					long fileSize=GlobalUtils.getFileSize(subFile[i]);
					String md5=GlobalUtils.fileMd5(filePath);
					if (curVersion.versions.containsKey(key)){
						FileVersionVo fVerVo=curVersion.versions.get(key);

						// A listed file whose size or MD5 differs is marked by setting its size to
						// -1, which no real file size equals.
						if (fVerVo.size!=fileSize||!md5.equals(fVerVo.md5)) {
							Log.d(TAG, "遍历文件发现问题:" + key);
							fVerVo.size=-1;
						}
					}else{
						FileVersionVo fVerVo=new FileVersionVo();
						fVerVo.key=key;
						fVerVo.md5=md5;
						fVerVo.svnV="-1";
						fVerVo.size=(int) fileSize;

						Log.d(TAG, "遍历文件发现不在文件列表中！"+key);
					}

					Log.d(TAG,"verifyAllFilesInDir:"+filePath+" ,"+key);
				}
			}
		}catch (Exception e){
			// Any exception, such as listFiles returning null for an unreadable directory, ends
			// the walk of this directory only; the caller's loop goes on.
			e.printStackTrace();
		}

	}
}
