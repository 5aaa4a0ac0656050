package com.quabevel.pro.store;

import com.quabevel.core.database.api.Dbms;
import com.quabevel.pro.jdbi.di.JdbiModule;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.AbstractModule;
import com.google.inject.Module;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.UUID;

import liquibase.Contexts;
import liquibase.Liquibase;
import liquibase.database.DatabaseFactory;
import liquibase.database.jvm.JdbcConnection;
import liquibase.resource.DirectoryResourceAccessor;

import org.jdbi.v3.core.Jdbi;

/**
 * An in-memory H2 database migrated by part 8's changelog, and the Guice module that joins the program's Jdbi to it.
 */
public final class PartEightDatabase {
    private static final String CHANGELOG = "pro/changelog/connections-and-settings.xml";
    public final String url = "jdbc:h2:mem:p8-" + UUID.randomUUID() + ";DB_CLOSE_DELAY=-1";
    public final ObjectMapper objectMapper = new ObjectMapper().findAndRegisterModules();
    private final Connection keepAlive;

    public PartEightDatabase() throws Exception {
        keepAlive = DriverManager.getConnection(url);
        var database = DatabaseFactory.getInstance().findCorrectDatabaseImplementation(new JdbcConnection(keepAlive));
        // The last changeset loads the platform plug-ins to list their provided drivers; these tests leave it out.
        String changelog;
        try (var in = getClass().getClassLoader().getResourceAsStream(CHANGELOG)) {
            changelog = new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    .replaceAll("(?s)<changeSet id=\"connections-and-settings-5\".*?</changeSet>", "");
        }
        Path dir = Files.createTempDirectory("p8-changelog");
        Files.writeString(dir.resolve("changelog.xml"), changelog);
        new Liquibase("changelog.xml", new DirectoryResourceAccessor(dir), database).update(new Contexts("pro"));
    }

    public Module module() {
        return new AbstractModule() {
            @Override
            protected void configure() {
                bind(Dbms.class).toInstance(Dbms.H2);
                bind(ObjectMapper.class).toInstance(objectMapper);
                install(new JdbiModule(() -> Jdbi.create(url)));
            }
        };
    }
}
