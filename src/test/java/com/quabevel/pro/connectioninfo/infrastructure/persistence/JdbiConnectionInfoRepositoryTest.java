/*
 * Runs the Jdbi connection repository on the database that PartEightDatabase sets up, with Guice
 * binding the repository interface to JdbiConnectionInfoRepository. Connection properties are
 * stored encrypted, so the test sets a process-wide key through a static holder and clears it in
 * finally. The connection helper builds equal values on every call, so a row read back can be
 * compared with a freshly built one.
 */
package com.quabevel.pro.connectioninfo.infrastructure.persistence;

import com.quabevel.core.encryption.api.EncryptionKeyHolder;
import com.quabevel.pro.common.connectioninfo.api.enums.ConnectionType;
import com.quabevel.pro.connectioninfo.core.model.ConnectionInfoRepository;
import com.quabevel.pro.connectioninfo.core.model.DatabaseConnectionInfo;
import com.quabevel.pro.jdbi.di.JdbiRepositoryModule;
import com.quabevel.pro.store.PartEightDatabase;
import com.quabevel.pro.user.api.exceptions.PersistenceException;
import com.google.inject.Guice;

import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.List;

import org.jdbi.v3.core.Jdbi;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class JdbiConnectionInfoRepositoryTest {

    /**
     * Each call builds an equal connection for an id and name, with a password property for the
     * encryption check and a fixed timestamp, so equals holds between calls.
     */
    private static DatabaseConnectionInfo connection(String id, String name) {
        var props = new LinkedHashMap<String, Object>();
        props.put("host", "localhost");
        props.put("password", "secret");
        var now = Instant.parse("2026-01-01T00:00:00Z");
        return new DatabaseConnectionInfo(id, "postgres", name, "driver-1", props, "#fff", new LinkedHashMap<>(),
                "SET search_path TO public", ConnectionType.CONNECTION, "u1", now, "u1", now);
    }

    @Test
    void connectionIsStoredEncryptedReadBackAndItsNameKeptUniquePerOwner() throws Exception {
        // The key is global static state; clearing it in finally keeps it from reaching other
        // tests, even when an assertion fails.
        EncryptionKeyHolder.setEncryptionKey("0123456789abcdef");
        try {
            storeAndReadBack();
        } finally {
            EncryptionKeyHolder.setEncryptionKey(null);
        }
    }

    private static void storeAndReadBack() throws Exception {
        var db = new PartEightDatabase();
        // The database module supplies the Jdbi, and the repository module is given the repository
        // classes to bind.
        var injector = Guice.createInjector(db.module(), new JdbiRepositoryModule(List.of(JdbiConnectionInfoRepository.class)));
        var connections = injector.getInstance(ConnectionInfoRepository.class);

        connections.addConnection(connection("c1", "Local"));
        // Comparing with a freshly built value checks that every field, including the property
        // map, survives the round trip.
        assertEquals(connection("c1", "Local"), connections.getConnectionById("c1").orElseThrow());
        // Reads the raw column with Jdbi directly, bypassing the repository, to see the stored
        // form.
        byte[] stored = injector.getInstance(Jdbi.class).withHandle(h -> h.createQuery(
                "SELECT connection_properties FROM connection_info WHERE id = 'c1'").mapTo(byte[].class).one());
        // The password text must not appear in the stored bytes.
        assertFalse(new String(stored).contains("secret"));

        // "LOCAL" differs from "Local" only in case, yet a second connection with the same owner
        // and this name is refused.
        assertThrows(PersistenceException.class, () -> connections.addConnection(connection("c2", "LOCAL")));
        // The name check ignores case and is asked for a different id, c3, and owner u1, so c1's
        // name counts as taken.
        assertTrue(connections.connectionExistsWithName("c3", "local", "u1"));
        // Only c1 uses driver-1, because c2 was never stored; the result is copied to a List so
        // its collection type does not matter.
        assertEquals(List.of("c1"), List.copyOf(connections.connectionIdsForDriverId("driver-1")));
    }
}
