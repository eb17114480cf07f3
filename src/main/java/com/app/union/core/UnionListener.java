/*
 * Login outcome callbacks; only success carries a LoginInfo with user details.
 */
package com.app.union.core;

public interface UnionListener {
    void onLoginCancel();

    void onLoginFail();

    void onLoginSuccess(LoginInfo info);
}
