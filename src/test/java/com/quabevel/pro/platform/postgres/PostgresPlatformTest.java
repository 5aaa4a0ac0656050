package com.quabevel.pro.platform.postgres;

import com.quabevel.pro.cloudproviderauth.api.OAuthConfiguration;
import com.quabevel.pro.cloudproviderauth.api.UserAccountTokenService;
import com.quabevel.pro.cloudproviderauth.core.oauth.OAuthConfigurationImpl;
import com.quabevel.pro.externalfs.api.ExternalFileSystemManager;
import com.quabevel.pro.id.api.IdGenerator;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabevel.amp.platformplugin.api.ShortLivedIOExecutor;
import com.quabevel.api.PredefinedCommands;
import com.quabevel.lexer.di.CodeLexerModule;
import com.quabevel.pro.common.appinfo.di.ApplicationInfoServiceModule;
import com.quabevel.pro.platform.api.PlatformRegistry;
import com.quabevel.pro.platform.api.dbtree.ViewBuilderPreferences;
import com.quabevel.pro.platform.api.dbtree.menu.ViewNodeScriptGenerator;
import com.quabevel.pro.platform.api.model.ColumnUtil;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.commonapi.MetadataReaderCall;
import com.quabevel.pro.platform.commonapi.MetadataReaderMode;
import com.quabevel.pro.platform.commonapi.PlatformInstance;
import com.quabevel.pro.platform.commonapi.connection.BaseConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.DriverProperties;
import com.quabevel.pro.platform.commonapi.connection.pool.DataSourcePoolStorage;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverManager;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;
import com.quabevel.pro.platform.commonapi.event.PlatformEvent;
import com.quabevel.pro.platform.commonapi.metadatareader.BackgroundRefreshExecutor;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind;
import com.quabevel.pro.platform.di.PlatformsModule;
import com.quabevel.pro.platform.postgres.core.PostgresPlatform;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.PostgresColumn;
import com.quabevel.pro.platform.postgres.core.model.PostgresSchema;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.PostgresTable;
import com.quabevel.pro.platform.postgres.infrastructure.postgres.reader.PostgresMetadataReader;
import com.quabevel.pro.preference.api.PreferenceService;
import com.quabevel.pro.preference.api.PreferenceValueGetter;
import com.quabevel.pro.user.api.UserClientService;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.name.Names;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The PostgreSQL plug-in as the program joins it (PlatformsModule, its registry, the platform instance, data
 * provider and metadata reader) on a database this test makes on the server that TEST_PG_URL names.
 */
class PostgresPlatformTest {
    private static final String DB = "p4_family_test";
    private static String url;
    private static Injector injector;

    @BeforeAll
    static void setUp() throws SQLException {
        url = System.getProperty("TEST_PG_URL", System.getenv().getOrDefault("TEST_PG_URL",
                "jdbc:postgresql://localhost:5432/postgres"));
        try (Connection c = DriverManager.getConnection(url, "postgres", "postgres")) {
            c.createStatement().execute("DROP DATABASE IF EXISTS " + DB);
            c.createStatement().execute("CREATE DATABASE " + DB);
        } catch (SQLException e) {
            Assumptions.abort("PostgreSQL is not reachable at " + url + ": " + e.getMessage());
        }
        try (Connection c = DriverManager.getConnection(url.replaceFirst("/[^/?]*(\\?|$)", "/" + DB + "$1"),
                "postgres", "postgres")) {
            c.createStatement().execute("""
                    CREATE TABLE dept (id int PRIMARY KEY, name text NOT NULL);
                    CREATE TABLE emp (id int PRIMARY KEY, dept_id int REFERENCES dept(id), name text);
                    CREATE INDEX emp_name_idx ON emp(name);
                    CREATE VIEW emp_names AS SELECT name FROM emp;
                    CREATE FUNCTION twice(x int) RETURNS int LANGUAGE sql AS 'SELECT x * 2';
                    """);
        }
        injector = Guice.createInjector(new PlatformsModule(), new ApplicationInfoServiceModule(),
                new CodeLexerModule(), new OutsideServices());
    }

    @AfterAll
    static void tearDown() throws Exception {
        if (injector == null) {
            return;
        }
        injector.getInstance(DataSourcePoolStorage.class).close();
        try (Connection c = DriverManager.getConnection(url, "postgres", "postgres")) {
            c.createStatement().execute("DROP DATABASE IF EXISTS " + DB + " WITH (FORCE)");
        }
    }

