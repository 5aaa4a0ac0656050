package com.quabevel.pro.cloudproviderauth.api;

import io.vavr.control.Try;

/**
 * Receives OAuth authorization codes obtained via the OAuth flow
 */
public interface OAuthCodeConsumer {
    String getApiPathCode();

    /**
     * The code arrives as a Try, so a failed authorization is delivered as a failure rather than a
     * missing call.
     */
    void addNewCode(String loginHint, Try<String> code);

    String getPlatformAndRootEntity();
}
