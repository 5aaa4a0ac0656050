/*
 * Builds the JDBC connection settings for a BigQuery connection from the user's connection
 * parameters. The constructor reads the login timeout, builds the authentication object through
 * the factory, then checks the overrides. copy() rebuilds the object in COPY mode and carries over
 * the cached user-account tokens and the driver version. getConnectStringsAndProperties combines a
 * host-only URL with an ordered property map of project, optional default dataset, timeout and the
 * authentication's own properties. Project and dataset come from the inherited database and schema
 * values, with BigQuery quoting removed before they reach the driver.
 */
package com.quabevel.pro.platform.bigquery.core.connection.info;

import com.quabevel.pro.platform.bigquery.core.BigQueryPlatform;
import com.quabevel.pro.platform.bigquery.core.BigQueryPlatformInfo;
import com.quabevel.pro.platform.bigquery.core.connection.auth.BigQueryAuthenticationFactory;
import com.quabevel.pro.platform.bigquery.core.connection.auth.BigQueryBaseAuthentication;
import com.quabevel.pro.platform.bigquery.core.connection.auth.BigQueryUserAccountAuthentication;
import com.quabevel.pro.platform.bigquery.core.identifier.BigQueryIdentifierUtil;
import com.quabevel.pro.platform.bigquery.core.identifier.BigQuerySqlQuoter;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.quabevel.pro.platform.commonapi.connection.info.AbstractConnectionWithDatabaseAndSchemaAndHostInfo;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionInfoConstructorMode;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringsAndProperties;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.query.execution.model.ConnectionStringAndProperties;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class BigQueryJdbcConnectionInfo extends AbstractConnectionWithDatabaseAndSchemaAndHostInfo {
    public static final String PARAMETER_DATASET = "dataset";

    public static final String INFO_PARAMETER_LOGIN_TIMEOUT_SEC = "login_timeout";
    public static final int DEFAULT_LOGIN_TIMEOUT_SEC = 5 * 60;

    public static final String ADVANCED_PARAMETER_ADDITIONAL_PROJECTS = "additionalprojects";

    private static final String CONNECTION_PARAMETER_PROJECT_ID = "ProjectId";
    private static final String CONNECTION_PARAMETER_DEFAULT_DATASET = "DefaultDataset";
    private static final String CONNECTION_PARAMETER_LOGIN_TIMEOUT = "Timeout";

    /**
     * Names the connection parameters handled as security-sensitive, grouped into the two lists
     * that SecurityParameters takes.
     */
    private static final SecurityParameters SECURITY_PARAMETERES = new SecurityParameters(
            List.of(
                    "service_account_key",
                    "client_secret"
            ),
            List.of(
                    "client_id"
            )
    );

    /**
     * Kept so that copy() can pass the same id to the new instance.
     */
    private final String connectionId;

    private final BigQueryBaseAuthentication authentication;
    /**
     * In seconds; it is sent to the driver as the Timeout property and also handed to
     * ConnectionStringAndProperties.
     */
    private final int loginTimeout;
    /**
     * When set, the connection service drops the cached user account tokens after a failed
     * connection, so the next attempt asks for new ones.
     */
    private final boolean invalidateTokenCacheOnConnectionError;

    public static String buildConnectionCacheInfoWithConnectionParameters() {
        // Always passes an empty string as the parameter values.
        return ConnectionService.buildConnectionCacheInfoWithParameterValues("");
    }

    public static SecurityParameters getSecurityParameters() {
        return SECURITY_PARAMETERES;
    }


    public BigQueryJdbcConnectionInfo(String connectionId, ConnectionParameters inputConnectionParameters, Map<String, Object> overrides) {
        // Leaves token-cache invalidation off.
        this(connectionId, inputConnectionParameters, overrides, false);
    }

    public BigQueryJdbcConnectionInfo(String connectionId, ConnectionParameters inputConnectionParameters, Map<String, Object> overrides,
                                      final boolean invalidateTokenCacheOnConnectionError) {
        // Public constructors always use INITIAL mode; only copy() reaches the private constructor
        // with COPY.
        this(connectionId, inputConnectionParameters, overrides, ConnectionInfoConstructorMode.INITIAL, invalidateTokenCacheOnConnectionError);
    }

    private BigQueryJdbcConnectionInfo(String connectionId, ConnectionParameters inputConnectionParameters, Map<String, Object> overrides, final ConnectionInfoConstructorMode constructorMode,
                                       final boolean invalidateTokenCacheOnConnectionError) {
        // This call sets up connectionParameters, which the lines below read, and makes identifier
        // comparisons go through BigQuery normalization.
        super(BigQueryPlatform.BIGQUERY, inputConnectionParameters, overrides, true,
                BigQueryPlatformInfo.ROOT_ENTITY_CATEGORY,
                BigQueryPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY,
                BigQueryIdentifierUtil::normalizeBigQueryIdentifierToCompare,
                constructorMode);
        this.connectionId = connectionId;
        this.invalidateTokenCacheOnConnectionError = invalidateTokenCacheOnConnectionError;
        // Falls back to 300 seconds (5 * 60) when login_timeout is absent; for example,
        // login_timeout=30 gives 30.
        loginTimeout = connectionParameters.getIntegerValue(INFO_PARAMETER_LOGIN_TIMEOUT_SEC, "Connection timeout (sec)").orElse(DEFAULT_LOGIN_TIMEOUT_SEC);
        // Built from the parameters held by the superclass, so the authentication type is fixed
        // for the life of this instance.
        this.authentication = BigQueryAuthenticationFactory.buildAuthentication(connectionParameters);
        // Runs after all fields are set; copy() passes null overrides here.
        verifyOverrides(overrides);
    }

    public boolean isInvalidateTokenCacheOnConnectionError() {
        return invalidateTokenCacheOnConnectionError;
    }

    /**
     * Stays empty even when a project is configured; getProjectId reads getDatabase instead.
     */
    @Override
    public Optional<String> getDefaultDatabase() {
        //does not have default database (project)
        return Optional.empty();
    }

    @Override
    public Optional<String> getDefaultSchema() {
        //does not have default dataset
        return Optional.empty();
    }

    @Override
    protected Optional<String> getExtraOverrideDisplayName(final String overrideKey) {
        return Optional.empty();
    }

    /**
     * Returned as stored, without the unquoting that getProperties applies before sending
     * ProjectId.
     */
    public String getProjectId() {
        return getDatabase();
    }

    /**
     * Returned as stored; getProperties unquotes the schema name before sending DefaultDataset.
     */
    public String getDatasetId() {
        return getSchema();
    }

    @Override
    public BigQueryJdbcConnectionInfo copy() {
        // Rebuilds from the same connectionParameters with no overrides, so a new authentication
        // object is created and any tokens must be copied across.
        BigQueryJdbcConnectionInfo result = new BigQueryJdbcConnectionInfo(getConnectionId(), connectionParameters, null, ConnectionInfoConstructorMode.COPY,
                invalidateTokenCacheOnConnectionError);
        // Only user-account authentication carries tokens; the cast of this instance's
        // authentication relies on both objects having been built from the same parameters, so
        // both have the same type.
        if (result.getAuthentication() instanceof BigQueryUserAccountAuthentication bigQueryUserAccountAuthentication) {
            bigQueryUserAccountAuthentication.setTokens(((BigQueryUserAccountAuthentication) getAuthentication()).getTokens());
        }
        // The constructor does not take a driver version, so it is copied onto the new instance
        // directly.
        result.driverVersion = this.driverVersion;
        return result;

    }

    @Override
    public ConnectionStringsAndProperties getConnectStringsAndProperties(ConnectionStringPurpose purpose, ProviderConnectionDriverVersion driverVersion) {
        // Wraps one ConnectionStringAndProperties holding the URL, an empty URL-parameter set, the
        // property map, the advanced parameters, the separator and the login timeout.
        return new ConnectionStringsAndProperties(
                new ConnectionStringAndProperties(
                        getConnectionString(),
                        getConnectionStringParameters(),
                        getProperties(),
                        getConnectionParameters().getAdvancedParameters(),
                        getUrlParameterPairsSeparator(),
                        getLoginTimeout(),
                        false
                )
        );
    }

    @Override
    public String getTrackingAuthenticationMethod() {
        // Gives the enum constant name, such as SERVICE_ACCOUNT.
        return authentication.getType().toString();
    }

    public String getConnectionId() {
        return connectionId;
    }

    public BigQueryBaseAuthentication getAuthentication() {
        return authentication;
    }

    public int getLoginTimeout() {
        return loginTimeout;
    }

    private String getConnectionString() {
        return String.format("jdbc:bigquery://%s;", getHost());
    }

    private LinkedHashMap<String, Object> getProperties() {
        // Insertion order is kept, so the driver sees ProjectId, DefaultDataset and Timeout, then
        // the authentication entries, which overwrite any earlier key of the same name.
        LinkedHashMap<String, Object> properties = new LinkedHashMap<>();

        properties.put(CONNECTION_PARAMETER_PROJECT_ID, BigQuerySqlQuoter.unquoteBigQueryIdentifierIfQuoted(getDatabase()));
        // DefaultDataset is added only when a schema name is present.
        this.getSchemaName().ifPresent(schema -> properties.put(CONNECTION_PARAMETER_DEFAULT_DATASET, BigQuerySqlQuoter.unquoteBigQueryIdentifierIfQuoted(schema)));
        properties.put(CONNECTION_PARAMETER_LOGIN_TIMEOUT, Integer.toString(loginTimeout));
        properties.putAll(authentication.getProperties());
        return properties;
    }

    private static Set<String> getConnectionStringParameters() {
        // Empty, so no parameters are written into the URL itself.
        return Set.of();
    }
}
