package com.torritor.sy.sdk.core.listener;

import java.util.List;

/**
 * The server configurations a debug build can choose from, and the one chosen.
 */
public interface DebugConfig {

    List<Config> getDebugConfigSet();

    Config getConfig();

    /**
     * Takes the configuration value as text, not a Config.
     */
    void setConfig(String config);

    /**
     * The chosen configuration, or defaultValue's when none is chosen.
     */
    Config getConfig(String defaultValue);

    /**
     * One configuration: its value, a readable name and its place in the list.
     */
    class Config {

        /**
         * All fields are final, so a Config never changes once built.
         */
        private final String config;
        private final String aliasName;
        /**
         * The place in the list; nothing in this class orders by it.
         */
        private final int sort;

        public Config(String config, String aliasName, int sort) {
            this.config = config;
            this.aliasName = aliasName;
            this.sort = sort;
        }

        public String getConfig() {
            return config;
        }

        public String getAliasName() {
            return aliasName;
        }

        public int getSort() {
            return sort;
        }
    }
}
