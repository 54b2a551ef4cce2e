/*
 * Empty Application subclass marked with FXChannelApplication. It adds no behaviour of its own.
 */
package com.torritor.fx.platform.yw;

import android.app.Application;

import com.torritor.auto.service.application.FXChannelApplication;

@FXChannelApplication
public class WxApplication extends Application {
}
