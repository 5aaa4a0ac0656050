/*
 * Keeps one set of tokens tied to the parameter description they were obtained under.
 * computeTokens fills the set lazily from a supplier and empties it when the description changes,
 * and invalidateTokens empties it on request. Every method synchronizes on the instance, so
 * concurrent computeTokens calls run the supplier once per empty state.
 */
package com.quabevel.pro.cloudproviderauth.core.oauth.model;

import com.quabevel.pro.cloudproviderauth.api.representation.GoogleUserAccountTokens;

import java.util.function.Supplier;

/**
 * Entry for user's tokens in google cloud token cache
 */
public class GoogleUserAccountTokenCache {
    private String parameterDescription;
    private GoogleUserAccountTokens tokens;

    public GoogleUserAccountTokenCache(final String parameterDescription) {
        this.parameterDescription = parameterDescription;
    }

    public synchronized void setTokens(final GoogleUserAccountTokens tokens) {
        this.tokens = tokens;
    }

    /**
     * The supplier runs while the lock is held, so a slow token request blocks other calls on this
     * entry. If the supplier throws, tokens stay null and the next call tries again. A null stored
     * description makes equals throw.
     */
    public synchronized GoogleUserAccountTokens computeTokens(final String parameterDescription,
                                                              final Supplier<GoogleUserAccountTokens> tokenSupplier) {
        //If parameter description changed drop cached tokens
        if (!this.parameterDescription.equals(parameterDescription)) {
            tokens = null;
            this.parameterDescription = parameterDescription;
        }
        if (tokens == null) {
            tokens = tokenSupplier.get();
        }
        return tokens;
    }


    public synchronized boolean invalidateTokens() {
        if (tokens == null) {
            return false;
        } else {
            tokens = null;
            return true;
        }
    }
}
