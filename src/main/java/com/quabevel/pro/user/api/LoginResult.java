package com.quabevel.pro.user.api;

/**
 * Outcome of a login.
 */
public final class LoginResult {
}
