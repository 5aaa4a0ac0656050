/*
 * Builds HikariCP pools that take connections from a DriverDataSource wrapping a given JDBC
 * driver, connection string and properties, rather than letting Hikari locate a driver itself. The
 * login timeout from the connection info becomes Hikari's connection timeout, using a floor and a
 * default.
 */
package com.quabevel.pro.platform.commonapi.connection.pool;

import com.quabevel.pro.platform.commonapi.query.execution.model.ConnectionStringAndProperties;
import com.zaxxer.hikari.HikariDataSource;

import java.sql.Driver;
import java.util.concurrent.TimeUnit;

/**
 * Utility class containing {@link HikariDataSource} factory methods
 */
public final class HikariUtil {
    private static final long DEFAULT_LOGIN_TIMEOUT_IN_MILLIS = TimeUnit.MINUTES.toMillis(2);

    private HikariUtil() { }

    public static HikariDataSource createDataSource(
            Driver existingDriverById,
            final ConnectionStringAndProperties info,
            final String connectionTestQuery,
            final Integer connectionIdleTimeoutInSeconds
    ) {
        final DriverDataSource isolatedDriverDs = new DriverDataSource(info.getConnectionString(), existingDriverById, info.getProperties());

        final HikariDataSource dataSource = new HikariDataSource();
        // With no minimum idle and an effectively unbounded maximum, the pool grows on demand and
        // closes idle connections once the idle timeout passes.
        dataSource.setMinimumIdle(0);
        dataSource.setMaximumPoolSize(Integer.MAX_VALUE);
        dataSource.setConnectionTestQuery(connectionTestQuery);
        dataSource.setIdleTimeout(TimeUnit.SECONDS.toMillis(connectionIdleTimeoutInSeconds));
        dataSource.setConnectionTimeout(getConnectionTimeoutInMillis(info.getLoginTimeoutInSeconds()));
        dataSource.setDataSource(isolatedDriverDs);

        return dataSource;
    }

    /**
     * A login timeout of 0 means the default; otherwise at least 11 seconds are used.
     */
    private static long getConnectionTimeoutInMillis(int loginTimeoutInSeconds) {
        if (loginTimeoutInSeconds == 0) {
            return DEFAULT_LOGIN_TIMEOUT_IN_MILLIS;
        }

        // A 5-second login timeout is raised to 11 and gives 11000 ms, 30 gives 30000 ms, and a
        // negative value also gives 11000 ms; 0 is handled above and yields 120000 ms.
        return TimeUnit.SECONDS.toMillis(Math.max(loginTimeoutInSeconds, 11L));
    }
}
