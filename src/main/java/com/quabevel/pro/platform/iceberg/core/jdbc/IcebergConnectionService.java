/*
 * Opens Iceberg JDBC connections. When OAuth is used, a token is placed into a copy of the
 * connection info, and one specific driver error is turned into an unsupported-driver message.
 * Token lookup and invalidation are delegated to IcebergOAuthTokenService, which the service
 * shares for the whole of its life.
 */
package com.quabevel.pro.platform.iceberg.core.jdbc;

import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverManager;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionInfo;
import com.quabevel.pro.platform.commonapi.connection.pool.DataSourcePoolStorage;
import com.quabevel.pro.platform.iceberg.core.Messages;
import com.quabevel.pro.platform.iceberg.core.driver.IcebergDriverInfo;
import com.quabevel.pro.platform.iceberg.core.jdbc.authentication.IcebergOAuthTokenService;
import com.quabevel.pro.platform.iceberg.core.jdbc.authentication.SnowflakeOAuthAuthenticationParameters;
import com.quabevel.pro.preference.api.PreferenceService;

import jakarta.inject.Inject;

import java.sql.Connection;
import java.sql.SQLException;

public class IcebergConnectionService extends ConnectionService {
    private final IcebergOAuthTokenService tokenService;

    @Inject
    public IcebergConnectionService(
            PlatformDriverManager driverManager,
            PreferenceService preferenceService,
            DataSourcePoolStorage dataSourcePoolStorage,
            IcebergOAuthTokenService tokenService) {
        super(driverManager, preferenceService, dataSourcePoolStorage);
        this.tokenService = tokenService;
    }

    @Override
    public Connection buildConnection(
            String connectionId, ProviderConnectionInfo connectionInfo, boolean useCaching)
            throws SQLException {
        try {
            IcebergJdbcConnectionInfo icebergConnectionInfo = supplementConnectionInfo(connectionInfo);

            // OAuth connections are built from the copy that carries the token, with caching
            // forced off whatever useCaching says. Other connections use the original info and the
            // caller's flag, so their supplemented copy is discarded.
            if (icebergConnectionInfo.isOauth()) {
                return super.buildConnection(connectionId, icebergConnectionInfo, false);
            }

            return super.buildConnection(connectionId, connectionInfo, useCaching);
        } catch (SQLException ex) {
            // Only error code 200001 together with SQL state XX000, compared case-insensitively,
            // is rewrapped with the message naming the earliest supported driver version. The
            // original exception is kept as the cause, and every other SQLException is rethrown
            // unchanged.
            if (ex.getErrorCode() == IcebergDriverInfo.INTERNAL_ERROR_CODE
                    && ex.getSQLState().equalsIgnoreCase(IcebergDriverInfo.INTERNAL_ERROR_STATE)) {
                throw new SQLException(Messages.notSupportedDriverVersion(IcebergDriverInfo.EARLIEST_SUPPORTED_VERSION), ex);
            } else {
                throw ex;
            }
        }
    }

    @Override
    public IcebergJdbcConnectionInfo supplementConnectionInfo(ProviderConnectionInfo connectionInfo) {
        // The cast requires copy() to return an IcebergJdbcConnectionInfo, otherwise a
        // ClassCastException is thrown. The token is set on the returned object, not on the
        // argument.
        var icebergConnectionInfo = (IcebergJdbcConnectionInfo) connectionInfo.copy();

        if (icebergConnectionInfo.isOauth()) {
            var token = tokenService.getOAuthToken(icebergConnectionInfo);
            ((SnowflakeOAuthAuthenticationParameters) icebergConnectionInfo.getAuthenticationParameters())
                    .setToken(token);
        }

        return icebergConnectionInfo;
    }

    /**
     * Delegates to the token service to drop the tokens kept for this connection id.
     */
    public void invalidateAuthData(String connectionId) {
        tokenService.invalidateTokensForConnection(connectionId);
    }
}
