package com.torritor.sy.sdk.core.listener;

import com.torritor.sy.sdk.core.entity.AuthInfo;
import com.torritor.sy.sdk.core.entity.ResultCode;

/**
 * Answers a login. authInfo is set on SUCCESS only; logout marks a result caused by a
 * logout, after which the game logs in again.
 */
public interface LoginCallback {
    /**
     * Every outcome comes through this one method; check code before reading authInfo.
     */
    void loginResult(ResultCode code, AuthInfo authInfo, String msg, boolean logout);
}
