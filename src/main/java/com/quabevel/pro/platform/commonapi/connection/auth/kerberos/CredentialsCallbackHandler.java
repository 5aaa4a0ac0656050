/*
 * Feeds a fixed user name and password to a JAAS login by filling each name and password callback
 * it receives, and rejects any other kind of callback.
 */
package com.quabevel.pro.platform.commonapi.connection.auth.kerberos;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * Answers the Kerberos login module's questions with the given user name and password.
 */
class CredentialsCallbackHandler implements CallbackHandler {
  private final String username;
  private final String password;

  CredentialsCallbackHandler(String username, String password) {
    this.username = username;
    this.password = password;
  }

  @Override
  public void handle(Callback[] callbacks) throws UnsupportedCallbackException {
    for (Callback callback : callbacks) {
      if (callback instanceof NameCallback nameCallback) {
        nameCallback.setName(username);
      } else if (callback instanceof PasswordCallback passwordCallback) {
        // A null password sets a null char array instead of failing. Otherwise the callback gets a
        // new char array built from the string.
        passwordCallback.setPassword(password == null ? null : password.toCharArray());
      } else {
        // An unrecognised callback stops the loop, so any later callbacks stay unfilled and the
        // login sees the exception.
        throw new UnsupportedCallbackException(callback);
      }
    }
  }
}
