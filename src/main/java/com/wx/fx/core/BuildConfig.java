package com.wx.fx.core;

import java.util.HashMap;
import java.util.Map;

public final class  BuildConfig {

    public static final String LIBRARY_PACKAGE_NAME = "com.wx.fx.core";

    public static final String APP_HOST = "https://fxapi.sample.example/";
    public static final boolean DEBUG = false;
    public static final String DEFAULT_CONFIG = "release";
    public static final String BUILD_TYPE = "release";
    public static final Map<String, Map<String, String>> DEBUG_HOST_CONFIG_MAP = new HashMap<>();


    public static final Map<String,String> HOST_CONFIG = new HashMap<String,String>(){
        {
            put("CONFIG_NAME","示例发行线上");
            put("sort","1");
            put("FX_SERVER", APP_HOST);
        }
    };
}
