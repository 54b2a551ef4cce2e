package com.torritor.fx.sdk.core.listener;

import java.util.List;

/**
 * Selectable host configurations for debug builds.
 */
public interface DebugConfig {

    /**
     * The choices offered; each Config carries a sort value for ordering.
     */
    List<Config> getDebugConfigSet();

    /**
     * The selected configuration.
     */
    Config getConfig();

    /**
     * Stores the selected configuration name.
     */
    void setConfig(String config);

    /**
     * The selected configuration, or defaultValue when none was selected.
     */
    Config getConfig(String defaultValue);

    String platformName();

    /**
     * One configuration: its name, display name and sort order.
     */
    class Config {
        private String config;
        private String aliasName;
        /**
         * Defaults to 0 when setSort is never called.
         */
        private int sort;

        public String getConfig() {
            return config;
        }

        public Config setConfig(String config) {
            this.config = config;
            return this;
        }

        public Config setAliasName(String aliasName) {
            this.aliasName = aliasName;
            return this;
        }

        public Config setSort(int sort) {
            this.sort = sort;
            return this;
        }

        @Override
        public String toString() {
            // For alias "Test" and config "t1" this gives "Test(t1)"; an unset field prints as
            // null.
            return aliasName + "(" + config + ")";
        }
    }
}
