/*
 * Builds a Guice injector for repository tests on a private in-memory H2 database, created and
 * migrated before the injector exists. Jdbi connects to the same database URL, and the given
 * repository classes and extra modules are added to the program's Jdbi modules. A Dbms of H2 and a
 * snake-case ObjectMapper are bound alongside them.
 */
package com.quabevel.pro.catalog;

import com.quabevel.core.database.api.Dbms;
import com.quabevel.core.json.api.ObjectMapperConfig;
import com.quabevel.pro.jdbi.di.JdbiModule;
import com.quabevel.pro.jdbi.di.JdbiRepositoryModule;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;
import java.util.UUID;

import liquibase.Contexts;
import liquibase.LabelExpression;
import liquibase.Liquibase;
import liquibase.database.Database;
import liquibase.database.DatabaseFactory;
import liquibase.database.jvm.JdbcConnection;
import liquibase.resource.ClassLoaderResourceAccessor;

import org.jdbi.v3.core.Jdbi;

/**
 * A fresh in-memory H2 database migrated by the program's Liquibase changelog, with the given Jdbi
 * repositories joined by the program's own Jdbi Guice modules.
 */
public final class CatalogTestDatabase {

    /**
     * Static helper only; never instantiated.
     */
    private CatalogTestDatabase() {
    }

    public static Injector injector(final List<Class<?>> repositories, final Module... modules) throws Exception {
        // A random UUID gives each call its own database. DB_CLOSE_DELAY=-1 keeps the in-memory
        // database alive after the migration connection closes; without it H2 would discard the
        // migrated schema before Jdbi connects.
        final String url = "jdbc:h2:mem:p7-" + UUID.randomUUID() + ";DB_CLOSE_DELAY=-1";
        try (Connection connection = DriverManager.getConnection(url)) {
            Database database = DatabaseFactory.getInstance()
                    .findCorrectDatabaseImplementation(new JdbcConnection(connection));
            // Applies pro/migrations.xml from the classpath, with only changesets for the "pro"
            // context, on that connection.
            new Liquibase("pro/migrations.xml", new ClassLoaderResourceAccessor(), database)
                    .update(new Contexts("pro"), new LabelExpression());
        }
        // The injector is built only after migration has finished, so repositories always see the
        // full schema.
        return Guice.createInjector(
                new AbstractModule() {
                    @Override
                    protected void configure() {
                        bind(Dbms.class).toInstance(Dbms.H2);
                        bind(ObjectMapper.class).toInstance(ObjectMapperConfig.buildSnakeCaseSerializationAwareMapper());
                    }
                },
                new JdbiModule(() -> Jdbi.create(url)),
                new JdbiRepositoryModule(repositories),
                binder -> List.of(modules).forEach(binder::install));
    }
}
