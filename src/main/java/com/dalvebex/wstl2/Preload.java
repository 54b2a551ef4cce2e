/*
 * Extracts the bundled raw "data" zip archive into a per-URL directory in app storage, and uses a
 * version file to skip extraction when the stored version matches GlobalData.resVer.
 * checkPreloadPath must run first because it sets unZipPath. checkPreload then decides whether to
 * wipe the directory and start a background extraction thread. MainActivity learns of progress
 * through onPreloadBegin, setPreloadProgress and onPreloadOver, and the isUpdate flag keeps a
 * second extraction from starting while one is running.
 */
package com.dalvebex.wstl2;

import android.app.AlertDialog;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Preload {
	private static Preload _instance;
	public static String TAG=Preload.class.getSimpleName();
	public String preLoadPath="";
	public String unZipPath="";

	private boolean isUpdate=false;
	/**
	 * Created on the first call, and all callers share its preLoadPath and unZipPath.
	 */
	public static Preload getInst(){
		if(_instance==null){
			_instance=new Preload();
		}
		return _instance;
	}
	/**
	 * When the target directory is missing, the parent of unZipPath is searched and any
	 * subdirectory is renamed to the target so earlier extracted data is reused. For a path ending
	 * ".../a/v2/", the first cut gives ".../a/v2" and the second keeps ".../a/". The method
	 * returns true when a subdirectory was found.
	 */
	public boolean checkPreloadPath(String url){
		preLoadPath=GlobalUtils.getAbsolutePath(GlobalData.mainActivity);
		unZipPath=preLoadPath+GlobalUtils.getFileDirByUrl(url+"native.html");
		File unZipF=new File(unZipPath);
		boolean findLastPreloadPath=false;
		if(!unZipF.exists()){
			int idx=unZipPath.lastIndexOf('/');
			String unzipP=unZipPath.substring(0,idx);
			idx=unzipP.lastIndexOf('/');
			unzipP=unZipPath.substring(0,idx+1);
			Log.d(TAG, "unzipP:"+unzipP);
			File unzipPF=new File(unzipP);
			if(unzipPF.exists()){
				File[] subUnZipDirs=unzipPF.listFiles();
				for (int i = 0; i < subUnZipDirs.length; i++)
				{
					if (subUnZipDirs[i].isDirectory())
					{
						Log.d(TAG,"findLastPreloadPath ====================" + subUnZipDirs[i].getPath());
						subUnZipDirs[i].renameTo(unZipF);
						findLastPreloadPath=true;
					}
				}
			}
		}
		return findLastPreloadPath;
	}
	/**
	 * Runs on every exit from checkPreload and at the end of the worker thread, including after a
	 * failure. When called from the worker, onPreloadOver runs off the UI thread.
	 */
	public void onUpdateOver(){
		isUpdate=false;
		GlobalData.mainActivity.onPreloadOver();
	}
	public void checkPreload(){
		// A call made while extraction is running does nothing.
		if(isUpdate)return;
		if(!GlobalData.permissionWrite){
			onUpdateOver();
			return;
		}
		File verFile=new File(unZipPath+GlobalData.resVerFileName);
		File unZipFile=new File(unZipPath);
		Log.d(TAG,  verFile.exists()?"verFile.exists()":"verFile.exists()==false");
		Log.d(TAG,  verFile.isDirectory()?"verFile.isDirectory()":"verFile.isDirectory()==false");
		// Only the first line of the version file is compared.
		if(unZipFile.exists()&&verFile.exists()&&!verFile.isDirectory()){
			try {
				InputStream instream = new FileInputStream(verFile);
				InputStreamReader inputreader = new InputStreamReader(instream);
				BufferedReader buffreader = new BufferedReader(inputreader);
				String verStr = buffreader.readLine();
				buffreader.close();
				instream.close();
				Log.d(TAG, "=====================curResVer:"+verStr);
				// An empty version file makes readLine return null, which does not match, so the
				// data is extracted again.
				if(GlobalData.resVer.equals(verStr)){
					onUpdateOver();
					return ;
				}
			} catch (FileNotFoundException e) {
				Log.d(TAG, "The File doesn't not exist.");
			} catch (IOException e) {
				Log.d(TAG, e.getMessage());
			}
		}
		
		// Old content is deleted before extracting again so no stale files remain.
		if(unZipFile.exists()){
			GlobalUtils.delAllDir(unZipFile);
		}
		unZipFile.mkdirs();
		// isUpdate is set before the thread starts so re-entry is blocked from this point.
		isUpdate=true;
		new Thread(new unZipRaw()).start();
		GlobalData.mainActivity.onPreloadBegin();
	}
	
	private class unZipRaw implements Runnable {//解压出来就是一个目录结构
		@Override
		public void run() {// 开始解压
			ZipInputStream inZip = null;
			try {
				MainActivity mActivity=GlobalData.mainActivity;
				// The raw resource is looked up by the name "data" at runtime.
				InputStream ins = mActivity.getResources().openRawResource(mActivity.getResources().getIdentifier("data", "raw", mActivity.getPackageName()));
				inZip = new ZipInputStream(ins);
				int now = 0;
				// available() serves as the total size, and progress is the sum of compressed
				// entry sizes over it. For example, now = 512 and all = 2048 gives 25.
				int all = ins.available();
				ZipEntry zipEntry;

				while ((zipEntry = inZip.getNextEntry()) != null) {
					String szName = zipEntry.getName();
					Log.d(TAG, "=====================szName:"+szName);

					if (zipEntry.isDirectory()) {// 获取部件的文件夹名
						now += (int) zipEntry.getCompressedSize();
						// Directory entry names end with '/', which is dropped before the folder
						// is created.
						szName = szName.substring(0, szName.length() - 1);
						File folder = new File(getInst().unZipPath + szName);
						folder.mkdirs();
					} else {
						now += (int) zipEntry.getCompressedSize();
						File file = new File(getInst().unZipPath + szName);
						if (!file.getParentFile().exists()) {
							file.getParentFile().mkdirs();
						}
						file.createNewFile();
						// 获取文件的输出流
						try (FileOutputStream out = new FileOutputStream(file)) {
							int len;
							byte[] buffer = new byte[1024];
							// 读取（字节）字节到缓冲区
							while ((len = inZip.read(buffer)) != -1) {
								// 从缓冲区（0）位置写入（字节）字节
								out.write(buffer, 0, len);
								out.flush();
							}
						}
					}
					mActivity.setPreloadProgress((int) (((float) now / all) * 100));
				}
				// The version file is written only after every entry has been extracted. An
				// interrupted run therefore leaves no matching version, and the next checkPreload
				// extracts again. The directory was wiped beforehand, so append mode still leaves
				// just resVer in the file.
				File vFile=new File(getInst().unZipPath+GlobalData.resVerFileName);
				if (!vFile.getParentFile().exists()) {
					vFile.getParentFile().mkdirs();
				}
				vFile.createNewFile();
				// 获取文件的输出流
				FileWriter writer = new FileWriter(vFile, true);
				writer.write(GlobalData.resVer);
				writer.close();
				mActivity.setPreloadProgress(100);
			} catch (Exception ex) {
				ex.printStackTrace();
				GlobalData.mainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						AlertDialog dialog=new AlertDialog.Builder(GlobalData.mainActivity).setTitle("解压失败！").setMessage("手机空间不足，请清理手机空间后重新进入游戏。").create();
						dialog.show();
					}
				});
			} finally {
				try {
					if (inZip != null) inZip.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			getInst().onUpdateOver();
		}
	}
}
