/*
 * Builds suppliers of SQL identifier normalizers for database connections. It resolves the
 * connection's platform from the registry and creates a platform instance from the connection's
 * name, driver, properties and script. A static check tells callers whether a supplier built for
 * one connection can serve another with the same platform and properties.
 */
package com.quabevel.pro.lsp.core;

import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoRepresentation;
import com.quabevel.pro.platform.api.PlatformRegistry;
import com.quabevel.pro.platform.commonapi.CommonPlatformInstance;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.connection.BaseConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.identifier.SqlIdentifierNormalizer;

import jakarta.inject.Inject;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SqlIdentifierSupplierProvider {

    private static final Logger log = LoggerFactory.getLogger(SqlIdentifierSupplierProvider.class);
    private final PlatformRegistry platformRegistry;

    @Inject
    public SqlIdentifierSupplierProvider(final PlatformRegistry platformRegistry) {
        this.platformRegistry = platformRegistry;
    }

    /**
     * Indicates if the connection of a already retrieved SqlIdentifierSupplier could be reused for another documentSessionConnection.
     *
     * @param documentConnection  the connection of the already retrieved SqlIdentifierSupplier (can be null)
     * @param currentConnection the current connection to check if the retrieved SqlIdentifierSupplier could be reused
     * @return true if documentConnection is not null and has the same platform and connection properties as currentConnection
     */
    public static boolean isGetSqlIdentifierSupplierReusable(@Nullable DatabaseConnectionInfoRepresentation documentConnection, DatabaseConnectionInfoRepresentation currentConnection) {
        // The connection id, name, driver and script are not compared. Two connections that differ
        // only in those fields therefore count as reusable.
        return documentConnection != null
                && Objects.equals(documentConnection.getPlatform(), currentConnection.getPlatform())
                && Objects.equals(documentConnection.getConnectionProperties(), currentConnection.getConnectionProperties())
                && Objects.equals(documentConnection.getAdvancedConnectionProperties(), currentConnection.getAdvancedConnectionProperties());
    }

    public Supplier<Optional<SqlIdentifierNormalizer>> getSqlIdentifierSupplier(DatabaseConnectionInfoRepresentation connection) {
        // Any exception while resolving the platform or creating the instance is logged and turned
        // into a null result, so callers must check for null rather than an empty Optional.
        try {
            PlatformInfo platformInfo = platformRegistry.getExistingById(connection.getPlatform());
            CommonPlatformInstance platformInstance = platformInfo.createPlatformInstance(connection.getId(), toConnectionParameters(connection));

            // A method reference is returned, so no normalizer is fetched until the supplier is
            // invoked. Each invocation calls the same platform instance.
            return platformInstance::getSqlIdentiferNormalizerWithOnlyOneConnectionAttemptIfNotCached;
        } catch (Exception e) {
            log.error("Couldn't create SqlIdentifierNormalizerSupplier", e);
            return null;
        }
    }

    private static ConnectionParameters toConnectionParameters(DatabaseConnectionInfoRepresentation representation) {
        // Argument order follows the BaseConnectionParameters constructor: name, driver id,
        // connection properties, advanced properties, script.
        return new BaseConnectionParameters(
                representation.getName(), representation.getDriverId(),
                representation.getConnectionProperties(), representation.getAdvancedConnectionProperties(), representation.getScript());
    }
}
