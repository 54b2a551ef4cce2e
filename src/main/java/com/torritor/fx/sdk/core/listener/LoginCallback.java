package com.torritor.fx.sdk.core.listener;

import com.torritor.fx.sdk.core.entity.FxAuthInfo;
import com.torritor.fx.sdk.core.entity.FxResult;

/**
 * Login result; the auth info is null unless the platform returned one.
 */
public interface LoginCallback {
    /**
     * All four values arrive in one call; check result before using authInfo.
     */
    void loginResult(FxResult result, FxAuthInfo authInfo, String msg, boolean logout);
}
