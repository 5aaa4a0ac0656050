/*
 * Runs the part's Liquibase changelog against a fresh in-memory H2 database, attaches the JDBI
 * connection filter repository to an open handle, and checks that a filter saved for alice is
 * invisible to bob through find, findApplied and list, and that bob's delete leaves it in place.
 * setUp must run in order: connection, migration, then handle, because the repository's queries
 * need the migrated table.
 */
package com.quabevel.pro.dbbrowser.infrastructure.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.quabevel.pro.dbbrowser.core.domain.model.ConnectionFilter;
import com.quabevel.pro.dbbrowser.core.domain.model.FilterEntryDescriptor;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;
import java.util.UUID;

import liquibase.Contexts;
import liquibase.Liquibase;
import liquibase.database.jvm.JdbcConnection;
import liquibase.resource.ClassLoaderResourceAccessor;
import org.jdbi.v3.core.Handle;
import org.jdbi.v3.core.Jdbi;
import org.jdbi.v3.sqlobject.SqlObjectPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Connection filters stored by the JDBI repository in the table of the part's changelog: every lookup is
 * scoped by user (the server test has one user, so it doesn't reach this rule).
 */
class JdbiDbConnectionFilterRepositoryTest {
    /**
     * Held open for the whole test because an H2 in-memory database without DB_CLOSE_DELAY is
     * dropped when its last connection closes, and the Liquibase connection is closed before the
     * handle opens.
     */
    private Connection keepAlive;
    private Handle handle;
    private JdbiDbConnectionFilterRepository repository;

    @BeforeEach
    void setUp() throws Exception {
        // A random UUID gives each test its own database; INIT creates and selects schema MAIN on
        // every connection, with its inner semicolon escaped so it is not read as a URL setting
        // separator.
        String url = "jdbc:h2:mem:" + UUID.randomUUID() + ";INIT=CREATE SCHEMA IF NOT EXISTS MAIN\\;SET SCHEMA MAIN";
        keepAlive = DriverManager.getConnection(url);
        try (var liquibase = new Liquibase("pro/changelog/part9-dbbrowser.xml", new ClassLoaderResourceAccessor(),
                new JdbcConnection(DriverManager.getConnection(url)))) {
            // Only changesets in the pro context are applied.
            liquibase.update(new Contexts("pro"));
        }
        handle = Jdbi.create(url).installPlugin(new SqlObjectPlugin()).open();
        repository = handle.attach(JdbiDbConnectionFilterRepository.class);
    }

    @AfterEach
    void tearDown() throws Exception {
        handle.close();
        keepAlive.close();
    }

    @Test
    void aFilterIsSeenAndDeletedOnlyByItsUser() {
        ConnectionFilter filter = new ConnectionFilter();
        filter.setId(repository.nextId());
        filter.setName("mine");
        filter.setUserId("alice");
        filter.setApplied(true);
        filter.setFilters(List.of(new FilterEntryDescriptor()));
        repository.add(filter);

        assertNull(repository.find(filter.getId(), "bob"));
        assertNull(repository.findApplied("bob"));
        assertEquals(List.of(), repository.list("bob"));
        // Bob's delete must change nothing, which the following find as alice confirms by still
        // returning the equal filter.
        repository.delete(filter.getId(), "bob");
        assertEquals(filter, repository.find(filter.getId(), "alice"));
    }
}
