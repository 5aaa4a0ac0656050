/*
 * Builds Redshift JDBC connections and, when the authentication type is KEYCLOACK_SAML, adds a
 * SAML assertion to the connection info first. Both buildConnection and supplementConnectionInfo
 * go through supplementConnectionInternal, which works on the result of connectionInfo.copy().
 * That helper passes isExternal to the SAML service as false when building and as true when
 * supplementing. Cache invalidation is handed entirely to the SAML auth service.
 */
package com.quabevel.pro.platform.redshift.core.connection;

import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverManager;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionInfo;
import com.quabevel.pro.platform.commonapi.connection.pool.DataSourcePoolStorage;
import com.quabevel.pro.platform.redshift.core.connection.auth.RedshiftAuthentication;
import com.quabevel.pro.platform.redshift.core.connection.auth.saml.RedshiftSamlAuthParameters;
import com.quabevel.pro.platform.redshift.core.connection.auth.saml.RedshiftSamlAuthService;
import com.quabevel.pro.platform.redshift.core.connection.auth.saml.SamlAssertion;
import com.quabevel.pro.platform.redshift.core.connection.info.RedshiftJdbcConnectionInfo;
import com.quabevel.pro.preference.api.PreferenceService;

import jakarta.inject.Inject;

import java.sql.Connection;
import java.sql.SQLException;

public class RedshiftConnectionService extends ConnectionService {

    private final RedshiftSamlAuthService samlAuthService;

    @Inject
    public RedshiftConnectionService(
            PlatformDriverManager driverManager, PreferenceService preferenceService,
            DataSourcePoolStorage dataSourcePoolStorage,
            RedshiftSamlAuthService samlAuthService) {
        super(driverManager, preferenceService, dataSourcePoolStorage);
        this.samlAuthService = samlAuthService;
    }

    @Override
    public Connection buildConnection(String connectionId, ProviderConnectionInfo connectionInfo, boolean useCaching) throws SQLException {
        // The supplemented info is computed for every authentication type, but only the SAML
        // branch uses it. Every other type builds from the original connectionInfo.
        RedshiftJdbcConnectionInfo redshiftConnectionInfo = supplementConnectionInternal(connectionInfo, false);

        // For SAML, caching is forced off whatever useCaching says, and the info that carries the
        // assertion is passed on.
        if (redshiftConnectionInfo.getAuthentication() == RedshiftAuthentication.KEYCLOACK_SAML) {
            return super.buildConnection(connectionId, redshiftConnectionInfo, false);
        }

        return super.buildConnection(connectionId, connectionInfo, useCaching);
    }

    @Override
    public RedshiftJdbcConnectionInfo supplementConnectionInfo(ProviderConnectionInfo connectionInfo) {
        return supplementConnectionInternal(connectionInfo, true);
    }

    @Override
    public boolean invalidateCacheForConnection(String connectionId) {
        return samlAuthService.invalidateCacheForConnection(connectionId);
    }

    private RedshiftJdbcConnectionInfo supplementConnectionInternal(ProviderConnectionInfo connectionInfo, boolean isExternal) {
        // The cast requires copy() to return a RedshiftJdbcConnectionInfo. Any other result throws
        // ClassCastException before the authentication check.
        RedshiftJdbcConnectionInfo redshiftConnectionInfo = (RedshiftJdbcConnectionInfo) connectionInfo.copy();

        if (redshiftConnectionInfo.getAuthentication() == RedshiftAuthentication.KEYCLOACK_SAML) {
            SamlAssertion samlAssertion = samlAuthService.getSamlAssertion(redshiftConnectionInfo, isExternal);

            RedshiftSamlAuthParameters authParams =
                    (RedshiftSamlAuthParameters) redshiftConnectionInfo.getAuthenticationParameters();
            // The assertion text and its id are stored on the copy's auth parameters. The cast
            // above relies on SAML mode being built with RedshiftSamlAuthParameters.
            authParams.setSamlAssertion(samlAssertion.assertion());
            authParams.setExternalConnectionId(samlAssertion.id());
        }

        return redshiftConnectionInfo;
    }
}
