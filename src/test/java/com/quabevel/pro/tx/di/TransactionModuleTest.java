/*
 * Tests TransactionModule against a fresh H2 table per test. A @Transactional method either
 * commits or rolls back. With the nested flag on, an inner @Transactional call joins the outer
 * transaction. The transaction-scoped ConnectionProvider refuses to open a connection outside a
 * transaction. Lifecycle callbacks land in a static list through a listener registered with
 * Multibinder, and the table is read back over a separate plain JDBC connection.
 */
package com.quabevel.pro.tx.di;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.quabevel.core.database.api.ConnectionProvider;
import com.quabevel.pro.tx.TransactionException;
import com.quabevel.pro.tx.TransactionLifecycle;
import com.quabevel.pro.tx.TransactionScope;
import com.quabevel.pro.tx.Transactional;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.multibindings.Multibinder;

import jakarta.inject.Inject;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TransactionModuleTest {

    /**
     * Static because Guice creates RecordingLifecycle itself and the test must read what it wrote;
     * it is cleared before each test so entries do not accumulate across tests.
     */
    static final List<String> HOOKS = new ArrayList<>();

    private JdbcDataSource dataSource;

    @BeforeEach
    void createDatabase() throws SQLException {
        HOOKS.clear();
        dataSource = new JdbcDataSource();
        // A random name gives each test an empty database; DB_CLOSE_DELAY=-1 keeps it alive
        // between the separate connections the test opens and closes.
        dataSource.setURL("jdbc:h2:mem:" + UUID.randomUUID() + ";DB_CLOSE_DELAY=-1");
        try (Connection c = dataSource.getConnection(); Statement s = c.createStatement()) {
            s.execute("CREATE TABLE item (name VARCHAR(20))");
        }
    }

    @Test
    void transactionalMethodCommitsOrRollsBack() throws SQLException {
        // The module is built with its nested flag false here.
        Repository repository = injector(false).getInstance(Repository.class);

        // Completes normally, so the row kept is committed and later visible from another
        // connection.
        repository.insert("kept", false);
        // The exception is thrown after the insert, so the row lost must be rolled back, and the
        // caller still sees an IllegalStateException.
        assertThrows(IllegalStateException.class, () -> repository.insert("lost", true));

        // Only the committed row is in the table.
        assertEquals(List.of("kept"), names());
        // notifications go out only after a commit; a rolled-back transaction only completes
        assertEquals(List.of("begin", "commit", "completed", "begin", "completed"), HOOKS);
    }

    @Test
    void nestedCallJoinsTheOuterTransaction() throws SQLException {
        // With the nested flag true, Repository.insert called from Batch runs inside Batch's
        // transaction instead of committing on its own.
        Batch batch = injector(true).getInstance(Batch.class);

        // Both inserts succeed, then the outer method throws.
        assertThrows(IllegalStateException.class, batch::insertTwiceThenFail);

        // the inner call did not commit on its own: the outer rollback removes both rows
        assertEquals(List.of(), names());
    }

    @Test
    void connectionOutsideATransactionIsRefused() {
        // Fetched by its TransactionScope binding annotation, the same binding the Repository
        // receives.
        ConnectionProvider provider = injector(false).getInstance(
            com.google.inject.Key.get(ConnectionProvider.class, TransactionScope.class));
        // Called with no @Transactional method running, so no transaction is open.
        assertThrows(TransactionException.class, provider::openConnection);
    }

    /**
     * Builds a new injector on each call; the recorder is added to the Multibinder set of
     * TransactionLifecycle, and every entry in HOOKS comes from it.
     */
    private Injector injector(final boolean nested) {
        return Guice.createInjector(new TransactionModule(dataSource, nested), new AbstractModule() {
            @Override
            protected void configure() {
                Multibinder.newSetBinder(binder(), TransactionLifecycle.class).addBinding().to(RecordingLifecycle.class);
            }
        });
    }

    /**
     * Reads over its own connection, outside any transaction, so it sees only committed rows;
     * ORDER BY name gives a stable order to compare against.
     */
    private List<String> names() throws SQLException {
        List<String> names = new ArrayList<>();
        try (Connection c = dataSource.getConnection(); Statement s = c.createStatement();
             ResultSet rs = s.executeQuery("SELECT name FROM item ORDER BY name")) {
            while (rs.next()) {
                names.add(rs.getString(1));
            }
        }
        return names;
    }

    /**
     * Appends one word per callback, so HOOKS shows the order in which the module invoked them.
     */
    public static class RecordingLifecycle implements TransactionLifecycle {
        @Override
        public void onAfterBegin() {
            HOOKS.add("begin");
        }

        @Override
        public void onAfterCommit() {
            HOOKS.add("commit");
        }

        @Override
        public void onCompleted() {
            HOOKS.add("completed");
        }
    }

    public static class Repository {

        private final ConnectionProvider connectionProvider;

        @Inject
        Repository(@TransactionScope final ConnectionProvider connectionProvider) {
            this.connectionProvider = connectionProvider;
        }

        @Transactional
        public void insert(final String name, final boolean fail) throws SQLException {
            // The connection is not closed here; the insert is committed or rolled back together
            // with the surrounding transaction, as the tests check.
            Connection connection = connectionProvider.openConnection();
            try (Statement s = connection.createStatement()) {
                s.execute("INSERT INTO item VALUES ('" + name + "')");
            }
            // Throws only after the row is written, so undoing the row relies on the rollback.
            if (fail) {
                throw new IllegalStateException("failed after insert");
            }
        }

    }

    public static class Batch {

        private final Repository repository;

        @Inject
        Batch(final Repository repository) {
            this.repository = repository;
        }

        @Transactional
        public void insertTwiceThenFail() throws SQLException {
            repository.insert("first", false);
            repository.insert("second", false);
            throw new IllegalStateException("failed after inserts");
        }
    }
}
