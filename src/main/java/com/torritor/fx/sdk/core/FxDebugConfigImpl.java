/*
 * Lists and selects named debug host tables. The map given to the constructor is only read;
 * setConfig saves a chosen name, getConfig reads it back or falls back to the constructor's
 * default, and toConfig builds a Config from that name's CONFIG_NAME and sort entries.
 */
package com.torritor.fx.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.torritor.fx.sdk.core.listener.DebugConfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Debug host tables keyed by configuration name; the selected name is kept in SharedPreferences.
 */
public class FxDebugConfigImpl implements DebugConfig {

    private static final String SP_NAME = "fx_debug_config";
    private static final String SP_KEY = "config";

    private final SharedPreferences preferences;
    private final Map<String, Map<String, String>> hostConfigMap;
    private final String defaultConfig;

    public FxDebugConfigImpl(Context context, Map<String, Map<String, String>> hostConfigMap, String defaultConfig) {
        this.preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        this.hostConfigMap = hostConfigMap;
        this.defaultConfig = defaultConfig;
    }

    /**
     * All configurations, ordered by their "sort" entry.
     */
    @Override
    public List<Config> getDebugConfigSet() {
        List<String> names = new ArrayList<>(hostConfigMap.keySet());
        // Integer.parseInt on each table's sort entry orders the names ascending, e.g. sorts 3 and
        // 1 put the second table first; a missing or non-numeric sort throws
        // NumberFormatException.
        names.sort(Comparator.comparingInt(name -> sortOf(hostConfigMap.get(name))));
        List<Config> list = new ArrayList<>();
        for (String name : names) {
            list.add(toConfig(name));
        }
        return list;
    }

    @Override
    public Config getConfig() {
        return getConfig(defaultConfig);
    }

    @Override
    public void setConfig(String config) {
        // apply() saves in the background, yet a following getConfig already sees the new name.
        preferences.edit().putString(SP_KEY, config).apply();
    }

    @Override
    public Config getConfig(String defaultValue) {
        // A saved name wins; defaultValue applies only when none was ever stored.
        return toConfig(preferences.getString(SP_KEY, defaultValue));
    }

    @Override
    public String platformName() {
        return "发行";
    }

    /**
     * A name missing from the map gives a Config with only its name.
     */
    private Config toConfig(String name) {
        Config config = new Config().setConfig(name);
        Map<String, String> host = hostConfigMap.get(name);
        if (host != null) {
            config.setAliasName(host.get("CONFIG_NAME")).setSort(sortOf(host));
        }
        return config;
    }

    private static int sortOf(Map<String, String> host) {
        return Integer.parseInt(host.get("sort"));
    }
}
