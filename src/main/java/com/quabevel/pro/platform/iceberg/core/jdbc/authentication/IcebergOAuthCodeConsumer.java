package com.quabevel.pro.platform.iceberg.core.jdbc.authentication;

import com.quabevel.pro.cloudproviderauth.api.OAuthCodeConsumer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.iceberg.core.IcebergPlatform;

import io.vavr.control.Try;

import jakarta.inject.Inject;

/**
 * Receives authorization codes arriving under the "iceberg" path and passes them to the token
 * service, keyed by state.
 */
public class IcebergOAuthCodeConsumer implements OAuthCodeConsumer {

    private final IcebergOAuthTokenService tokenService;

    @Inject
    public IcebergOAuthCodeConsumer(final IcebergOAuthTokenService tokenService) {
        this.tokenService = tokenService;
    }

    @Override
    public String getApiPathCode() {
        // Must match OAUTH_PLATFORM_CODE, from which the redirect URL is built.
        return IcebergOAuthTokenService.OAUTH_PLATFORM_CODE;
    }

    @Override
    public void addNewCode(final String state, final Try<String> code) {
        tokenService.addNewCode(state, code);
    }

    @Override
    public String getPlatformAndRootEntity() {
        return String.format("%s %s", IcebergPlatform.ICEBERG.getName(), EntityCategory.DATABASES.getName());
    }
}
