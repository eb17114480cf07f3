/*
 * Mutable record of a signed-in user's uid, user name, token, email and platform, the type
 * UnionListener.onLoginSuccess receives. The accessors are plain getters and setters with no
 * validation.
 */
package com.app.union.core;

public final class LoginInfo {
    /**
     * Companion has no members; the single instance is only a static placeholder.
     */
    public static final Companion Companion = new Companion();
    public static final String PLATFORM_MI = "mi";
    private String uid;
    private String userName;
    private String token;
    private String email;
    /**
     * Platform starts as PLATFORM_MI; the other fields stay null until set.
     */
    private String platform = PLATFORM_MI;

    public final String getEmail() {
        return this.email;
    }

    public final String getPlatform() {
        return this.platform;
    }

    public final String getToken() {
        return this.token;
    }

    public final String getUid() {
        return this.uid;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setPlatform(String platform) {
        this.platform = platform;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
