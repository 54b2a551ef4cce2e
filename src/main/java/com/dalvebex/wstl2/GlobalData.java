/*
 * Holds process-wide static state shared by the activity, the notification receiver and the
 * preload code: feature switches, login and game strings, the names of JavaScript callbacks,
 * hotfix and version file names, and server URLs. It also turns JSON objects from the game into
 * payment SDK parameter objects: pay builds PayParams and hands them to the SDK, and getRoleInfo
 * builds GameRoleParams for role reporting. Any class can reassign these fields, and nothing
 * coordinates access to them across threads.
 */
package com.dalvebex.wstl2;

import android.app.Activity;
import android.util.Log;

import com.prinodor.baselibrary.interfaces.LWCallBackListener;
import com.prinodor.lssuedsdk.bean.params.GameRoleParams;
import com.prinodor.lssuedsdk.bean.params.PayParams;
import com.wx.fx.core.WXinSDK;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public class GlobalData {
	public static boolean showFPS=false;
	public static boolean useSDK=true; // 是否使用 SDK
	public static boolean useHotUpdate=false; // 是否使用热更新
	public static String isAdult;
	public static String isBindCard;
	public static String loginData="{}";
	public static String gameData;
	public static String packageName = "";
	/**
	 * Preload reads this without a null check, so it must be set before any Preload method runs.
	 */
	public static MainActivity mainActivity;
	public static DemoApplication app;
	public static String enterGamePara="";
	public static String CALLJS_ON_PRELOAD_BEGIN ="onPreloadBegin";
	public static String CALLJS_ON_PRELOAD_END ="onPreloadEnd";
	public static String CALLJS_ON_PRELOAD_PROGRESS ="onPreloadProgress";
	public static String CALLJS_ON_BIND_ID_CARD ="onBindIDCard";
	
	public static String CALLJS_ON_TALK_BEGIN ="onTalkBegin";
	public static String CALLJS_ON_TALK_ERROR ="onTalkError";
	public static String CALLJS_ON_TALK_RESULT ="onTalkResult";
	public static String CALLJS_ON_TALK_END ="onTalkEnd";
	public static String CALLJS_ON_VCHANGED = "onTalkVChanged";
	
	public static String CALLJS_ON_RESTART = "onRestart";
	public static String CALLJS_ON_HOTUPDATE_STATE = "onHotUpdateState";
	public static String CALLJS_ON_HOTUPDATE_ERROR = "onHotUpdateError";
	public static String CALLJS_ON_HOTUPDATE_FINISH = "onHotUpdateFinish";
	public static String CALLJS_ON_SDK_LOGOUT = "sdkLogout";
	/**
	 * Preload writes resVer into this file once extraction finishes, and checkPreload compares the
	 * file's first line with resVer.
	 */
	public static String resVerFileName = "resVersion.txt";
	public static String localPreloadVersion = "localHotfixVersions.txt";
	public static String preloadVersion = "hotfixVersions.txt";
	public static String preloadVersionZip = "hotfixVersions.zip";
	public static String preloadDLPath = "hotfix/";
	public static final String gameUrlCDN = "https://cdn.game.example/newszwxgv1/resource/";
	/**
	 * Changing this value makes the next checkPreload find a mismatch, so the bundled archive is
	 * extracted again.
	 */
	public static String resVer = "3";
	
	public static String appVer = "2";
	public static String apkDownLoadUrl = "";
	public static String newAppVer = "1";
	/**
	 * NotifyReceiver handles only broadcasts whose action starts with this prefix.
	 */
	public static String NotifyAction = "Notify_";
	public static ArrayList<Integer> notifyFlag=new ArrayList<Integer>();
	/**
	 * While this is false, checkPreload skips extraction and reports the preload as finished at
	 * once.
	 */
	public static boolean permissionWrite=false;
	public static final String indexHtml = "native2.html?v=";


	private static final String TAG = GlobalData.class.getSimpleName();
	public static final String PHP_URL = "https://gateway.game.example/wxg/verify.php";
	public static final String ERR_CODE = "errcode";
	public static final String CDN_ROOT = "cdnroot";
	public static String getNativeUrl(String cdnUrl){
		int lastSlash = cdnUrl.lastIndexOf("/resource");
		return cdnUrl.substring(0, lastSlash + 1);
	}

	/**
	 * @Description: 调用sdk支付
	 * @param jsonObject 支付的相关信息
	 */
	public static void pay(JSONObject jsonObject, Activity activity) {
		// Each getString or getInt call throws JSONException on a missing or mistyped key. The
		// catch below then ends the method, so the SDK is not called unless every key is present.
		// Server name, role level and product count are fixed values.
		try {
			PayParams payParams = new PayParams();
			payParams.setGorder(jsonObject.getString("orderId"));
			payParams.setServerID(jsonObject.getString("serverId"));
			payParams.setServerName("server_name");
			payParams.setRoleID(jsonObject.getString("roleId"));
			payParams.setRoleLevel("111");
			payParams.setRoleName(jsonObject.getString("roleName"));
			payParams.setMoney(jsonObject.getInt("zfAmount"));
			payParams.setRate(jsonObject.getInt("rate"));
			payParams.setProductDesc(jsonObject.getString("zfDesc"));
			payParams.setProductId(jsonObject.getString("productId"));
			payParams.setProductName(jsonObject.getString("productName"));
			payParams.setProductNumber("1");
			payParams.setNotifyUrl(jsonObject.getString("notifyUrl"));
			// Both callbacks are empty, so this method reports no payment outcome to its caller.
			WXinSDK.getInstance().pay(activity, payParams, new LWCallBackListener() {
				@Override
				public void onSuccess(Object o) {
				}

				@Override
				public void onFailure(int i, String s) {
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @Description: 创建封装给SDK角色相关信息
	 * @param jsonObject 角色相关信息（角色名，角色ID等）
	 * @param type 角色信息的上报类型，1 为角色创建
	 * @return 封装好的角色信息实体类
	 */
	public static GameRoleParams getRoleInfo(JSONObject jsonObject, int type) {
		// One timestamp serves as both the role creation time and the level-up time.
		long time = System.currentTimeMillis();
		GameRoleParams gameRoleParams = new GameRoleParams();
		//1：代表创建角色上报(无需上传参数，直接type=1上传即可)
		gameRoleParams.setReportType(type);
		// For type 1 only the report type is set, and the JSON object is not read.
		if (type != 1) {
			// Fields are set in order. An exception part-way leaves the earlier setters applied
			// and the rest unset, and the partly filled object is still returned.
			try {
				gameRoleParams.setRoleId(jsonObject.getString("roleId")); //角色ID
				gameRoleParams.setRoleName(jsonObject.getString("roleName"));  //角色名称
				gameRoleParams.setRoleLevel(jsonObject.getString("roleLevel")); //角色等级
				gameRoleParams.setRoleUnionName(jsonObject.getString("partyName")); //所在帮会
				gameRoleParams.setServerId(jsonObject.getString("serverId")); //区服ID
				gameRoleParams.setServerName(jsonObject.getString("serverName")); //区服名称
				gameRoleParams.setRoleVipLevel(jsonObject.getString("vipLevel")); //vip等级

				//创建角色时间
				gameRoleParams.setRoleCreateTime(time);
				//角色等级提升时间
				gameRoleParams.setRoleUpLevelTime(time);
				//游戏币余额
				gameRoleParams.setRoleBalance(Integer.parseInt(jsonObject.getString("balance")));
				//区服开服时间
				if (jsonObject.has("serverCreatedTime")){
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
					// The value is taken as seconds and multiplied by 1000L in long arithmetic to
					// get milliseconds, so 86400 becomes 86,400,000. It is then formatted as
					// yyyy-MM-dd in the device's default time zone.
					gameRoleParams.setServerCreatedTime(simpleDateFormat.format( Integer.parseInt(jsonObject.getString("serverCreatedTime")) * 1000L));
				} else {
					gameRoleParams.setServerCreatedTime("");
				}

				Log.d(TAG, jsonObject.getString("serverId"));
				Log.d(TAG, jsonObject.getString("serverName"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return gameRoleParams;
	}
}
