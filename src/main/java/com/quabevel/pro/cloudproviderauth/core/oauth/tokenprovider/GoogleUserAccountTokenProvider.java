/*
 * Contract for obtaining Google user-account tokens for a connection and for accepting
 * authorization codes keyed by their state value.
 */
package com.quabevel.pro.cloudproviderauth.core.oauth.tokenprovider;

import com.quabevel.pro.cloudproviderauth.api.representation.GoogleClientCredentials;
import com.quabevel.pro.cloudproviderauth.api.representation.GoogleUserAccountTokens;

import io.vavr.control.Try;

import java.util.List;

public interface GoogleUserAccountTokenProvider {
    String OAUTH_PLATFORM_CODE = "bigquery";

    GoogleUserAccountTokens getTokens(String connectionId, GoogleClientCredentials clientCredentials, List<String> scopes);

    /**
     * Implementations may reject this; the local-receiver one throws
     * UnsupportedOperationException.
     */
    void addNewCode(String state, Try<String> code);
}