    @Test
    void connectsBrowsesTheCatalogAndExecutesAScript() throws Exception {
        PlatformInstance instance = instance("postgres");
        try (DataProvider provider = instance.createDataProvider(Map.of(),
                DataProviderCreationOptions.EMPTY_PROVIDER_CREATION_OPTIONS)) {
            assertEquals(2, ((Number) provider.getSingleValueOrThrow("SELECT twice(1)", null)).intValue());
            provider.executeQuery(List.of("INSERT INTO dept VALUES (1, 'a')", "INSERT INTO emp VALUES (1, 1, 'x')"),
                    null);
            assertEquals(1L, ((Number) provider.getSingleValueOrThrow("SELECT count(*) FROM emp", null)).longValue());
            String plan = provider.explainPlan(instance.getPlatformInfo().getSqlProcessor()
                    .getExplainPlanSql("SELECT * FROM emp WHERE name = 'x'"), null).getMessages().toString();
            assertTrue(plan.contains("Scan") && plan.contains("emp"), plan);
        }

        PostgresMetadataReader reader = (PostgresMetadataReader) instance.getMetadataReader(null,
                MetadataReaderMode.DIRECT, MetadataReaderCall.DB_TREE);
        var database = reader.connectWithThrowingAnyExceptionAndRead(PostgresMetadataReader::readDatabases).stream()
                .filter(d -> d.getName().equals(DB)).findFirst().orElseThrow();
        PostgresSchema schema = reader.connectWithThrowingAnyExceptionAndRead(database.getFqn(),
                        (PostgresMetadataReader r) -> r.readSchemas(database.getFqn())).stream()
                .filter(s -> s.getName().equals("public")).findFirst().orElseThrow();
        List<PostgresTable> tables = reader.connectWithThrowingAnyExceptionAndRead(schema.getFqn(),
                (PostgresMetadataReader r) -> r.readTablesForSchema(schema.getFqn()));
        assertEquals(List.of("dept", "emp"), tables.stream().map(DbObject::getName).sorted().toList());
        PostgresTable emp = tables.stream().filter(t -> t.getName().equals("emp")).findFirst().orElseThrow();
        List<PostgresColumn> columns = reader.connectWithThrowingAnyExceptionAndRead(emp.getFqn(),
                (PostgresMetadataReader r) -> r.readObjectColumns(emp.getFqn()));
        assertEquals(List.of("id", "dept_id", "name"), columns.stream().map(DbObject::getName).toList());
        var indexes = reader.connectWithThrowingAnyExceptionAndRead(emp.getFqn(),
                (PostgresMetadataReader r) -> r.readIndexesForTable(emp.getFqn()));
        assertTrue(indexes.stream().anyMatch(i -> i.getName().equals("emp_name_idx")));
        var constraints = reader.connectWithThrowingAnyExceptionAndRead(emp.getFqn(),
                (PostgresMetadataReader r) -> r.readConstraintsForObjectWithColumns(emp.getFqn(),
                        (fqn, position, relevant) -> ColumnUtil.getColumnNameForPosition(position, columns, relevant),
                        Map.of()));
        assertEquals("emp_pkey", constraints.getPrimaryKey().getName());
        assertEquals(1, constraints.getForeignKeys().size());
        assertEquals(List.of("emp_names"), reader.connectWithThrowingAnyExceptionAndRead(schema.getFqn(),
                (PostgresMetadataReader r) -> r.readViewsForSchema(schema.getFqn())).stream()
                .map(DbObject::getName).toList());

        ViewNodeScriptGenerator scripts = injector.getInstance(ViewNodeScriptGenerator.class);
        instance.getDbTreeView(ViewBuilderPreferences.builder().build(), DbTreeType.BROWSER);
        Long empNode = instance.navigateToDbObject(emp.getFqn(), false).getFocusedNodeId();
        // PostgresTable is no Creatable or Droppable (Redshift's table is), so the plug-in offers no CREATE or
        // DROP script for it; the scripts it offers for a browsed table are these.
        String rename = scripts.generateRenameScript(instance, List.of(empNode), SqlKind.RENAME).get(0)
                .executableScript().script();
        assertTrue(rename.contains("ALTER TABLE") && rename.contains("emp"), rename);
        String insert = scripts.generateInsertScript(instance, List.of(empNode), SqlKind.INSERT).get(0)
                .executableScript().script();
        assertTrue(insert.contains("INSERT INTO") && insert.contains("dept_id"), insert);
    }

