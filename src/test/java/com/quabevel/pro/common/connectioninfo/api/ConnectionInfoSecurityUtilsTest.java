/*
 * Checks the password handling that ConnectionInfoSecurityUtils applies for USER_AND_PASSWORD
 * connections. filterSecuredInfo removes the password from what the client is sent.
 * addBackSecureFields restores the stored password on an update that omits it, but not when the
 * update marks the password as updated.
 */
package com.quabevel.pro.common.connectioninfo.api;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ConnectionInfoSecurityUtilsTest {

    @Test
    void passwordIsHiddenFromTheClientAndKeptOnUpdate() {
        ConnectionInfoRepresentation stored = connection(Map.of("host", "db", "user", "u", "password", "secret"));

        // The filter runs on a fresh copy of the stored properties, so the stored map keeps its
        // password for the restore steps below.
        ConnectionInfoRepresentation sent = ConnectionInfoSecurityUtils.filterSecuredInfo(
            connection(stored.getConnectionProperties()), SecurityParameters.USER_AND_PASSWORD);
        assertEquals(Map.of("host", "db", "user", "u"), sent.getConnectionProperties());

        // the client saves the form back without the password: the stored one stays
        ConnectionInfoRepresentation update = connection(Map.of("host", "db2", "user", "u"));
        // The update changes the host to db2 and omits the password. The stored password is added
        // back and the new host is kept.
        ConnectionInfoSecurityUtils.addBackSecureFields(update, stored, SecurityParameters.USER_AND_PASSWORD);
        assertEquals(Map.of("host", "db2", "user", "u", "password", "secret"), update.getConnectionProperties());

        // a password the user cleared on purpose is not brought back
        ConnectionInfoRepresentation cleared = connection(Map.of("host", "db"));
        // Listing "password" among the updated properties marks its absence as intended, so the
        // stored value is not restored.
        cleared.setUpdatedProperties(Set.of("password"));
        ConnectionInfoSecurityUtils.addBackSecureFields(cleared, stored, SecurityParameters.USER_AND_PASSWORD);
        assertEquals(Map.of("host", "db"), cleared.getConnectionProperties());
    }

    /**
     * Copies the properties into a mutable LinkedHashMap. Map.of maps are immutable, and
     * addBackSecureFields changes the representation's map in place.
     */
    private static ConnectionInfoRepresentation connection(final Map<String, Object> properties) {
        ConnectionInfoRepresentation connection = new ConnectionInfoRepresentation();
        connection.setConnectionProperties(new LinkedHashMap<>(properties));
        return connection;
    }
}
