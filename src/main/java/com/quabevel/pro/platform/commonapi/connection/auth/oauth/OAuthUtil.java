/*
 * Percent-encodes a string as UTF-8 form data through URLEncoder, so "a b&c" becomes "a+b%26c";
 * the class cannot be instantiated.
 */
package com.quabevel.pro.platform.commonapi.connection.auth.oauth;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * OAuth Utility Class
 *
 */
public final class OAuthUtil {

    private OAuthUtil() {
    }

    public static String encodeParameter(final String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