    @Test
    void aWrongPasswordGivesTheDriversRefusal() {
        PlatformInstance instance = instance("wrong");
        SQLException e = assertThrows(SQLException.class, () -> instance.createDataProvider(Map.of(),
                DataProviderCreationOptions.EMPTY_PROVIDER_CREATION_OPTIONS));
        assertTrue(e.getMessage().contains("password authentication failed"), e.getMessage());
    }

    private static PlatformInstance instance(final String password) {
        var info = injector.getInstance(PlatformRegistry.class).getExistingByPlatform(PostgresPlatform.POSTGRES);
        var hostAndPort = url.replaceFirst("^jdbc:postgresql://([^/]*)/.*$", "$1").split(":");
        var parameters = new LinkedHashMap<String, Object>();
        parameters.put("host", hostAndPort[0]);
        parameters.put("port", hostAndPort.length > 1 ? Integer.parseInt(hostAndPort[1]) : 5432);
        parameters.put("database", DB);
        parameters.put("user", "postgres");
        parameters.put("password", password);
        return (PlatformInstance) info.createPlatformInstance("connection-" + password, "test-user",
                new BaseConnectionParameters("test", "postgres-driver", parameters, null, null));
    }

    /** The services of other parts that the plug-ins take: the driver, preferences at their defaults, a user. */
    private static final class OutsideServices extends AbstractModule {
        @Override
        protected void configure() {
            bindConstant().annotatedWith(Names.named("productId")).to("pro");
            bindConstant().annotatedWith(Names.named("nodeId")).to("test-node");
            ExecutorService executor = Executors.newCachedThreadPool();
            bind(ExecutorService.class).annotatedWith(BackgroundRefreshExecutor.class).toInstance(executor);
            bind(ExecutorService.class).annotatedWith(ShortLivedIOExecutor.class).toInstance(executor);
            bind(Executor.class).annotatedWith(PlatformEvent.Executor.class).toInstance(executor);
            bind(PreferenceService.class).toInstance(proxy(PreferenceService.class, (method, args) ->
                    method.getName().equals("getValue") && args[0] instanceof PreferenceValueGetter<?> getter
                            ? getter.schema().getDefaultValue() : null));
            bind(UserClientService.class).toInstance(proxy(UserClientService.class, (method, args) ->
                    method.getName().equals("existingCurrentUserId") ? "test-user" : null));
            bind(PredefinedCommands.class).toInstance(proxy(PredefinedCommands.class, (method, args) -> null));
            // what the other plug-ins that PlatformsModule loads ask for
            bindConstant().annotatedWith(Names.named("OS")).to("linux");
            bindConstant().annotatedWith(Names.named("publicUrl")).to("http://localhost:8080");
            bind(OAuthConfiguration.class).to(OAuthConfigurationImpl.class);
            bind(UserAccountTokenService.class).toInstance(proxy(UserAccountTokenService.class, (method, args) -> null));
            bind(ExternalFileSystemManager.class).toInstance(proxy(ExternalFileSystemManager.class, (method, args) -> null));
            bind(IdGenerator.class).toInstance(proxy(IdGenerator.class, (method, args) -> null));
            bind(PlatformDriverManager.class).toInstance(new PlatformDriverManager() {
                @Override
                public Driver getExistingDriverById(final String driverId) {
                    return new org.postgresql.Driver();
                }

                @Override
                public Driver getExistingDriverByProperties(final DriverProperties driverProperties) {
                    return new org.postgresql.Driver();
                }

                @Override
                public DriverProperties getDriverProperties(final String driverId) {
                    throw new UnsupportedOperationException();
                }

                @Override
                public void removeDriverFromCache(final String driverId) {
                }
            });
        }
    }

    private interface Answer {
        Object answer(java.lang.reflect.Method method, Object[] args);
    }

    private static <T> T proxy(final Class<T> type, final Answer answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (p, method, args) -> {
                    Object value = answer.answer(method, args);
                    return value == null && method.isDefault()
                            ? java.lang.reflect.InvocationHandler.invokeDefault(p, method, args) : value;
                }));
    }
}
