/*
 * Opens BigQuery JDBC connections and first adds Google user-account tokens to the connection info
 * when user-account authentication is configured. buildConnection calls supplementConnectionInfo
 * and then delegates to the base service. On a SQLException it can drop the cached tokens for that
 * connection before rethrowing. The same UserAccountTokenService handles both token lookup and
 * explicit cache invalidation.
 */
package com.quabevel.pro.platform.bigquery.core.connection;

import com.quabevel.pro.cloudproviderauth.api.Scope;
import com.quabevel.pro.cloudproviderauth.api.UserAccountTokenService;
import com.quabevel.pro.cloudproviderauth.api.representation.ConnectionProperties;
import com.quabevel.pro.cloudproviderauth.api.representation.GoogleUserAccountTokens;
import com.quabevel.pro.platform.bigquery.core.connection.auth.BigQueryUserAccountAuthentication;
import com.quabevel.pro.platform.bigquery.core.connection.info.BigQueryJdbcConnectionInfo;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverManager;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionInfo;
import com.quabevel.pro.platform.commonapi.connection.pool.DataSourcePoolStorage;
import com.quabevel.pro.preference.api.PreferenceService;

import jakarta.inject.Inject;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

public class BigQueryConnectionService
        extends ConnectionService {

    /**
     * Supplies and invalidates Google user-account tokens, keyed by connection id.
     */
    private final UserAccountTokenService tokenService;

    @Inject
    public BigQueryConnectionService(final PlatformDriverManager driverManager, final PreferenceService preferenceService, final DataSourcePoolStorage dataSourcePoolStorage,
                                     final UserAccountTokenService tokenService) {
        super(driverManager, preferenceService, dataSourcePoolStorage);
        this.tokenService = tokenService;
    }

    @Override
    public Connection buildConnection(final String connectionId, final ProviderConnectionInfo connectionInfo, final boolean useCaching) throws SQLException {
        try {
            // Tokens are attached before the base class builds the connection, so the connection
            // info it receives already carries them.
            return super.buildConnection(connectionId, supplementConnectionInfo(connectionInfo), useCaching);
        } catch(final SQLException e){
            // Invalidation happens only when the connection info enables it, and the original
            // SQLException is rethrown either way. The cast requires BigQuery JDBC connection
            // info.
            if (((BigQueryJdbcConnectionInfo) connectionInfo).isInvalidateTokenCacheOnConnectionError()) {
                tokenService.invalidateTokens(connectionId);
            }
            throw e;
        }
    }

    @Override
    public ProviderConnectionInfo supplementConnectionInfo(final ProviderConnectionInfo connectionInfo) {
        final BigQueryJdbcConnectionInfo result = (BigQueryJdbcConnectionInfo) connectionInfo;

        // Only user-account authentication gets tokens; any other authentication type passes
        // through unchanged.
        if (result.getAuthentication() instanceof BigQueryUserAccountAuthentication userAccountAuthentication) {
            // Tokens are requested for the BIGQUERY scope only, using the client credentials
            // together with the basic and advanced connection parameters.
            final GoogleUserAccountTokens tokens = tokenService.getTokens(result.getConnectionId(),
                    new ConnectionProperties(
                       userAccountAuthentication.getClientCredentials(),
                       result.getConnectionParameters().getParameters(),
                       result.getConnectionParameters().getAdvancedParameters()
                    ), List.of(Scope.BIGQUERY));

            // Changes the authentication object inside the given info; the returned value is the
            // same instance that was passed in, not a copy.
            userAccountAuthentication.setTokens(tokens);
        }
        return result;
    }

    @Override
    public boolean invalidateCacheForConnection(final String connectionId) {
        return tokenService.invalidateTokens(connectionId);
    }

}
