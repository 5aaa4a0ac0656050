/*
 * Builds a SQL object repository through Guice from the JSON, JDBI and repository modules on a
 * shared in-memory H2 database, with the encrypted blob argument and column mapper factories
 * registered on it. It checks that a record written through an @EncryptedBlob parameter is stored
 * without its password in plain bytes, yet is read back equal. The encryption key lives in static
 * EncryptionKeyHolder state, so the after-each hook clears it for the tests that follow.
 */
package com.quabevel.pro.jdbi.core.encryption;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.quabevel.core.database.api.Dbms;
import com.quabevel.core.encryption.api.EncryptionKeyHolder;
import com.quabevel.core.json.di.JsonModule;
import com.quabevel.pro.jdbi.api.encryption.EncryptedBlob;
import com.quabevel.pro.jdbi.di.JdbiModule;
import com.quabevel.pro.jdbi.di.JdbiRepositoryModule;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import org.jdbi.v3.core.Jdbi;
import org.jdbi.v3.sqlobject.config.RegisterArgumentFactory;
import org.jdbi.v3.sqlobject.config.RegisterColumnMapperFactory;
import org.jdbi.v3.sqlobject.customizer.Bind;
import org.jdbi.v3.sqlobject.statement.SqlQuery;
import org.jdbi.v3.sqlobject.statement.SqlUpdate;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class EncryptedBlobTest {

    @AfterEach
    void switchEncryptionOff() {
        EncryptionKeyHolder.setEncryptionKey(null);
    }

    @Test
    void valueIsStoredEncryptedAndReadBack() {
        EncryptionKeyHolder.setEncryptionKey("0123456789abcdef");
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive across the separate handles that
        // useHandle, the repository and withHandle each open and close.
        Jdbi jdbi = Jdbi.create("jdbc:h2:mem:" + UUID.randomUUID() + ";DB_CLOSE_DELAY=-1");
        jdbi.useHandle(h -> h.execute("CREATE TABLE secret (v BLOB)"));
        SecretRepository repository = Guice.createInjector(new JsonModule(), new JdbiModule(() -> jdbi),
                new JdbiRepositoryModule(List.of(SecretRepository.class)), new AbstractModule() {
                    @Override
                    protected void configure() {
                        // Tells the JDBI side which database dialect it runs on.
                        bind(Dbms.class).toInstance(Dbms.H2);
                    }
                }).getInstance(SecretRepository.class);

        repository.insert(new Credentials("admin", "s3cret"));

        byte[] stored = jdbi.withHandle(h -> h.createQuery("SELECT v FROM secret").map((rs, ctx) -> rs.getBytes(1)).one());
        // ISO-8859-1 maps every byte to exactly one char, so any blob decodes, and a plaintext
        // password inside it would show up as a substring.
        assertFalse(new String(stored, StandardCharsets.ISO_8859_1).contains("s3cret"));
        assertEquals(new Credentials("admin", "s3cret"), repository.read());
    }

    /**
     * Being a record, it gets component-wise equals, which the read-back assertion relies on.
     */
    public record Credentials(String user, String password) {
    }

    /**
     * Registering both factories on the interface puts them in scope for the insert's bound
     * argument and for the query's mapped result alike.
     */
    @RegisterArgumentFactory(EncryptedBlobArgumentFactory.class)
    @RegisterColumnMapperFactory(EncryptedBlobColumnMapperFactory.class)
    public interface SecretRepository {

        @SqlUpdate("INSERT INTO secret (v) VALUES (:v)")
        void insert(@Bind("v") @EncryptedBlob Credentials value);

        @SqlQuery("SELECT v FROM secret")
        @EncryptedBlob
        Credentials read();
    }
}
