/*
 * Wraps URLEncoder so that OAuth request parameters are encoded as UTF-8 form data, in which a
 * space becomes "+".
 */
package com.quabevel.pro.cloudproviderauth.core.oauth.util;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class OAuthUtil {

    private OAuthUtil() {
    }

    public static String encodeParameter(final String param) {
        return URLEncoder.encode(param, StandardCharsets.UTF_8);
    }

}
