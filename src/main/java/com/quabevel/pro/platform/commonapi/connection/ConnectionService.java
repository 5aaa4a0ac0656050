/*
 * Opens JDBC connections for platform connections, either directly through a driver or through
 * per-connection Hikari pools when the caller asks for caching and the OPTIMIZE_DB_OBJECTS_LOADING
 * preference is on. Direct connections try each connection string returned for the CONNECT purpose
 * in order and return the first that succeeds. Pooled connections first reuse an existing pool
 * keyed by connection string with properties and only then build a new one; kerberized strings
 * bypass pooling. It also keeps per-connection caches of SQL quoters and server info, each entry
 * paired with an info string that must match on lookup, and clearCache drops entries when a
 * connection changes.
 */
package com.quabevel.pro.platform.commonapi.connection;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonUtils;
import com.quabevel.pro.platform.commonapi.connection.auth.kerberos.KerberosConnection;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverManager;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionChange;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringsAndProperties;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionInfo;
import com.quabevel.pro.platform.commonapi.connection.pool.DataSourcePoolStorage;
import com.quabevel.pro.platform.commonapi.connection.pool.HikariUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.preference.PlatformPluginPreferenceContribution;
import com.quabevel.pro.platform.commonapi.query.execution.model.ConnectionStringAndProperties;
import com.quabevel.pro.preference.api.PreferenceService;
import com.google.inject.Inject;
import com.zaxxer.hikari.HikariDataSource;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.time.ZonedDateTime;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectionService {
    private static final Logger log = LoggerFactory.getLogger(ConnectionService.class);
    private static final String DRIVER_NAME_AND_VERSION = "Using Driver: {} {}.{}";
    private static final String CONNECT_TO_KERBERIZED_INSTANCE
            = "Trying to connect via Driver from driver-entity '{}' to kerberized platform";
    private static final long DEFAULT_LOGIN_TIMEOUT = TimeUnit.MINUTES.toMillis(2);

    /**
     * Resolves Driver instances by id or by DriverProperties on every connection path.
     */
    protected final PlatformDriverManager driverManager;

    private final PreferenceService preferenceService;
    /**
     * Holds Hikari pools per connection id, each inner map keyed by connection string with
     * properties.
     */
    private final DataSourcePoolStorage dataSourcePoolStorage;
    /**
     * Quoter per connection id, stored with the info string it was built for; a lookup with a
     * different info string counts as a miss.
     */
    private final ConcurrentMap<String, WithConnectionInfo<SqlQuoter>> quoterByConnectionId = new ConcurrentHashMap<>();
    /**
     * Same scheme as quoterByConnectionId, but values are stored untyped and cast by the caller on
     * read.
     */
    private final ConcurrentMap<String, WithConnectionInfo<Object>> serverInfoCacheByConnectionId = new ConcurrentHashMap<>();

    @Inject
    public ConnectionService(PlatformDriverManager driverManager,
                             PreferenceService preferenceService,
                             DataSourcePoolStorage dataSourcePoolStorage) {
        this.driverManager = driverManager;
        this.preferenceService = preferenceService;
        this.dataSourcePoolStorage = dataSourcePoolStorage;
    }

    /**
     * Builds a cache string from the provided parameter list
     * Each parameter becomes a value separated by ";"
     */
    public static String buildConnectionCacheInfoWithParameterValues(Object... values) {
        // Example: values ("db", 5432, null) give "db;5432;null"; a null value and the string
        // "null" produce the same text.
        return String.join(";", Stream.of(values).map(value -> Objects.toString(value, "null")).toArray(String[]::new));
    }

    /**
     * Creates or gets existed connection to the database or platform.
     *
     * @param connectionId      ID of connection, used as key for caching
     * @param connectionInfo    connection information
     * @param useCaching        if <code>true</code> and caching is enabled in preferences, will get connection
     *                          using driver caching, otherwise get a new connection from driver
     * @return connection to the database or platform
     * @throws SQLException - if impossible to connect (for example, db is down)
     */
    public Connection buildConnection(String connectionId,
                                      ProviderConnectionInfo connectionInfo,
                                      boolean useCaching) throws SQLException {
        // The start time feeds the success or failure log entry written below.
        ZonedDateTime start = ZonedDateTime.now();
        log.info("Connect provider");
        try {
            Connection connection;
            // Pooling happens only when both the caller flag and the preference are true;
            // otherwise every call opens a fresh unpooled connection.
            if (useCaching && preferenceService.getValue(PlatformPluginPreferenceContribution.OPTIMIZE_DB_OBJECTS_LOADING) ) {
                connection = createOrGetCachedConnection(connectionId, connectionInfo);
            } else {
                // The driver's major and minor version go to getConnectStringsAndProperties
                // together with the CONNECT purpose.
                Driver driver = driverManager.getExistingDriverById(connectionInfo.getDriverId());
                connection = constructConnection(
                        connectionInfo.getConnectStringsAndProperties(
                                ConnectionStringPurpose.CONNECT,
                                new ProviderConnectionDriverVersion(
                                        driver.getMajorVersion(), driver.getMinorVersion())),
                        driver, connectionInfo.getDriverId());
            }
            CommonUtils.logSuccess(log, "Connect provider", start);
            return  connection;
        } catch (Exception e) {
            // Any failure, checked or unchecked, is logged with its elapsed time and rethrown
            // unchanged.
            CommonUtils.logException(log, e, "Connect provider", start);
            throw e;
        }
    }

    /**
     * Opens an unpooled connection with a driver resolved from explicit properties; the
     * properties' id is what the Kerberos log line reports.
     */
    public Connection buildConnectionByDriverProperties(ConnectionStringsAndProperties connectionProperties,
                                                        DriverProperties driverProperties) throws SQLException {
        Driver driver = driverManager.getExistingDriverByProperties(driverProperties);
        return constructConnection(connectionProperties, driver, driverProperties.getId());
    }

    protected Connection constructConnection(ConnectionStringsAndProperties connectionProperties,
                                          Driver driver,
                                          String driverId)
            throws SQLException {
        // An empty list is rejected with an unchecked error before the loop, so the requireNonNull
        // below always has an exception to throw.
        if (connectionProperties.getStrings().isEmpty()) {
            throw new QuabevelRuntimeException("The platform plugin doesn't give information about connection.");
        }
        SQLException exception = null;
        // Strings are tried in order: a SQLException moves on to the next string, while an
        // unchecked error such as the null-connection one from getConnection stops the loop.
        // Example: with strings A and B where A fails, B's connection is returned; if both fail,
        // B's exception is thrown.
        for (ConnectionStringAndProperties props : connectionProperties.getStrings()) {
            try {
                return getConnection(props, driver, driverId);
            } catch (SQLException ex) {
                exception = ex;
            }
        }
        throw Objects.requireNonNull(exception);
    }

    public SqlQuoter getOrCreateSqlQuoter(String connectionId,
                                          String connectionInfo,
                                          Supplier<SqlQuoter> quoterSupplier) {
        // On a miss or a changed info string the supplier is called and its result replaces the
        // entry for this id.
        var withConnectionInfo = quoterByConnectionId.get(connectionId);
        if (withConnectionInfo == null || !withConnectionInfo.connectionInfo().equals(connectionInfo)) {
            withConnectionInfo = new WithConnectionInfo<>(quoterSupplier.get(), connectionInfo);
            quoterByConnectionId.put(connectionId, withConnectionInfo);
        }
        return withConnectionInfo.value();
    }

    @SuppressWarnings("unchecked")
    public <I> I getOrCreateServerInfo(String connectionId,
                                          String connectionInfo,
                                          Supplier<I> serverInfoSupplier) {
        // Same staleness rule as getOrCreateSqlQuoter.
        var withConnectionInfo = serverInfoCacheByConnectionId.get(connectionId);
        if (withConnectionInfo == null || !withConnectionInfo.connectionInfo().equals(connectionInfo)) {
            withConnectionInfo = new WithConnectionInfo<>(serverInfoSupplier.get(), connectionInfo);
            serverInfoCacheByConnectionId.put(connectionId, withConnectionInfo);
        }

        // Unchecked cast: the caller must request the type that was stored under this id,
        // otherwise a ClassCastException surfaces at the caller.
        return (I) withConnectionInfo.value();
    }

    /**
     * Overwrites any entry for the id without checking the old info string, and returns the
     * argument so the call can be used inline.
     */
    public <T> T setServerInfo(String connectionId, String connectionInfo, T serverInfo) {
        serverInfoCacheByConnectionId.put(connectionId, new WithConnectionInfo<>(serverInfo, connectionInfo));
        return serverInfo;
    }

    public Object getServerInfo(String connectionId, String connectionCacheInfo) {
        var withConnectionInfo = serverInfoCacheByConnectionId.get(connectionId);
        // Null when nothing is cached or the entry belongs to another info string; a stale entry
        // is left in place.
        return withConnectionInfo != null
                && withConnectionInfo.connectionInfo().equals(connectionCacheInfo)
                ? withConnectionInfo.value() : null;
    }

    public Optional<SqlQuoter> getCachedSqlQuoter(String connectionId, String connectionInfo) {
        // Read-only counterpart of getOrCreateSqlQuoter: it never calls a supplier or stores
        // anything.
        return Optional.ofNullable(quoterByConnectionId.get(connectionId))
                .filter(withConnectionInfo -> withConnectionInfo.connectionInfo().equals(connectionInfo))
                .map(WithConnectionInfo::value);
    }

    public void clearCache(String connectionId, Set<ConnectionChange> changes) {
        // Only the exact set {SERVER_INFO} counts as server-info-only; an empty set, or
        // SERVER_INFO together with other changes, also drops the quoter.
        boolean isServerInfoOnly = changes.size() == 1 && changes.contains(ConnectionChange.SERVER_INFO);
        if (!isServerInfoOnly) {
            quoterByConnectionId.remove(connectionId);
            // Pools are cleared only when DRIVER_CHANGED is present. Example: {SERVER_INFO,
            // DRIVER_CHANGED} clears the quoter, the pools and the server info.
            if (changes.contains(ConnectionChange.DRIVER_CHANGED)) {
                dataSourcePoolStorage.clear(connectionId);
            }
        }
        // Server info is dropped for every change set.
        serverInfoCacheByConnectionId.remove(connectionId);
    }

    public ProviderConnectionInfo supplementConnectionInfo(ProviderConnectionInfo connectionInfo) {
        // Returns the argument unchanged.
        return connectionInfo;
    }

    public boolean invalidateCacheForConnection(String connectionId) {
        // Reports false and touches no cache.
        return false;
    }

    private Connection createOrGetCachedConnection(String connectionId,
                                                   ProviderConnectionInfo connectionInfo) throws SQLException {
        try {
            // Shared by the two steps below: getCachedConnection records strings it took a
            // connection from, and the pool-creation step skips those strings.
            Set<String> usedConnectionStrings = new HashSet<>();
            // Existing pools come first; null here means no pool exists yet for any of the
            // strings.
            Connection result = getCachedConnection(connectionId, connectionInfo, usedConnectionStrings);
            if (result != null) {
                return result;
            }
            return createNewDataSourceAndGetConnection(connectionId, connectionInfo, usedConnectionStrings);
        } catch (SQLException e) {
            // Pool errors are unwrapped so callers see the underlying driver SQLException where
            // one exists.
            throw getFirstNotHikariErrorOrOriginIfAbsent(e);
        }
    }

    private Connection createNewDataSourceAndGetConnection(String connectionId,
                                                           ProviderConnectionInfo providerConnInfo,
                                                           Set<String> usedConnectionString) throws SQLException {
        // The map for this id already exists, because getCachedConnection created it with
        // computeEmptyIfAbsentByConnectionId before this method runs.
        Map<String, HikariDataSource> connectionPools = dataSourcePoolStorage.getByConnectionId(connectionId);
        String driverId = providerConnInfo.getDriverId();
        Driver driver = driverManager.getExistingDriverById(driverId);
        ConnectionStringsAndProperties connectionInfo = providerConnInfo.getConnectStringsAndProperties(
                ConnectionStringPurpose.CONNECT,
                new ProviderConnectionDriverVersion(driver.getMajorVersion(), driver.getMinorVersion())
        );

        SQLException exception = null;
        for (ConnectionStringAndProperties info : connectionInfo.getStrings()) {
            // A kerberized string sends the whole list through constructConnection as direct
            // driver connections, starting again from the first string, so Kerberos connections
            // are not pooled. Example: for [plain A, kerberized B], A is first tried from its
            // pool; if that fails, A and then B are tried directly.
            if (info.isKerberized()) {
                return constructConnection(connectionInfo, driver, driverId);
            } else if (usedConnectionString.contains(info.getConnectionStringWithProperties())) {
                continue;
            }
            try {
                return getConnectionFromPool(connectionPools, driverId, info);
            } catch (SQLException e) {
                // A pool failure is kept and the next string is tried; the last failure is thrown
                // if none succeeds.
                exception = e;
            }
        }
        throw Objects.requireNonNull(exception);
    }

    private Connection getConnectionFromPool(Map<String, HikariDataSource> connectionPools,
                                             String driverId,
                                             ConnectionStringAndProperties info) throws SQLException {
        Driver driver = driverManager.getExistingDriverById(driverId);
        // One pool per connection string with properties, built on first use with the test query
        // and the CACHED_CONNECTION_IDLE_TIME preference; later calls with the same string reuse
        // it.
        HikariDataSource dataSource = connectionPools.computeIfAbsent(
                info.getConnectionStringWithProperties(),
                x -> HikariUtil.createDataSource(
                        driver, info, connectionTestQuery(),
                        preferenceService.getValue(PlatformPluginPreferenceContribution.CACHED_CONNECTION_IDLE_TIME))
        );
        return dataSource.getConnection();
    }

    /**
     * Test query handed to HikariUtil.createDataSource for every new pool; subclasses can override
     * it.
     */
    protected String connectionTestQuery() {
        return "SELECT 1";
    }

    private Connection getCachedConnection(String connectionId,
                                           ProviderConnectionInfo connectionInfo,
                                           Set<String> usedConnectionString) throws SQLException {
        // Creates an empty pool map for the id if none exists, which the pool-creation step
        // depends on.
        Map<String, HikariDataSource> connectionPools = dataSourcePoolStorage.computeEmptyIfAbsentByConnectionId(
                connectionId);
        Connection result = null;
        Driver driver = driverManager.getExistingDriverById(connectionInfo.getDriverId());
        for (ConnectionStringAndProperties connectionString :
                connectionInfo.getConnectStringsAndProperties(
                                ConnectionStringPurpose.CONNECT,
                                new ProviderConnectionDriverVersion(
                                        driver.getMajorVersion(),
                                        driver.getMinorVersion()))
                        .getStrings()) {
            // Strings without a pool are skipped; the first pool found decides the outcome.
            HikariDataSource hikariDataSource = connectionPools.get(connectionString.getConnectionStringWithProperties());
            if (hikariDataSource != null) {
                try {
                    result = hikariDataSource.getConnection();
                    usedConnectionString.add(connectionString.getConnectionStringWithProperties());
                    return result;
                } catch (SQLException e) {
                    // A failing pool is closed and removed so the next call builds a fresh one,
                    // and the error is rethrown without trying other strings or a new pool.
                    hikariDataSource.close();
                    connectionPools.remove(connectionString.getConnectionStringWithProperties());
                    throw e;
                }
            }
        }
        // Still null here, meaning no pool matched any string.
        return result;
    }

    private static SQLException getFirstNotHikariErrorOrOriginIfAbsent(SQLException ex) {
        // Walks the cause chain past exceptions whose class name contains "hikari" (matched
        // through Class.toString) or whose message contains "HikariPool". Example: a wrapper whose
        // message mentions HikariPool and whose cause is a driver SQLException yields that cause.
        Throwable causeEx = ex;

        // If we have related HikariPool errors we should unwrap it
        while (causeEx != null &&
                (causeEx.getClass().toString().contains("hikari") ||
                 (causeEx.getMessage() != null && causeEx.getMessage().contains("HikariPool")))) {
            causeEx = causeEx.getCause();
        }

        // If the walk ends on null or on a cause that is not a SQLException, the original
        // exception is returned.
        if (causeEx instanceof SQLException) {
            return (SQLException) causeEx;
        } else {
            return ex;
        }
    }

    private Connection getConnection(final ConnectionStringAndProperties connectionProps,
                                     final Driver driver,
                                     final String driverId) throws SQLException {
        // Kerberized strings go through KerberosConnection; others call Driver.connect with the
        // URL and properties.
        Connection connection = connectionProps.isKerberized()
                ? getKerberizedConnection(connectionProps, driver, driverId)
                : driver.connect(connectionProps.getConnectionString(), connectionProps.getProperties());
        // Driver.connect returns null when the driver does not accept the URL; this becomes an
        // unchecked error, which ends constructConnection's loop instead of moving on to the next
        // string.
        if (connection == null) {
            throw new QuabevelRuntimeException("No connection is obtained from the driver");
        }
        return connection;
    }

    private Connection getKerberizedConnection(final ConnectionStringAndProperties info,
                                               final Driver driver,
                                               final String driverId) {
        // Logs the driver id, then the driver class name and version, before connecting.
        log.info(CONNECT_TO_KERBERIZED_INSTANCE, driverId);
        String className = driver.getClass().getName();
        log.info(DRIVER_NAME_AND_VERSION, className, driver.getMajorVersion(), driver.getMinorVersion());

        // connect with Kerberos Connection class
        var kerberosConnection = new KerberosConnection(
                info.getConnectionString(),
                info.getProperties(),
                driver,
                info.getUrlParameterPairsSeparator());
        // The URL parameter separator from the string info is passed to KerberosConnection along
        // with the URL, properties and driver.
        return kerberosConnection.getConnection();
    }



    public PlatformDriverManager getDriverManager() {
        return driverManager;
    }

    public PreferenceService getPreferenceService() {
        return preferenceService;
    }

    public DataSourcePoolStorage getDataSourcePoolStorage() {
        return dataSourcePoolStorage;
    }

    public ConcurrentMap<String, WithConnectionInfo<SqlQuoter>> getQuoterByConnectionId() {
        // Returns the live map, so changes made through it directly affect getOrCreateSqlQuoter
        // and getCachedSqlQuoter.
        return quoterByConnectionId;
    }

    public ConcurrentMap<String, WithConnectionInfo<Object>> getServerInfoCacheByConnectionId() {
        // Returns the live map, so changes made through it directly affect the server-info lookups
        // above.
        return serverInfoCacheByConnectionId;
    }
}
