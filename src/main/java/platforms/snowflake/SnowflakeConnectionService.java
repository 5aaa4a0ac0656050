/*
 * Opens Snowflake JDBC connections through the base ConnectionService, first copying the
 * connection info and, for OAuth, setting a token obtained from SnowflakeOAuthTokenService on the
 * copy. buildConnection calls supplementConnectionInfo before connecting and turns one specific
 * driver error into a message about unsupported driver versions.
 */
package platforms.snowflake;

import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverManager;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionInfo;
import com.quabevel.pro.platform.commonapi.connection.pool.DataSourcePoolStorage;
import com.quabevel.pro.preference.api.PreferenceService;

import jakarta.inject.Inject;

import java.sql.Connection;
import java.sql.SQLException;

import com.quabevel.pro.platform.iceberg.core.jdbc.authentication.SnowflakeOAuthAuthenticationParameters;
import platforms.snowflake.jdbc.SnowflakeJdbcConnectionInfo;
import platforms.snowflake.oauth.SnowflakeOAuthTokenService;

public class SnowflakeConnectionService extends ConnectionService {

    private final SnowflakeOAuthTokenService tokenService;

    @Inject
    public SnowflakeConnectionService(
            PlatformDriverManager driverManager,
            PreferenceService preferenceService,
            DataSourcePoolStorage dataSourcePoolStorage,
            SnowflakeOAuthTokenService tokenService) {
        super(driverManager, preferenceService, dataSourcePoolStorage);
        this.tokenService = tokenService;
    }

    @Override
    public Connection buildConnection(String connectionId, ProviderConnectionInfo connectionInfo, boolean useCaching) throws SQLException {
        try {
            // Every call supplements first, so connectionInfo must be a
            // SnowflakeJdbcConnectionInfo even when OAuth is off, or the cast in
            // supplementConnectionInfo throws.
            SnowflakeJdbcConnectionInfo snowflakeConnectionInfo = supplementConnectionInfo(connectionInfo);
            if (snowflakeConnectionInfo.isOauth()) {
                // OAuth connections use the copy that carries the token and always pass false for
                // caching, whatever useCaching says.
                return super.buildConnection(connectionId, snowflakeConnectionInfo, false);
            }
            // Without OAuth the copy is discarded; the caller's own info and caching flag are
            // used.
            return super.buildConnection(connectionId, connectionInfo, useCaching);
        } catch (SQLException ex) {
            // Only an error matching both INTERNAL_ERROR_CODE and, ignoring case,
            // INTERNAL_ERROR_STATE is rewrapped, with the original kept as the cause; any other
            // SQLException is rethrown unchanged.
            if (ex.getErrorCode() == SnowflakeDriverInfo.INTERNAL_ERROR_CODE
                    && SnowflakeDriverInfo.INTERNAL_ERROR_STATE.equalsIgnoreCase(ex.getSQLState())) {
                final String errorMessage = Messages.notSupportedDriverVersion(SnowflakeDriverInfo.EARLIEST_SUPPORTED_VERSION);
                throw new SQLException(errorMessage, ex);
            }
            throw ex;
        }
    }

    @Override
    public SnowflakeJdbcConnectionInfo supplementConnectionInfo(ProviderConnectionInfo connectionInfo) {
        // The token is set on the copy's authentication parameters, which for OAuth must be
        // SnowflakeOAuthAuthenticationParameters or the cast below fails.
        SnowflakeJdbcConnectionInfo snowflakeConnectionInfo = (SnowflakeJdbcConnectionInfo) connectionInfo.copy();
        if (snowflakeConnectionInfo.isOauth()) {
            String oAuthToken = tokenService.getOAuthToken(snowflakeConnectionInfo);
            SnowflakeOAuthAuthenticationParameters authenticationParameters =
                (SnowflakeOAuthAuthenticationParameters) snowflakeConnectionInfo.getAuthenticationParameters();
            authenticationParameters.setToken(oAuthToken);
        }
        return snowflakeConnectionInfo;
    }
}
