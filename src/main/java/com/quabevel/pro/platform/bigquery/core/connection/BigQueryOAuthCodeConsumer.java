/*
 * Forwards OAuth authorization codes for BigQuery to the user-account token service. It also
 * identifies itself with a fixed API path code and a label built from the platform name and the
 * projects category name.
 */
package com.quabevel.pro.platform.bigquery.core.connection;

import com.quabevel.pro.cloudproviderauth.api.OAuthCodeConsumer;
import com.quabevel.pro.cloudproviderauth.api.UserAccountTokenService;
import com.quabevel.pro.platform.bigquery.core.BigQueryEntityCategories;
import com.quabevel.pro.platform.bigquery.core.BigQueryPlatform;

import io.vavr.control.Try;

import jakarta.inject.Inject;

import lombok.AllArgsConstructor;

/**
 * Lombok generates a constructor that takes the token service field and carries the Inject
 * annotation.
 */
@AllArgsConstructor(onConstructor = @__({@Inject}))
public class BigQueryOAuthCodeConsumer implements OAuthCodeConsumer {

    private final UserAccountTokenService tokenService;

    @Override
    public String getApiPathCode() {
        // Fixed path code that identifies this consumer.
        return "bigquery";
    }

    @Override
    public void addNewCode(final String state, final Try<String> code) {
        // The state and the code result are passed on unchanged, including a failed Try.
        tokenService.addNewCode(state, code);
    }

    @Override
    public String getPlatformAndRootEntity() {
        // Joins the platform name and the projects category name with a single space.
        return "%s %s".formatted(BigQueryPlatform.BIGQUERY.getName(), BigQueryEntityCategories.PROJECTS.getName());
    }
}
