package com.quabevel.amppersonal.rest.rpc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.UUID;

import liquibase.Contexts;
import liquibase.Liquibase;
import liquibase.database.Database;
import liquibase.database.DatabaseFactory;
import liquibase.database.jvm.JdbcConnection;
import liquibase.resource.ClassLoaderResourceAccessor;

/**
 * A fresh in-memory H2 database with the program's schema (pro/migrations.xml, context "pro").
 */
final class TestDatabase {

    private TestDatabase() {
    }

    static String create() throws Exception {
        final String url = "jdbc:h2:mem:" + UUID.randomUUID() + ";DB_CLOSE_DELAY=-1";
        try (Connection connection = DriverManager.getConnection(url)) {
            final Database database = DatabaseFactory.getInstance()
                    .findCorrectDatabaseImplementation(new JdbcConnection(connection));
            new Liquibase("pro/migrations.xml", new ClassLoaderResourceAccessor(), database).update(new Contexts("pro"));
        }
        return url;
    }
}
