/*
 * Checks how a Cloud SQL for SQL Server connection is built from connector parameters.
 * CloudSqlMsSqlJdbcConnectionInfo turns BaseConnectionParameters into connect strings for the
 * CONNECT purpose, and the test reads only the first of them. The URL carries just the database
 * name. The instance name, the socket factory class and the user reach the driver as properties.
 */
package com.quabevel.pro.platform.cloudsql.sqlserver;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quabevel.pro.common.appinfo.core.ApplicationInfoServiceImpl;
import com.quabevel.pro.platform.cloudsql.sqlserver.core.jdbc.CloudSqlMsSqlJdbcConnectionInfo;
import com.quabevel.pro.platform.commonapi.connection.BaseConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;
import com.quabevel.pro.platform.commonapi.query.execution.model.ConnectionStringAndProperties;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Cloud SQL for SQL Server shares SQL Server's processor, readers and scripts (MsSqlPlatformTest); its own job is the
 * connection: through Google's Cloud SQL connector (socket factory) instead of a host and port.
 */
class CloudSqlMsSqlPlatformTest {

    @Test
    void theConnectorOptionRoutesTheDriverThroughTheCloudSqlSocketFactory() {
        final ConnectionStringAndProperties connect = new CloudSqlMsSqlJdbcConnectionInfo(new BaseConnectionParameters(
                "csql", "driver", new LinkedHashMap<>(Map.of("connection_option", "SQL_CONNECTOR",
                "cloud_sql_instance", "proj:europe-west1:sales", "database", "shop", "user", "sqlserver",
                "password", "pw")), new LinkedHashMap<>(), null), Map.of(),
                new ApplicationInfoServiceImpl("pro", "test-node").getInfo())
                .getConnectStringsAndProperties(ConnectionStringPurpose.CONNECT, null).getStrings().get(0);

        // The URL names no server or port, so the driver can reach the instance only through the
        // socket factory set in the properties checked below.
        assertEquals("jdbc:sqlserver://;database=shop;", connect.getConnectionString());
        // The cloud_sql_instance value passes unchanged into the property that the driver hands to
        // the socket factory's constructor.
        assertEquals("proj:europe-west1:sales", connect.getProperties().get("socketFactoryConstructorArg"));
        assertEquals("com.google.cloud.sql.sqlserver.SocketFactory", connect.getProperties().get("socketFactoryClass"));
        assertEquals("sqlserver", connect.getProperties().get("user"));
    }
}
