/*
 * Gives tests a private H2 in-memory database and applies the Liquibase changelog, with the pro
 * context, in the constructor. It then hands out a Guice module. The module binds the H2 dialect
 * and a shared ObjectMapper, and installs a JdbiModule that opens Jdbi on the same URL.
 */
package com.quabevel.pro.store;

import com.quabevel.core.database.api.Dbms;
import com.quabevel.pro.jdbi.di.JdbiModule;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.AbstractModule;
import com.google.inject.Module;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.UUID;

import liquibase.Contexts;
import liquibase.Liquibase;
import liquibase.database.DatabaseFactory;
import liquibase.database.jvm.JdbcConnection;
import liquibase.resource.ClassLoaderResourceAccessor;

import org.jdbi.v3.core.Jdbi;

/**
 * An in-memory H2 database migrated by part 8's changelog, and the Guice module that joins the program's Jdbi to it.
 */
public final class PartEightDatabase {
    private static final String CHANGELOG = "pro/changelog/connections-and-settings.xml";
    /**
     * A random name keeps each instance's database apart; DB_CLOSE_DELAY=-1 keeps an in-memory H2
     * database alive as long as the JVM runs, instead of dropping it when its last connection
     * closes.
     */
    public final String url = "jdbc:h2:mem:p8-" + UUID.randomUUID() + ";DB_CLOSE_DELAY=-1";
    /**
     * findAndRegisterModules adds the Jackson modules that Java's service loader finds on the
     * classpath.
     */
    public final ObjectMapper objectMapper = new ObjectMapper().findAndRegisterModules();
    /**
     * Opened in the constructor and never closed by this class; it is also the connection
     * Liquibase migrates through.
     */
    private final Connection keepAlive;

    public PartEightDatabase() throws Exception {
        keepAlive = DriverManager.getConnection(url);
        var database = DatabaseFactory.getInstance().findCorrectDatabaseImplementation(new JdbcConnection(keepAlive));
        // Migration runs in the constructor, so the schema exists before module() is called;
        // changesets limited to other contexts than pro are skipped.
        new Liquibase(CHANGELOG, new ClassLoaderResourceAccessor(), database).update(new Contexts("pro"));
    }

    public Module module() {
        return new AbstractModule() {
            @Override
            protected void configure() {
                bind(Dbms.class).toInstance(Dbms.H2);
                bind(ObjectMapper.class).toInstance(objectMapper);
                // The supplier reuses the same url, so Jdbi reaches the database migrated above
                // rather than a new empty one.
                install(new JdbiModule(() -> Jdbi.create(url)));
            }
        };
    }
}
