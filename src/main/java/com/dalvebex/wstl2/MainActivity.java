/*
 * Runs an Egret native game player inside one Activity and links it to an account SDK. When useSDK
 * is false, onCreate starts the game at once. Otherwise it initializes the SDK and logs in, and a
 * successful login posts the authorize code to a verify endpoint; that response supplies the CDN
 * root that startGame needs to build the player. JS talks to native mostly through the
 * "sendToNative" handler, dispatched on the message's "action" field, and native answers through
 * callExternalInterface. Shared state lives in GlobalData, including mainActivity, which points at
 * the newest instance and is used by callbacks in place of this.
 */
package com.dalvebex.wstl2;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.Toast;

import com.prinodor.baselibrary.interfaces.LWCallBackListener;
import com.prinodor.lssuedsdk.bean.info.Orientation;
import com.dalvebex.wstl2.update.HotUpdate;
import com.dalvebex.wstl2.update.UpdateSelf;
import com.wx.fx.core.WXinSDK;
import com.wx.fx.core.interfaces.CallBackListener;
import com.wx.fx.core.interfaces.LogoutCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
	/**
	 * Context used for drawable lookups and for the toast in the account failure callback.
	 */
	private Context mContext = this;
	private UpdateSelf mSelfUpdate;

	/**
	 * Requested by checkSDKPermissionsOK with request code 0x112 when any of these is missing.
	 */
	private String[] grantPermission = new String[]{
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
	};

	private String[] grantPermission2 = new String[]{
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
	};

	/**
	 * Stays null until startGame creates it. The hot-update and preload forwarders below
	 * dereference it without a check, so they need startGame to have run first.
	 */
	private EgretNativeAndroid nativeAndroid;
	/**
	 * Registered in startGame and passed to showTrigAntiIndulgence. On success it parses the SDK
	 * result, stores the adult flag, marks the card as bound and sends the adult flag to JS.
	 * Failures are ignored.
	 */
	final LWCallBackListener realNameCallback = new LWCallBackListener() {
		@Override
		public void onSuccess(Object o) {
			try {
				JSONObject jsonAdult = new JSONObject(o.toString());
				//是否成年
				GlobalData.isAdult = jsonAdult.getString("is_adult");
				// Set to "1" on any success, so later getLoginData replies carry is_bind_ID_card
				// "1".
				GlobalData.isBindCard = "1";

				nativeAndroid.callExternalInterface(GlobalData.CALLJS_ON_BIND_ID_CARD,
						GlobalData.isAdult);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int code, String msg) {

		}
	};
	
	/**
	 * Registered in startGame. It tells JS about the logout when the player exists, then puts the
	 * login images back and reopens SDK login through changeLogin.
	 */
	final LogoutCallback logoutCallback = new LogoutCallback() {
		@Override
		public void logout() {
			if(nativeAndroid!=null) {
				nativeAndroid.callExternalInterface(GlobalData.CALLJS_ON_SDK_LOGOUT, "");
			}

			if(GlobalData.mainActivity!=null) {
				GlobalData.mainActivity.changeLogin();
			}
		}
	};

	private static final String TAG = "mainGameActivity";
	/**
	 * Empty until the verify response sets it, or until startGame fills in the default when useSDK
	 * is false. It is the base of the player start URL and the hot-update CDN root.
	 */
	private String mCDNUrl = "";

	private FrameLayout mLayout;
	private ImageView mImage;
	private ImageView goImage;
	private FrameLayout.LayoutParams mParams;
	/**
	 * True while the login screen is up, which lets a tap on mImage reopen SDK login. Cleared on
	 * account login success.
	 */
	private boolean firstShowLogin;
    /**
     * Last preload progress sent to JS; setPreloadProgress forwards only changes.
     */
    public int unZipProgress = 0;

	/**
	 * Detaches goImage if it is attached. The field keeps the view object.
	 */
	protected void removeGoImage() {
		if (goImage == null) {
			return;
		}
		ViewGroup vg = (ViewGroup) goImage.getParent();
		if (vg != null) {
			vg.removeView(goImage);
		}
	}


	/**
	 * Must run after nativeAndroid is created and before initialize, as in startGame, so the
	 * handlers exist when the game starts sending messages.
	 */
	private void setExternalInterfaces() {
		nativeAndroid.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
			@Override
			public void callback(String message) {
				try {
					JSONObject obj = new JSONObject(message);
					Log.e(TAG, "state:" + obj.getString("state"));
					// The "running" state hides the loading image and system bars through
					// onNativeStart.
					if (obj.getString("state").equals("running")) {
						GlobalData.mainActivity.onNativeStart();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		nativeAndroid.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
			@Override
			public void callback(String message) {
				Log.e(TAG, "Native get onError message: " + message);
			}
		});

		nativeAndroid.setExternalInterface("@onJSError", new INativePlayer.INativeInterface() {
			@Override
			public void callback(String message) {
				Log.e(TAG, "Native get onJSError message: " + message);
			}
		});

		// Each message is JSON with an "action" field. Unknown actions fall through the switch,
		// and a missing field throws a JSONException that is logged, dropping the message.
		nativeAndroid.setExternalInterface("sendToNative", new INativePlayer.INativeInterface() {
			@Override
			public void callback(String message) {
				try {
					JSONObject obj = new JSONObject(message);
					String action = obj.getString("action");
					switch (action) {
						case "getGameData":
							nativeAndroid.callExternalInterface("setGameData", GlobalData.gameData);
							break;
						case "getLoginData":
							try {
								// Builds the reply from the raw verify response kept in loginData.
								// enterGamePara is sent once and then cleared. For example,
								// restart with para "x" makes the next getLoginData carry "x" and
								// the one after carry nothing.
								JSONObject data = new JSONObject(GlobalData.loginData);
								if(!TextUtils.isEmpty(GlobalData.enterGamePara)) {
									data.put("enterGamePara", GlobalData.enterGamePara);
									GlobalData.enterGamePara = "";
								}
								data.put("appVer",GlobalData.appVer);
								// Without the SDK there is no verify response, so a test marker
								// and a fixed CDN root are added.
								if(GlobalData.useSDK==false) {
									data.put("nativeTest","1");
									data.put(GlobalData.CDN_ROOT,"https://cdn.game.example/resource/");
								}

								// The bind and adult flags are added only when non-empty, so an
								// optString miss ("") leaves them out.
								if(!TextUtils.isEmpty(GlobalData.isBindCard)) {
									data.put("is_bind_ID_card", GlobalData.isBindCard);
								}

								if(!TextUtils.isEmpty(GlobalData.isAdult)) {
									data.put("is_adult", GlobalData.isAdult);
								}

								nativeAndroid.callExternalInterface("setLoginData", data.toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						// The second argument of getRoleInfo is a stage number: 1 select (no
						// message), 2 enter create role, 3 role created, 4 enter game, 5 level up.
						case "enterSelect":
							if (GlobalData.useSDK) {
								WXinSDK.getInstance().submitRoleInfo(GlobalData.mainActivity, GlobalData.getRoleInfo(null,1));
							}
							break;
						case "copy":
                            String msg = obj.getString("msg");
                            saveCopymsg(msg);
                            break;
						case "pay":
							GlobalData.pay(obj, GlobalData.mainActivity);
							break;
						case "enterCreateRole":
							GlobalData.mainActivity.hideBottomUIMenu();
							if (GlobalData.useSDK) {
								WXinSDK.getInstance().submitRoleInfo(GlobalData.mainActivity, GlobalData.getRoleInfo(obj,2));
							}
							break;
						case "onCreateRole":
							if (GlobalData.useSDK) {
								WXinSDK.getInstance().submitRoleInfo(GlobalData.mainActivity, GlobalData.getRoleInfo(obj,3));
							}
							break;
						case "onEnterGame":
							if (GlobalData.useSDK) {
								WXinSDK.getInstance().submitRoleInfo(GlobalData.mainActivity, GlobalData.getRoleInfo(obj, 4));
							}
							break;
						case "onLevelUp":
							if (GlobalData.useSDK) {
								WXinSDK.getInstance().submitRoleInfo(GlobalData.mainActivity, GlobalData.getRoleInfo(obj, 5));
							}
							break;
						case "restart":
							Log.d(TAG,"====================restart================"+GlobalData.packageName);
							// Keeps the parameter for the next getLoginData before telling JS to
							// restart. A missing "para" throws, so the restart call is skipped.
							GlobalData.enterGamePara = obj.getString("para");
							nativeAndroid.callExternalInterface(GlobalData.CALLJS_ON_RESTART, "" );
							break;
                        case "relogin":
							 changeLogin();
                             break;
                        case  "startUpdate":
                            GlobalData.mainActivity.checkPreload();
                            break;
						case  "startHot":
                            // With no write permission or with hot update turned off, finish is
                            // reported at once and no files are touched.
                            if(GlobalData.permissionWrite==false || GlobalData.useHotUpdate==false ) {
                                GlobalData.mainActivity.onHotUpdateFinish();
                                break;
                            }

							final File unZipFile = new File(Preload.getInst().unZipPath);
							// When the unzip path does not exist, finish is reported after 1000 ms
							// on the Timer's own thread, and the task cancels its timer so the
							// thread ends.
							if(unZipFile.exists()==false) {
								final Timer timer = new Timer();
								TimerTask task = new TimerTask() {
									@Override
									public void run() {
										GlobalData.mainActivity.onHotUpdateFinish();
										timer.cancel();
									}
								};

								timer.schedule(task,1000);
								break;
							}

							// Version from the message, or else the current time in milliseconds,
							// so a message without "ver" gets a new value each time.
							String ver = "";
							if(obj.has("ver")) {
								ver = obj.getString("ver");
							}
							else {
								ver = "" + System.currentTimeMillis();
							}

							Log.d(TAG,"=============startHot ver:"+ver);
							final String versionFileVer = ver;

							// Starts only when HotUpdate is at step 0, so a repeated startHot
							// during a running update is ignored. The work runs on a new thread,
							// and the CDN root is read when that thread runs.
							if (HotUpdate.getInst().curStep == 0) {
								Runnable runnable = new Runnable() {
									@Override
									public void run() {
										String cdnRoot = GlobalData.mainActivity.mCDNUrl;
										HotUpdate.getInst().doHotUpdate(cdnRoot, Preload.getInst().unZipPath, versionFileVer, GlobalData.mainActivity);
									}
								};
								new Thread(runnable).start();
							}
							break;
						case "gotoUrl": {
							// An empty url is ignored; otherwise the system picks an app for
							// ACTION_VIEW.
							String strUrl = obj.getString("url");
							if (!TextUtils.isEmpty(strUrl)) {
								Uri uri = Uri.parse(strUrl);
								Intent intent = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(intent);
							}
						}
						    break;
						case "antiIndulged":
							String type = obj.getString("type");
							// "type" arrives as a string and is parsed to an int; the result goes
							// to realNameCallback.
							WXinSDK.getInstance().showTrigAntiIndulgence(MainActivity.this, Integer.parseInt(type), realNameCallback);
							break;
						case "onInputFocusOut":
							hideBottomUIMenu();
							break;
						case "cdnChange":
							GlobalUtils.relaunchApp(GlobalData.mainActivity.getPackageName());
							break;
						case "setNotifications":
							// Each item is handed to setClock; an empty array does nothing.
							JSONArray items = obj.getJSONArray("items");
							if(items.length()>0) {
								for(int i=0; i<items.length(); i++) {
									GlobalData.mainActivity.setClock(items.getJSONObject(i));
								}
							}
							break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Puts the text on the clipboard as an unlabelled plain-text clip, then shows a long toast.
	 */
	public void saveCopymsg(String copymsg) {
		// 通过API得到系统的剪贴板管理器
		ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		// 将内容封装到了ClipData对象中
		ClipData msg = ClipData.newPlainText(null, copymsg);
		// 剪贴板管理器相关方法
		cm.setPrimaryClip(msg);
		Toast.makeText(this, "复制成功", Toast.LENGTH_LONG).show();
	}

	/**
	 * Every key is required. A missing one is caught here, so only that item is dropped and the
	 * loop in setNotifications goes on to the next.
	 */
	public void setClock(JSONObject obj) {
		try {
			int id = obj.getInt("id");
			String info = obj.getString("info");
			String title = obj.getString("title");
			int h = obj.getInt("h");
			int m = obj.getInt("m");
			int day = obj.getInt("day");
			GlobalUtils.setClock(this, id,h,m,day,info, title);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Detaches mImage if it is attached; the field keeps the view object.
	 */
	protected void removeImg() {
		if (mImage == null) {
			return;
		}
		ViewGroup vg = (ViewGroup) mImage.getParent();
		if (vg != null) {
			vg.removeView(mImage);
		}
	}

	/**
	 * Used by logout and by the JS "relogin" action: it shows the login images again, arms the
	 * tap-to-login flag and opens SDK login.
	 */
	protected void changeLogin() {
		addLoginImg();
		GlobalData.mainActivity.firstShowLogin = true;
		WXinSDK.getInstance().login(GlobalData.mainActivity, null);
	}

	/**
	 * Creates a new mImage and goImage on each call. Both are centered with one LayoutParams built
	 * on first use, and addContentView stacks them above the current content, goImage on top.
	 */
	protected void addLoginImg() {
		if (mParams == null) {
			mParams = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			mParams.gravity = Gravity.CENTER;
		}

		if (mParams != null) {
			mImage = new ImageView(this);
			mImage.setScaleType(ScaleType.CENTER_CROP);
			mImage.setImageResource(UIManager.getDrawable(mContext, "bg_loading"));
			mImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (GlobalData.mainActivity.firstShowLogin) {
						WXinSDK.getInstance().login(GlobalData.mainActivity, null);
					}
				}
			});

			addContentView(mImage, mParams);

			goImage = new ImageView(this);
			goImage.setScaleType(ScaleType.CENTER_CROP);
			goImage.setImageResource(UIManager.getDrawable(mContext, "go_game"));
			addContentView(goImage, mParams);
		}

	}

	/**
	 * The login images go up first so something shows while the SDK initializes or the game
	 * starts. The flags keep the screen on and the soft keyboard hidden.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Log.d(TAG ,"onCreate=================");

		addLoginImg();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if(GlobalData.mainActivity!=null) {
            Log.d(TAG ,"onCreate again==================");
        }

        // Each new instance replaces the global one; the log above only notes when one was already
        // set.
        GlobalData.mainActivity = this;

		if (!GlobalData.useSDK) {
			startGame(true);
		} else {
			// A successful account login clears the login views, shows the splash screen and then
			// checks the authorize code with the server. SWITCH_ACCOUNT starts login again; any other
			// failure only shows the message.
			WXinSDK.getInstance().setAccountCallBackLister(this, new CallBackListener() {
				@Override
				public void onSuccess(Object o) {
					GlobalData.mainActivity.firstShowLogin = false;
					GlobalData.mainActivity.removeGoImage();
					GlobalData.mainActivity.removeImg();

					Log.i(TAG, "startSplashFragment=================================: ");
					WXinSDK.getInstance().startSplashFragment(GlobalData.mainActivity, true);

					try {
                        Log.d(TAG,"setAccountCallBackLister:==========================onSuccess" );
						JSONObject jsonObject = new JSONObject(o.toString());
						// optString gives "" for missing keys, and getLoginData then leaves those
						// flags out.
						GlobalData.isBindCard = jsonObject.optString("is_bind_ID_card");
						//是否成年
						GlobalData.isAdult = jsonObject.optString("is_adult");
						String authroizeCode = jsonObject.optString("authorize_code");
						String xx_game_id = jsonObject.optString("xx_game_id");
						String channel = jsonObject.optString("channel");
						String ext_info = jsonObject.optString("ext_info");
						String xx_game_secret = jsonObject.optString("xx_game_secret");
						secondaryValidation(authroizeCode, xx_game_id,xx_game_secret,channel,ext_info);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int code, String msg) {
					if (code == LWCallBackListener.SWITCH_ACCOUNT) {
						WXinSDK.getInstance().login(GlobalData.mainActivity, null);
					} else {
						Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
					}
				}
			});

			// The account listener is set before init, so it is in place when the init success
			// handler calls login.
			WXinSDK.getInstance().init(this, Orientation.LANDSCAPE, new CallBackListener() {
				@Override
				public void onSuccess(Object o) {
					GlobalData.mainActivity.firstShowLogin = true;
					WXinSDK.getInstance().login(GlobalData.mainActivity, null);
				}

				@Override
				public void onFailure(int code, String msg) {
					Log.d(TAG, "init onFailure code = " + code + "msg = " + msg);
				}
			});

		}
	}

	/**
	 * Posts the login fields as form parameters through OkHttpUtils. A network error logs the user
	 * out and back in. A response with error code 0 and a non-empty user_id sets the CDN root,
	 * shows the float view, initializes user info and starts the game. Any other code shows the
	 * raw response and logs in again.
	 */
	private void secondaryValidation(String authorize_code, String xx_game_id, String xx_game_secret, String channel, String ext_info) {
		Log.d(TAG,"https://gateway.game.example/verify.php"+"?xx_game_id=" + xx_game_id + "&channel=" + channel + "&ext_info=" + ext_info);

		OkHttpUtils.post()
				.url("https://gateway.game.example/verify.php")
				.addParams("authorize_code", authorize_code)
				.addParams("xx_game_id", xx_game_id)
				.addParams("ext_info", ext_info)
				.addParams("channel", channel)
				.build()
				.execute(new StringCallback() {

					@Override
					public void onError(Call call, Exception e, int id) {
						e.printStackTrace();
						signInAgain("登录异常，请重新登录！");
					}

					@Override
					public void onResponse(String jsonData, int id) {
						try {
                            Log.d(TAG ,"verify response received");
							// Stored before parsing, so getLoginData later works from the full
							// response text.
							GlobalData.loginData = jsonData;
							JSONObject jsonObject = new JSONObject(jsonData);
							// A response without the error-code key counts as 0, i.e. success.
							int errcode = jsonObject.optInt(GlobalData.ERR_CODE, 0);
							if (errcode == 0) {
								String uid = jsonObject.optString("user_id");
								String userName = jsonObject.optString("user_name");
								String accessToken = jsonObject.optString("access_token");

								if (TextUtils.isEmpty(uid)) {
									signInAgain("用户名错误");
								} else {
									// A missing CDN root key throws here and is caught below, so
									// startGame is not reached.
									mCDNUrl = jsonObject.getString(GlobalData.CDN_ROOT);

									mCDNUrl = GlobalData.getNativeUrl(mCDNUrl);
									WXinSDK.getInstance().showFloatView(MainActivity.this);
									//初始化用户信息
									WXinSDK.getInstance().initUserInfo(MainActivity.this, accessToken, uid, userName);
									//进入游戏
									startGame(true);
								}
							} else {
								signInAgain(jsonData);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});
	}

	/**
	 * Shows why the server check failed, then logs the SDK out and starts login again.
	 */
	private void signInAgain(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		WXinSDK.getInstance().logout(this);
		WXinSDK.getInstance().login(this, null);
	}

	/**
	 * On API 23+ it requests all three permissions if any is missing and returns false. Below 23,
	 * or when a check throws, it returns true.
	 */
	private boolean checkSDKPermissionsOK() {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				int permissionRE = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
				int permissionWE = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
				int read_p = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
				if (permissionRE != PackageManager.PERMISSION_GRANTED || permissionWE != PackageManager.PERMISSION_GRANTED || read_p != PackageManager.PERMISSION_GRANTED) //拒绝了
				{
					ActivityCompat.requestPermissions(this, grantPermission, 0x112);
					return false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}

		return true;
	}

	/**
	 * Returns true unconditionally, so the checkP branch in startGame always goes on.
	 */
	private boolean checkPermissionsOK() {
		return true;
	}

	/**
	 * Sets permissionWrite true on API 23+ only when both storage permissions are granted. Below
	 * 23 they are granted at install, so it is true. startHot reads this flag.
	 */
	private void checkWritePermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int permissionRE = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
			int permissionWE = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (permissionRE == PackageManager.PERMISSION_GRANTED && permissionWE == PackageManager.PERMISSION_GRANTED) {
				GlobalData.permissionWrite = true;
			} else {
				GlobalData.permissionWrite = false;
			}
		} else {
			GlobalData.permissionWrite = true;
		}
	}

	/**
	 * A second call acts as a restart of the existing player. The first call checks permissions,
	 * finds the CDN root and preload state, builds and configures the player, registers handlers,
	 * starts it, shows it and registers the SDK callbacks that need it.
	 */
	private void startGame(boolean checkP) {
		if (nativeAndroid != null) {
            GlobalData.enterGamePara="";
            nativeAndroid.callExternalInterface(GlobalData.CALLJS_ON_RESTART, "" );
            return;
		}

		if (checkP) {
			if (!checkPermissionsOK()) {
				return;
			}
		}

		checkWritePermission();

		// With the SDK, an empty CDN root means verification did not supply one, so the game does
		// not start. Without the SDK the default root is used.
		if (mCDNUrl == null || mCDNUrl.isEmpty()) {
			if ((GlobalData.useSDK)) {
				Toast.makeText(this, "登录异常，请重新登录！", Toast.LENGTH_LONG).show();
				return;
			} else {
				mCDNUrl = GlobalData.getNativeUrl("https://cdn.game.example/resource/");
			}
		}

		// Its result becomes config.clearCache below.
		boolean needClearCache = Preload.getInst().checkPreloadPath(mCDNUrl);
		nativeAndroid = new EgretNativeAndroid(this);
		if (!nativeAndroid.checkGlEsVersion()) {
			Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
			return;
		}

		nativeAndroid.config.showFPS = GlobalData.showFPS;
		nativeAndroid.config.fpsLogTime = 30;
		nativeAndroid.config.disableNativeRender = false;
		nativeAndroid.config.clearCache = needClearCache;
		nativeAndroid.config.loadingTimeout = 0;
		nativeAndroid.config.preloadPath = Preload.getInst().preLoadPath;
		Log.d(TAG,"preLoadPath:"+Preload.getInst().preLoadPath);
        Log.d(TAG,"unZipPath:"+Preload.getInst().unZipPath);

		setExternalInterfaces();

		// A millisecond timestamp is added after mCDNUrl and indexHtml, so each launch requests a
		// distinct URL.
		if (!nativeAndroid.initialize(mCDNUrl + GlobalData.indexHtml + (new Date()).getTime())) {
			Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
			return;
		}

		mLayout = nativeAndroid.getRootFrameLayout();

		// setContentView replaces everything added with addContentView, including the login
		// images.
		setContentView(mLayout);

		// Detaches mImage in case it still has a parent, because addContentView throws for a view
		// that already has one. It is then put back above the player until onNativeStart.
		removeImg();

		addContentView(mImage, mParams);

		// Registered only once the player exists, since realNameCallback calls nativeAndroid
		// without a null check.
		WXinSDK.getInstance().setRealNameCallbackListener(this, realNameCallback);
		WXinSDK.getInstance().setLogoutCallback(logoutCallback);
	}

	public void onNativeStart() {
		// After removeImg the field still holds the view, so later "running" states call removeImg
		// again, which is harmless because the view has no parent.
		if (mImage == null) return;
		removeImg();
		hideBottomUIMenu();
	}
	
	/**
	 * Sends hot-update state to JS; this and the two methods below need the player to exist.
	 */
	public void onHotUpdateState(String state) {
		Log.d("HotUpdate","onHotUpdateState ============"+state);
		nativeAndroid.callExternalInterface(GlobalData.CALLJS_ON_HOTUPDATE_STATE, state );
	}

	public void onHotUpdateError(String error) {
		nativeAndroid.callExternalInterface(GlobalData.CALLJS_ON_HOTUPDATE_ERROR, error );
	}

	public void onHotUpdateFinish() {
		nativeAndroid.callExternalInterface(GlobalData.CALLJS_ON_HOTUPDATE_FINISH, "");
	}

    public void checkPreload() {
        Preload.getInst().checkPreload();
    }

    /**
     * Only changes are forwarded: for example 40, 40, 41 sends 40 and 41.
     */
    public void setPreloadProgress(int pr) {
        if(unZipProgress!=pr) {
            unZipProgress = pr;
            nativeAndroid.callExternalInterface(GlobalData.CALLJS_ON_PRELOAD_PROGRESS, String.valueOf(unZipProgress));
        }
    }

    public void onPreloadOver() {
        nativeAndroid.callExternalInterface(GlobalData.CALLJS_ON_PRELOAD_END, "");
    }

    public void onPreloadBegin() {
        nativeAndroid.callExternalInterface(GlobalData.CALLJS_ON_PRELOAD_BEGIN, "1");
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (GlobalData.useSDK) {
			// With the SDK, a first back press (repeat count 0) goes to the SDK exit flow and is
			// consumed. Repeats, and all keys without the SDK, go to the default handling.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				WXinSDK.getInstance().exit(this);
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Goes through the global instance and hides the system bars again each time the Activity
		// resumes.
		GlobalData.mainActivity.hideBottomUIMenu();

		if (GlobalData.useSDK) {
			WXinSDK.getInstance().onResume(this);
		}

		if (nativeAndroid != null) {
			// Pause and resume are mirrored to the player only once startGame has created it.
			nativeAndroid.resume();
		}

		Log.i(TAG, "onResume=================================: ");
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (GlobalData.useSDK) {
			WXinSDK.getInstance().onStop(this);
		}

		Log.i(TAG, "onStop: ");
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (GlobalData.useSDK) {
			WXinSDK.getInstance().onPause(this);
		}

		if (nativeAndroid != null) {
			nativeAndroid.pause();
		}

		Log.i(TAG, "onPause: ");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (GlobalData.useSDK) {
			WXinSDK.getInstance().onDestroy(this);
			WXinSDK.getInstance().dismissFloatView(this);
		}

		if (nativeAndroid != null) {
			// Ends the player's game along with the Activity.
			nativeAndroid.exitGame();
		}

		Log.i(TAG, "onDestroy: ");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.i(TAG, "onStart: ");
		if (GlobalData.useSDK) {
			WXinSDK.getInstance().onStart(this);
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (GlobalData.useSDK) {
			WXinSDK.getInstance().onRestart(this);
		}
		Log.i(TAG, "onRestart: ");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (GlobalData.useSDK) {
			WXinSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (GlobalData.useSDK) {
			WXinSDK.getInstance().onNewIntent(this, intent);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (GlobalData.useSDK) {
			WXinSDK.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
		}

		// Whichever storage permission comes last in the array decides permissionWrite.
		Log.d(TAG, "onRequestPermissionsResult: " + (permissions.length > 0 ? permissions[0] : ""));
		for (int i = 0; i < permissions.length; i++) {
			if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE) || permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
					GlobalData.permissionWrite = true;
				} else {
					GlobalData.permissionWrite = false;
				}
			}

			Log.d(TAG, permissions[i] + " onRequestPermissionsResult ===================== result: " + grantResults[i] + " i:" + i + " writePermissiong:" + GlobalData.permissionWrite);
		}

		// Only request code 0x111 starts the game here, with checkP false so the permission gate
		// is skipped.
		if (requestCode == 0x111) {
			startGame(false);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (GlobalData.useSDK) {
			WXinSDK.getInstance().onConfigurationChanged(this, newConfig);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (GlobalData.useSDK) {
			WXinSDK.getInstance().onSaveInstanceState(this, outState);
		}
	}

	/**
	 * Time of the last back press that showed the exit toast; 0 means none yet.
	 */
	private long lastOnBackTime = 0;

	@Override
	public void onBackPressed() {
		//在SDK（正式SDK）使用下，监听并重写手机的返回键，如果不需要调用SDK返回方法，请忽略此处方法：
		if (GlobalData.useSDK) {
			WXinSDK.getInstance().onBackPressed(this);
		} else {
			// Without the SDK, two presses within 2000 ms exit. A press at 0 ms shows the toast,
			// one at 1500 ms exits, and one at 2500 ms shows the toast again.
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastOnBackTime >= 2000) {
				Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
				lastOnBackTime = currentTime;
			} else {
				// Ends the whole process at once; lifecycle callbacks such as onDestroy are not
				// run.
				System.exit(0);
			}

		}
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Forwarded to the SDK even when useSDK is false.
		WXinSDK.getInstance().onWindowFocusChanged(this, hasFocus);
	}
	protected void hideBottomUIMenu() {
		// From API 12 to 18 the navigation and status bars are hidden until the user touches the
		// screen. From API 19 on, immersive sticky mode hides them until the user swipes.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
			View v = this.getWindow().getDecorView();
			v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			//for new api versions.
			View decorView = getWindow().getDecorView();
			int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			decorView.setSystemUiVisibility(uiOptions);

			// On API 19+ the navigation bar is also made translucent for when it comes back after
			// a swipe.
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

		}
	}
}
