package com.torritor.fx.sdk.core.entity;

import java.util.Map;

/**
 * One host table (CONFIG_NAME, sort, FX_SERVER).
 */
public class HostConfig {

    public static final String FX_SERVER = "FX_SERVER";

    private final Map<String, String> config;

    public HostConfig(Map<String, String> config) {
        this.config = config;
    }

    /**
     * The FX API base URL.
     */
    public String getHost() {
        // Null when the table has no FX_SERVER entry.
        return config.get(FX_SERVER);
    }
}
