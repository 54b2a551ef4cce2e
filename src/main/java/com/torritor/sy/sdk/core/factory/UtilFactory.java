package com.torritor.sy.sdk.core.factory;

import com.torritor.sy.sdk.core.config.ConfigFactory;
import com.torritor.sy.sdk.core.listener.ActivityUtil;

/**
 * The SDK's utility modules. Each may be null when the build has no such module.
 */
public interface UtilFactory {

    Object http();

    Object perm();

    Object base();

    Object gson();

    Object system();

    Object async();

    /**
     * Only activity() and config() are typed. The other modules return Object, so callers cast
     * them and must check for null first.
     */
    ActivityUtil activity();

    ConfigFactory config();
}
