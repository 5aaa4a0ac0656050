/*
 * Each call to injector creates a new, uniquely named in-memory H2 database and migrates it with
 * one changelog. It then builds a Guice injector from fixed base modules plus whatever modules the
 * caller passes. call wraps a method name and raw JSON params in a JSON-RPC 2.0 request, runs it
 * against the given service object, and returns the parsed response, so tests inspect its "result"
 * or "error" field.
 */
package com.quabevel.amppersonal.rest.rpc;

import com.quabevel.core.database.api.Dbms;
import com.quabevel.core.json.di.JsonModule;
import com.quabevel.pro.event.api.Event;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.event.api.LocalNotification;
import com.quabevel.pro.event.api.Notification;
import com.quabevel.pro.id.di.IdGeneratorModule;
import com.quabevel.pro.jdbi.di.JdbiModule;
import com.quabevel.pro.user.di.ProUserApiModule;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.arteam.simplejsonrpc.server.JsonRpcServer;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;
import com.google.inject.name.Names;
import com.google.inject.util.Modules;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.UUID;

import liquibase.Contexts;
import liquibase.Liquibase;
import liquibase.database.Database;
import liquibase.database.DatabaseFactory;
import liquibase.database.jvm.JdbcConnection;
import liquibase.resource.ClassLoaderResourceAccessor;
import org.jdbi.v3.core.Jdbi;

/**
 * Joins the program's JSON, JDBI, id and user modules on a fresh in-memory H2 database made by the
 * program's Liquibase changelogs (context "pro"), and calls JSON-RPC services as RpcResource does.
 */
public final class RpcTestSupport {

    private RpcTestSupport() {
    }

    /** With the tables of this part's changelog only. */
    public static Injector injector(final Module... modules) throws Exception {
        // Jdbi is given the URL rather than one connection and opens connections from it as
        // needed. This works because the database outlives the migration connection.
        final Jdbi jdbi = Jdbi.create(createDatabase("pro/changelog/server-and-users.xml"));
        // Each injector gets its own new temp folder as applicationPath.
        final String appPath = Files.createTempDirectory("app").toString();
        final Module base = Modules.combine(new JsonModule(), new JdbiModule(() -> jdbi), new IdGeneratorModule(), new ProUserApiModule(),
                binder -> {
                    binder.bind(Dbms.class).toInstance(Dbms.H2);
                    binder.bind(String.class).annotatedWith(Names.named("applicationPath")).toInstance(appPath);
                    // The publisher discards every event and notification, so modules that need
                    // one can be built without anything receiving them.
                    binder.bind(EventPublisher.class).toInstance(new EventPublisher() {
                        @Override
                        public void publish(final Event event) {
                        }

                        @Override
                        public void publish(final Notification notification) {
                        }

                        @Override
                        public void publish(final LocalNotification localNotification) {
                        }
                    });
                });
        // Caller modules are combined with the base, not overriding it. If a caller binds a key
        // the base already binds differently, injector creation fails.
        return Guice.createInjector(Modules.combine(base, Modules.combine(modules)));
    }

    public static JsonNode call(final Injector injector, final Object service, final String method, final String params)
            throws Exception {
        final ObjectMapper mapper = injector.getInstance(ObjectMapper.class);
        // method and params are pasted in as raw text. params must therefore be valid JSON, and
        // method must contain no double quote. The request id is always 1.
        final String request = "{\"jsonrpc\":\"2.0\",\"id\":1,\"method\":\"" + method + "\",\"params\":" + params + "}";
        // The response string is read with the injector's own ObjectMapper, the same mapper the
        // server used to write it.
        return mapper.readTree(JsonRpcServer.withMapper(mapper).handle(request, service));
    }

    private static String createDatabase(final String changelog) throws Exception {
        // The random name keeps the databases of different injectors apart. DB_CLOSE_DELAY=-1
        // keeps the in-memory database alive after the try block closes its last connection;
        // without it, the migrated schema would vanish.
        final String url = "jdbc:h2:mem:" + UUID.randomUUID() + ";DB_CLOSE_DELAY=-1";
        try (Connection connection = DriverManager.getConnection(url)) {
            final Database database = DatabaseFactory.getInstance()
                    .findCorrectDatabaseImplementation(new JdbcConnection(connection));
            // Only changesets matching the "pro" context run.
            new Liquibase(changelog, new ClassLoaderResourceAccessor(), database).update(new Contexts("pro"));
        }
        return url;
    }
}
