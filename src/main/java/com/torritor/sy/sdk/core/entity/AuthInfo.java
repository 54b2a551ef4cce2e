/*
 * An immutable value holding a signed-in player's user id, user name and authorize code. All three
 * fields are final and set once in the constructor, with no null or empty checks.
 */
package com.torritor.sy.sdk.core.entity;

/**
 * A signed-in player: ids and the code the game server verifies.
 */
public class AuthInfo {

    private final String userId;
    private final String userName;
    private final String authorizeCode;

    public AuthInfo(String userId, String userName, String authorizeCode) {
        this.userId = userId;
        this.userName = userName;
        this.authorizeCode = authorizeCode;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAuthorizeCode() {
        return authorizeCode;
    }
}
