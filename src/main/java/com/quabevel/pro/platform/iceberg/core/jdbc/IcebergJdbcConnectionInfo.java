/*
 * Holds the settings for a Snowflake JDBC connection used by the Iceberg platform and turns them
 * into the URL and properties passed to the driver. The constructor reads authentication, S3 file
 * system settings, warehouse, role and login timeout from the connection parameters. It then
 * applies any role and warehouse overrides, which write back into those parameters and re-read the
 * fields, before verifyOverrides sees the remaining overrides. getConnectStringsAndProperties
 * joins a host-based URL with a property map built from the warehouse, the authentication
 * parameters, the role and the timeout. copy rebuilds an instance from the same parameters and id
 * in COPY mode.
 */
package com.quabevel.pro.platform.iceberg.core.jdbc;

import com.quabevel.amp.platformplugin.connectioninfo.UserSource;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.platform.commonapi.connection.CommonParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.info.AbstractConnectionWithDatabaseAndSchemaAndHostInfo;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionInfoConstructorMode;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringsAndProperties;
import com.quabevel.pro.platform.commonapi.connection.info.ExternalFileSystemType;
import com.quabevel.pro.platform.commonapi.connection.info.HasExternalFileSystemInfo;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.query.execution.model.ConnectionStringAndProperties;
import com.quabevel.pro.platform.iceberg.core.IcebergPlatform;
import com.quabevel.pro.platform.iceberg.core.IcebergPlatformInfo;
import com.quabevel.pro.platform.iceberg.core.identifier.IcebergIdentifierUtil;
import com.quabevel.pro.platform.iceberg.core.identifier.IcebergSqlQuoter;
import com.quabevel.pro.platform.iceberg.core.identifier.IcebergUserInputSqlQuoter;
import com.quabevel.pro.platform.iceberg.core.jdbc.authentication.FileSystemParameters;
import com.quabevel.pro.platform.iceberg.core.jdbc.authentication.S3FsParameters;
import com.quabevel.pro.platform.iceberg.core.jdbc.authentication.SnowflakeAuthentication;
import com.quabevel.pro.platform.iceberg.core.jdbc.authentication.SnowflakeAuthenticationParameters;
import com.quabevel.pro.platform.iceberg.core.jdbc.authentication.SnowflakeAuthenticationParametersFactory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import lombok.Getter;

