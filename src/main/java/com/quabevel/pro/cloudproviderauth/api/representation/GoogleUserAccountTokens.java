package com.quabevel.pro.cloudproviderauth.api.representation;

import com.quabevel.pro.cloudproviderauth.core.oauth.util.Messages;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;

import java.time.ZonedDateTime;

/**
 * Represents Google Tokens for user account
 *
 * @param accessToken  access token used in authorization header
 * @param refreshToken refresh token
 * @param created      time the tokens were created
 */
public record GoogleUserAccountTokens(
        String accessToken,
        String refreshToken,
        ZonedDateTime created) {

    /**
     * Rejects blank tokens up front so no cache entry holds an unusable token; the creation time
     * is stamped here.
     */
    public static GoogleUserAccountTokens buildUserAccountTokens(String accessToken, String refreshToken) {
        assertToken(accessToken, "Access");
        assertToken(refreshToken, "Refresh");
        return new GoogleUserAccountTokens(accessToken, refreshToken, ZonedDateTime.now());
    }

    /**
     * The kind word, such as "Access", is only used to build the error message.
     */
    private static void assertToken(String token, String kind) {
        if (CommonStringUtils.isBlank(token)) {
            throw new QuabevelRuntimeException(Messages.getTokenIsEmptyMessage(kind));
        }
    }
}
