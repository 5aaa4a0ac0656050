/*
 * Checks how MsSqlJdbcConnectionInfo turns saved SQL Server connection values into JDBC connect
 * properties. Each case goes through info(), which builds the info from fixed host and database
 * values plus the case's own, and connect() then asks for the CONNECT purpose at a given driver
 * version and takes the first string. Service principal login is checked for the properties it
 * produces and for being refused on an older driver. Unknown authentication and encrypt values are
 * refused while the info is built.
 */
package com.quabevel.pro.ms.sql.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.connection.BaseConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.query.execution.model.ConnectionStringAndProperties;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class MsSqlJdbcConnectionInfoTest {
    /**
     * Driver 12.8 accepts service principal login; the first test contrasts it with 8.4, which is
     * refused.
     */
    private static final ProviderConnectionDriverVersion DRIVER_12_8 = new ProviderConnectionDriverVersion(12, 8);

    private static MsSqlJdbcConnectionInfo info(final Map<String, Object> values) {
        // Host and database are set first so a case gives only the values it is about; putAll lets
        // a case override them. Map.of rejects null values, so no case can pass a null.
        final LinkedHashMap<String, Object> parameters = new LinkedHashMap<>(Map.of("host", "db.example", "database", "sales"));
        parameters.putAll(values);
        return new MsSqlJdbcConnectionInfo(
                new BaseConnectionParameters("sales", "mssql", parameters, new LinkedHashMap<>(), null), null);
    }

    private static ConnectionStringAndProperties connect(final Map<String, Object> values,
                                                         final ProviderConnectionDriverVersion driverVersion) {
        return info(values).getConnectStringsAndProperties(ConnectionStringPurpose.CONNECT, driverVersion).getStrings().get(0);
    }

    @Test
    void servicePrincipalLoginSendsTheDirectoryModeAndRefusesAnOldDriver() {
        final Map<String, Object> values = Map.of("authentication", "ActiveDirectoryServicePrincipal",
                "principal_id", "app-id", "principal_secret", "app-secret", "encrypt", "True");

        final Properties properties = connect(values, DRIVER_12_8).getProperties();
        assertEquals("ActiveDirectoryServicePrincipal", properties.get("authentication"));
        assertEquals("app-id", properties.get("AADSecurePrincipalId"));
        assertEquals("app-secret", properties.get("AADSecurePrincipalSecret"));
        // encrypt is given as "True" and comes back as "true", so the property is normalized
        // rather than passed through unchanged.
        assertEquals("true", properties.get("encrypt"));

        final QuabevelRuntimeException tooOld = assertThrows(QuabevelRuntimeException.class,
                () -> connect(values, new ProviderConnectionDriverVersion(8, 4)));
        assertTrue(tooOld.getMessage().contains("Active Directory Service Principal"), tooOld.getMessage());
    }

    @Test
    void unknownAuthenticationOrEncryptValueIsRefused() {
        // An unknown authentication mode fails with IllegalArgumentException and an unknown
        // encrypt value with QuabevelRuntimeException; both fail in the constructor, before any
        // connect strings are asked for.
        assertThrows(IllegalArgumentException.class, () -> info(Map.of("authentication", "Kerberos")));
        assertThrows(QuabevelRuntimeException.class,
                () -> info(Map.of("user", "sa", "password", "secret", "encrypt", "maybe")));
    }
}
