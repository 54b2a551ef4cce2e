/*
 * Hands the application to the WXinSDK singleton twice, once on attach and once on create, each
 * time after the superclass has run.
 */
package com.dalvebex.wstl2;

import android.content.Context;

import com.torritor.fx.platform.yw.WxApplication;
import com.wx.fx.core.WXinSDK;

public class DemoApplication extends WxApplication {
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		WXinSDK.getInstance().initApplicationAttach(base, this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		GlobalData.app = this;
		WXinSDK.getInstance().initApplication(this);
	}
}