@Getter
public class IcebergJdbcConnectionInfo extends AbstractConnectionWithDatabaseAndSchemaAndHostInfo implements
        UserSource, HasExternalFileSystemInfo {

    /**
     * Override keys share their text with the CONNECTION_PARAMETER_ keys below, so an override is
     * stored under the same name the fields are later read from.
     */
    public static final String INFO_PARAMETER_ROLE = "role";
    private static final String LABEL_ROLE = "Role";
    public static final String INFO_PARAMETER_WAREHOUSE = "warehouse";
    private static final String LABEL_WAREHOUSE = "Warehouse";

    /**
     * Used in seconds when no login timeout parameter is set, and sent to the driver as the
     * loginTimeout property.
     */
    private static final int DEFAULT_LOGIN_TIMEOUT_SEC = 60;

    private static final String CONNECTION_PARAMETER_WAREHOUSE = "warehouse";
    private static final String CONNECTION_PARAMETER_ROLE = "role";
    private static final String CONNECTION_PARAMETER_LOGIN_TIMEOUT = "loginTimeout";
    private static final String URL_PARAMETER_PAIRS_SEPARATOR = "&";

    private final IdGenerator idGenerator;
    private final SnowflakeAuthenticationParameters authenticationParameters;
    private final FileSystemParameters fsParams;
    private final String connectionId;
    /**
     * Not final, because applyOverride can replace warehouse and role after construction.
     */
    private String warehouse;
    private String role;
    private final int loginTimeout;


    public IcebergJdbcConnectionInfo(ConnectionParameters connectionParameters,
            Map<String, Object> overrides,
            String connectionId,
            IdGenerator idGenerator) {
        this(connectionParameters, overrides, connectionId, idGenerator, ConnectionInfoConstructorMode.INITIAL);
    }


    private IcebergJdbcConnectionInfo(ConnectionParameters connectionParameters,
            Map<String, Object> overrides,
            String connectionId,
            IdGenerator idGenerator,
            ConnectionInfoConstructorMode mode) {
        super(IcebergPlatform.ICEBERG,
                connectionParameters,
                overrides,
                false,
                IcebergPlatformInfo.ROOT_ENTITY_CATEGORY,
                IcebergPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY,
                IcebergIdentifierUtil::normalizeIcebergDatabaseIdentifierToCompare,
                mode);

        // When no authentication parameter is present, the id of STANDARD is used.
        SnowflakeAuthentication authenticationId = SnowflakeAuthentication.getExistingValue(
                connectionParameters.getStringValue(CommonParameters.INFO_PARAMETER_AUTHENTICATION)
                        .orElse(SnowflakeAuthentication.STANDARD.getId()));
        authenticationParameters = SnowflakeAuthenticationParametersFactory.buildParameters(authenticationId,
                connectionParameters);
        fsParams = new S3FsParameters(connectionParameters);

        warehouse = connectionParameters.getStringValue(CONNECTION_PARAMETER_WAREHOUSE, LABEL_WAREHOUSE)
                .orElse(null);
        role = connectionParameters.getStringValue(CONNECTION_PARAMETER_ROLE, LABEL_ROLE)
                .orElse(null);

        loginTimeout = this.connectionParameters.getIntegerValue(CommonParameters.INFO_PARAMETER_LOGIN_TIMEOUT)
                .orElse(DEFAULT_LOGIN_TIMEOUT_SEC);

        // Overrides are applied after the fields are first read, so an override value wins. Each
        // key is removed from the caller's map, so verifyOverrides below only sees keys this class
        // does not handle itself. A null map is skipped, as copy passes null.
        applyRoleOverride(overrides);
        applyWarehouseOverride(overrides);

        // A null id gets a freshly generated one, so every instance has a connection id.
        this.connectionId = connectionId == null ? idGenerator.generate() : connectionId;

        // Kept so that copy can pass the same generator on.
        this.idGenerator = idGenerator;
        verifyOverrides(overrides);
    }

    /**
     * Host is the only value passed on, so parameter sets that share a host produce the same cache
     * info.
     */
    public static String buildConnectionCacheInfoWithConnectionParameters(ConnectionParameters connectionParameters) {
        return ConnectionService.buildConnectionCacheInfoWithParameterValues(
                connectionParameters.getStringValue(CommonParameters.INFO_PARAMETER_HOST)
                        .orElse(null));
    }

    @Override
    public Optional<String> getDefaultDatabase() {
        // Returns the fixed name "nodb" instead of reading a database from the parameters.
        return Optional.of("nodb");
    }

    @Override
    public Optional<String> getDefaultSchema() {
        return Optional.empty();
    }

    /**
     * A user is available only when the chosen authentication parameters implement UserSource;
     * other authentication types give null.
     */
    @Override
    public String getUser() {
        if (authenticationParameters instanceof UserSource userSource) {
            return userSource.getUser();
        } else {
            return null;
        }
    }

    /**
     * Role is tried first, then warehouse; each returns true when it handled the key, and any
     * other key falls through to the base class.
     */
    @Override
    public void applyOverride(String name, Object value) {
        if (applyRoleOverride(name, value)) {
            return;
        }
        if (applyWarehouseOverride(name, value)) {
            return;
        }
        super.applyOverride(name, value);

    }

    @Override
    public String getTrackingAuthenticationMethod() {
        return authenticationParameters.getAuthentication().toString();
    }

    /**
     * Supplies display labels only for the two override keys this class adds; any other key gives
     * empty.
     */
    @Override
    protected Optional<String> getExtraOverrideDisplayName(String overrideKey) {
        return switch (overrideKey) {
            case INFO_PARAMETER_WAREHOUSE -> Optional.of(LABEL_WAREHOUSE);
            case INFO_PARAMETER_ROLE -> Optional.of(LABEL_ROLE);
            default -> Optional.empty();
        };
    }

    /**
     * The value is normalized and stored, or the key is removed when putOrRemoveIfEmptyValue
     * treats it as empty. The field is then re-read from the parameters, so it always matches what
     * is stored, and a removed key leaves warehouse null.
     */
    private boolean applyWarehouseOverride(String name, Object value) {
        if (name.equals(INFO_PARAMETER_WAREHOUSE)) {
            Object normalizedValue = ValueUtils.normalizeValue(value);
            connectionParameters.putOrRemoveIfEmptyValue(INFO_PARAMETER_WAREHOUSE, normalizedValue);
            warehouse = connectionParameters.getStringValue(CONNECTION_PARAMETER_WAREHOUSE, LABEL_WAREHOUSE)
                    .orElse(null);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Map form used by the constructor; it delegates to the single-key form and then consumes the
     * key.
     */
    private void applyWarehouseOverride(Map<String, Object> overrides) {
        if (overrides != null && overrides.containsKey(INFO_PARAMETER_WAREHOUSE)) {
            applyWarehouseOverride(INFO_PARAMETER_WAREHOUSE, overrides.get(INFO_PARAMETER_WAREHOUSE));
            overrides.remove(INFO_PARAMETER_WAREHOUSE);
        }
    }

    /**
     * Same steps as the warehouse override, for the role key and field.
     */
    private boolean applyRoleOverride(String name, Object value) {
        if (name.equals(INFO_PARAMETER_ROLE)) {
            Object normalizedValue = ValueUtils.normalizeValue(value);
            connectionParameters.putOrRemoveIfEmptyValue(INFO_PARAMETER_ROLE, normalizedValue);
            role = connectionParameters.getStringValue(CONNECTION_PARAMETER_ROLE, LABEL_ROLE)
                    .orElse(null);
            return true;
        } else {
            return false;
        }
    }

    private void applyRoleOverride(Map<String, Object> overrides) {
        if (overrides != null && overrides.containsKey(INFO_PARAMETER_ROLE)) {
            applyRoleOverride(INFO_PARAMETER_ROLE, overrides.get(INFO_PARAMETER_ROLE));
            overrides.remove(INFO_PARAMETER_ROLE);
        }
    }

    public boolean isOauth() {
        return authenticationParameters.isOAuth();
    }

    @Override
    public String getUrlParameterPairsSeparator() {
        return URL_PARAMETER_PAIRS_SEPARATOR;
    }

    /**
     * Overrides are passed as null because any earlier overrides are already stored in
     * connectionParameters, and the new constructor reads them back from there. The driver version
     * is set separately because the constructor does not set it.
     */
    @Override
    public IcebergJdbcConnectionInfo copy() {
        IcebergJdbcConnectionInfo result = new IcebergJdbcConnectionInfo(connectionParameters,
                null,
                getConnectionId(),
                idGenerator,
                ConnectionInfoConstructorMode.COPY);
        result.driverVersion = driverVersion;
        return result;
    }

    @Override
    public ConnectionStringsAndProperties getConnectStringsAndProperties(ConnectionStringPurpose purpose,
            ProviderConnectionDriverVersion driverVersion) {
        // purpose reaches only the property map. The URL carries no parameters of its own, since
        // getConnectionStringParameters is an empty set.
        return new ConnectionStringsAndProperties(new ConnectionStringAndProperties(
                getConnectionString(),
                getConnectionStringParameters(),
                getProperties(purpose),
                getConnectionParameters().getAdvancedParameters(),
                getUrlParameterPairsSeparator(),
                getLoginTimeout(),
                false));
    }

    private String getConnectionString() {
        return String.format("jdbc:snowflake://%s/?", getHost());
    }

    private static Set<String> getConnectionStringParameters() {
        return Set.of();
    }

    /**
     * LinkedHashMap keeps insertion order: warehouse, then the authentication entries, then role
     * and loginTimeout. Because role and loginTimeout are put after the authentication parameters,
     * they replace any entries under the same keys that those parameters added.
     */
    private LinkedHashMap<String, Object> getProperties(ConnectionStringPurpose purpose) {
        LinkedHashMap<String, Object> properties = new LinkedHashMap<>();
        // The warehouse is quoted only if not already quoted, and each doubled quote in the result
        // is then collapsed to one.
        properties.put(CONNECTION_PARAMETER_WAREHOUSE,
                removeQuoteEscaping(
                        IcebergUserInputSqlQuoter.ICEBERG_INPUT_SQL_QUOTER.quoteIdentifierIfNotQuoted(getWarehouse())));
        authenticationParameters.getParameters(properties, purpose);
        properties.put(CONNECTION_PARAMETER_ROLE,
                IcebergSqlQuoter.unquoteSnowflakeIdentifierIfQuoted(getRole()));
        properties.put(CONNECTION_PARAMETER_LOGIN_TIMEOUT, Integer.toString(getLoginTimeout()));
        // Drops entries whose value is blank, so an unset warehouse or role is not sent.
        // loginTimeout is always a number string, so it stays.
        properties.values().removeIf(CommonStringUtils::isBlank);
        return properties;
    }

    @Override
    public ExternalFileSystemType getFileSystemType() {
        return fsParams.getFileSystemType();
    }

    @Override
    public Map<String, String> getFileSystemProperties() {
        return fsParams.getParameters();
    }

    /**
     * Blank input is returned as is. Otherwise each pair of double quotes becomes one, so a""b
     * turns into a"b.
     */
    private static String removeQuoteEscaping(String value) {
        return CommonStringUtils.isBlank(value) ? value : value.replace("\"\"", "\"");
    }
}
