/*
 * Runs the Snowflake-hosted Iceberg readers, script generators, planner and OAuth token service
 * against JDK dynamic proxies. The proxies answer DataProvider, PlatformInstance,
 * UserClientService and OAuthConfiguration calls by method name. Query methods record the SQL they
 * receive, so each test checks both the queries issued and what the code under test made of the
 * returned rows. The resultSet and rows helpers build VARCHAR-typed results from column names and
 * value lists. The OAuth test closes a loop: the browser callback feeds a code consumer that wraps
 * the same token service that opened the browser.
 */
package com.quabevel.pro.platform.iceberg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabevel.api.PredefinedCommands;
import com.quabevel.pro.cloudproviderauth.api.OAuthConfiguration;
import com.quabevel.pro.common.Product;
import com.quabevel.pro.common.appinfo.api.ApplicationInfo;
import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.platform.api.dbtree.action.ExecutableScriptWithOverrides;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.planner.DataSourceQualifier;
import com.quabevel.pro.platform.api.planner.ExternalQueryNode;
import com.quabevel.pro.platform.api.planner.PlannerQueryWithId;
import com.quabevel.pro.platform.api.planner.PlatformQueryNode;
import com.quabevel.pro.platform.api.planner.QueryPlannerConfig;
import com.quabevel.pro.platform.commonapi.PlatformInstance;
import com.quabevel.pro.platform.commonapi.connection.BaseConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderBaseResult;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderColumn;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.core.dbtree.action.SqlScriptGenerator;
import com.quabevel.pro.platform.iceberg.core.identifier.IcebergSqlQuoter;
import com.quabevel.pro.platform.iceberg.core.identifier.IcebergUserInputSqlQuoter;
import com.quabevel.pro.platform.iceberg.core.jdbc.IcebergConnectionService;
import com.quabevel.pro.platform.iceberg.core.jdbc.IcebergJdbcConnectionInfo;
import com.quabevel.pro.platform.iceberg.core.jdbc.authentication.IcebergOAuthAccessTokenRepresentation;
import com.quabevel.pro.platform.iceberg.core.jdbc.authentication.IcebergOAuthCodeConsumer;
import com.quabevel.pro.platform.iceberg.core.jdbc.authentication.IcebergOAuthTokenClient;
import com.quabevel.pro.platform.iceberg.core.jdbc.authentication.IcebergOAuthTokenService;
import com.quabevel.pro.platform.iceberg.core.model.IcebergSchema;
import com.quabevel.pro.platform.iceberg.core.planner.IcebergSnowflakeQueryPlanner;
import com.quabevel.pro.platform.iceberg.core.sql.IcebergSqlProcessor;
import com.quabevel.pro.platform.iceberg.core.sql.sqlgenerator.create.IcebergSnowflakeDefaultDdlProvider;
import com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader.IcebergColumnReader;
import com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader.IcebergInMemoryMetadataReader;
import com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader.IcebergTablesReader;
import com.quabevel.pro.user.api.UserClientService;

import io.vavr.control.Try;

import java.lang.reflect.Proxy;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * The Snowflake-hosted Iceberg catalog's jobs that need no account: a table and its columns read from SHOW TABLES and
 * DESCRIBE TABLE rows, its CREATE script through GET_DDL and its DROP script, the hybrid-execution planner, and the
 * OAuth sign-in (code through the redirect, token, then its refresh).
 */
class IcebergPlatformTest {

    /**
     * Every column is typed VARCHAR whatever its values. Each row is copied into an ArrayList,
     * which keeps the null cells that callers pass with Arrays.asList; List.of would reject them.
     */
    private static ProviderResultSet resultSet(final List<String> columns, final List<?>... values) {
        return new ProviderResultSet(columns.stream().map(name -> new ProviderColumn(name, "VARCHAR", null)).toList(),
                Arrays.stream(values).map(row -> (List<Object>) new ArrayList<Object>(row)).toList(), false);
    }

    /**
     * Only the data rows, for proxy methods that return row lists rather than a whole result set.
     */
    private static List<ProviderResultSet.ProviderResultRow> rows(final List<String> columns, final List<?>... values) {
        return resultSet(columns, values).getData();
    }

    /**
     * One DataProvider proxy serves three readers in turn, so the recorded queries show their
     * order: SHOW TABLES, then DESCRIBE, then GET_DDL.
     */
    @Test
    void tableReadFromShowTablesAndDescribeGivesItsGetDdlAndDropScripts() {
        List<String> queries = new ArrayList<>();
        var quoter = new IcebergSqlQuoter(CaseSensitivity.UPPER_CASE, CaseSensitivity.CASE_SENSITIVE);
        DataProvider provider = (DataProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {DataProvider.class}, (proxy, method, args) -> {
                    // Any method other than the quoter lookup is treated as a query whose first
                    // argument is the SQL text, recorded before the rows are chosen.
                    if (method.getName().equals("getOrCreateAndCacheSqlQuoter")) {
                        return quoter;
                    }
                    String sql = (String) args[0];
                    queries.add(sql);
                    // Two rows come back, ORDERS and EVENTS (is_iceberg Y); the reader returns one
                    // table, ORDERS, whose name the later queries use.
                    if (sql.startsWith("SHOW TABLES")) {
                        return rows(List.of("name", "comment", "is_external", "is_iceberg"),
                                Arrays.asList("ORDERS", "All orders", "N", "N"), Arrays.asList("EVENTS", null, "N", "Y"));
                    }
                    if (sql.startsWith("DESCRIBE")) {
                        // ID is NOT NULL with no default. Note is mixed case, nullable, and has a
                        // default and a comment.
                        return rows(List.of("name", "type", "kind", "null?", "default", "comment"),
                                Arrays.asList("ID", "NUMBER(38,0)", "COLUMN", "N", null, null),
                                Arrays.asList("Note", "VARCHAR(100)", "COLUMN", "Y", "'none'", "free text"));
                    }
                    // Every other query is the GET_DDL one, answered with an index and a DDL text.
                    return rows(List.of("idx", "ddl"), Arrays.asList(0L, "create or replace TABLE ORDERS (ID NUMBER(38,0));"));
                });
        var context = new MetadataReaderContext(provider, null, null);
        // The schema parts are read as user input, and they appear unquoted in the generated SHOW
        // TABLES.
        DbObjectFqn schema = IcebergSchema.fqn(name("LAKE"), name("PUBLIC"));

        var tables = IcebergTablesReader.readTablesForSchema(schema, context);
        DbObjectFqn orders = tables.get(0).getFqn();
        var columns = IcebergColumnReader.readTableColumns(orders, context);
        // provideDdl maps each requested name to the ddl column of the row that GET_DDL returns.
        Map<DbObjectFqn, String> ddl = new IcebergSnowflakeDefaultDdlProvider().provideDdl(List.of(orders), provider);
        // The drop generator reads the table through the PlatformInstance, and every method of
        // that proxy returns this one in-memory reader.
        var reader = new IcebergInMemoryMetadataReader(tables.get(0));
        PlatformInstance instance = (PlatformInstance) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {PlatformInstance.class}, (proxy, method, args) -> reader);

        // SHOW TABLES puts IN SCHEMA on its own line, DESCRIBE uses the three-part name, and
        // GET_DDL selects a constant 0 index next to the name as a string literal.
        assertEquals(List.of("SHOW TABLES\nIN SCHEMA LAKE.PUBLIC", "DESCRIBE TABLE LAKE.PUBLIC.ORDERS",
                "SELECT 0, GET_DDL('TABLE', 'LAKE.PUBLIC.ORDERS')"), queries);
        assertEquals(1, tables.size());
        // A null? of N gives nullable false. Note comes back quoted and ID does not, since the
        // quoter was built with UPPER_CASE.
        assertEquals(List.of("ID NUMBER(38,0) false null", "\"Note\" VARCHAR(100) true 'none'"), columns.stream()
                .map(column -> column.getName() + " " + DataTypeUtils.defaultFormatDataType(column.getDataType()) + " "
                        + column.isNullable() + " " + column.getDefaultValue()).toList());
        assertEquals(Map.of(orders, "create or replace TABLE ORDERS (ID NUMBER(38,0));"), ddl);
        // The drop script names the table by schema and name only, with no database, and ends in a
        // semicolon.
        assertEquals(List.of("DROP TABLE PUBLIC.ORDERS;"),
                scripts(new SqlScriptGenerator().generateDropScript(instance, List.of(orders))));
    }

    /**
     * Hybrid execution: a small SELECT reading only Iceberg tables goes to the local engine, transpiled, with each
     * table's metadata file; a SELECT on another table, one the transpiler refuses and a write stay on Snowflake.
     */
    @Test
    void plannerSendsSmallIcebergSelectsToTheEngineAndTheRestToSnowflake() {
        // The same processor goes to the provider and to the planner below.
        ApplicationInfoService appInfo = () -> new ApplicationInfo(Product.PRO, "9.1", "node");
        var sqlProcessor = new IcebergSqlProcessor(appInfo, null);
        List<String> queries = new ArrayList<>();
        DataProvider provider = (DataProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {DataProvider.class}, (proxy, method, args) -> switch (method.getName()) {
                    case "getSqlProcessor" -> sqlProcessor;
                    case "getOrCreateAndCacheSqlQuoter" -> new IcebergSqlQuoter(CaseSensitivity.UPPER_CASE, CaseSensitivity.CASE_SENSITIVE);
                    // getSingleRow answers every EXPLAIN with the same text plan: one of one
                    // partitions assigned, 4096 bytes, reading EVENTS.ID.
                    case "getSingleRow" -> {
                        queries.add((String) args[0]);
                        yield Optional.of(rows(List.of("plan"), List.of("GlobalStats:\n partitionsTotal=1\n partitionsAssigned=1\n"
                                + " bytesAssigned=4096\nOperations:\n1:0     ->Result  EVENTS.ID")).get(0));
                    }
                    // getSingleProviderResult answers SHOW ICEBERG TABLES with one table,
                    // LAKE.PUBLIC.EVENTS. Orders is not in that list, so query 2 is never
                    // explained.
                    case "getSingleProviderResult" -> {
                        queries.add((String) args[0]);
                        yield ProviderBaseResult.constructFetchResult(List.of(), resultSet(List.of("database_name", "schema_name",
                                "name", "comment", "base_location", "external_volume_name"),
                                List.of("LAKE", "PUBLIC", "EVENTS", "", "events/", "LAKE_VOLUME")));
                    }
                    // getSingleResultRows answers the table-information query, and the
                    // metadataLocation in its JSON becomes the location in query 1's
                    // DataSourceQualifier.
                    case "getSingleResultRows" -> {
                        queries.add((String) args[0]);
                        yield rows(List.of("info"), List.of("{\"metadataLocation\":\"s3://lake/events/v3.metadata.json\",\"status\":\"success\"}"));
                    }
                    default -> null;
                });
        // The connection's database LAKE and schema PUBLIC qualify the bare table names, as the
        // explained queries show with LAKE.PUBLIC.events.
        var connection = new IcebergJdbcConnectionInfo(new BaseConnectionParameters("ice", "driver", new LinkedHashMap<>(Map.of(
                "host", "acme.snowflakecomputing.com", "user", "ada", "password", "pw", "database", "LAKE", "schema", "PUBLIC")),
                new LinkedHashMap<>(), null), new HashMap<>(), "ice-plan", () -> "unused");

        // Four queries go in: an Iceberg-only SELECT using DATEADD, a SELECT on a table that is
        // not Iceberg, a SELECT calling an unknown function, and a DELETE. The plan is copied to a
        // list so its nodes can be indexed.
        var plan = new ArrayList<>(new IcebergSnowflakeQueryPlanner(() -> provider, connection, null, sqlProcessor,
                new QueryPlannerConfig(0)).plan(List.of(
                        new PlannerQueryWithId("1", "SELECT id, DATEADD(day, 1, created) FROM events"),
                        new PlannerQueryWithId("2", "SELECT * FROM orders"),
                        new PlannerQueryWithId("3", "SELECT MY_UDF(id) FROM events"),
                        new PlannerQueryWithId("4", "DELETE FROM events"))));

        // Query 1 runs on the engine: its table is fully qualified, DATEADD(day, 1, created)
        // becomes date_add with a one-day interval, and the table's metadata location is attached.
        assertEquals(new ExternalQueryNode("1",
                "SELECT id, date_add(created, (1 || ' DAY')::INTERVAL) FROM LAKE.PUBLIC.events",
                Set.of(new DataSourceQualifier("LAKE", "PUBLIC", "events", "s3://lake/events/v3.metadata.json"))), plan.get(0));
        // The other three stay on Snowflake with their SQL unchanged and in input order. Table
        // information is fetched only for query 1, after its EXPLAIN and before query 3's.
        assertEquals(List.of(new PlatformQueryNode("2", "SELECT * FROM orders"),
                new PlatformQueryNode("3", "SELECT MY_UDF(id) FROM events"), new PlatformQueryNode("4", "DELETE FROM events")),
                plan.subList(1, 4));
        // the Iceberg table list is read once; each candidate's cost comes from its EXPLAIN
        assertEquals(List.of("SHOW ICEBERG TABLES\nIN ACCOUNT",
                "EXPLAIN USING TEXT\nSELECT id, DATEADD(day, 1, created) FROM LAKE.PUBLIC.events;",
                "\nSELECT SYSTEM$GET_ICEBERG_TABLE_INFORMATION('LAKE.PUBLIC.events') AS INFO",
                "EXPLAIN USING TEXT\nSELECT MY_UDF(id) FROM LAKE.PUBLIC.events;"), queries);
    }

    /**
     * Builds a DbObjectName from text the way user input is read, using the Iceberg input quoter.
     */
    private static com.quabevel.pro.platform.commonapi.identifier.DbObjectName name(final String name) {
        return DbObjectNameUtil.fromUserInput(name, IcebergUserInputSqlQuoter.ICEBERG_INPUT_SQL_QUOTER);
    }

    /**
     * Keeps only the script text of each generated script.
     */
    private static List<String> scripts(final List<ExecutableScriptWithOverrides> results) {
        return results.stream().map(result -> result.executableScript().script()).toList();
    }

    /**
     * The first connect opens the authorize page, the code redirected back for its state is traded for a token;
     * once that token has expired the next connect refreshes it with the refresh token instead.
     */
    @Test
    void oauthTokenFromTheRedirectedCodeIsRefreshedWhenItExpires() {
        // The one-element array lets the browser lambda reach a consumer that can be built only
        // after the token service that takes the browser.
        var consumer = new IcebergOAuthCodeConsumer[1];
        List<String> opened = new ArrayList<>();
        // Opening a URI records it and at once answers the redirect, giving the consumer the
        // decoded state and a successful code.
        PredefinedCommands browser = uri -> {
            opened.add(uri);
            // The regex keeps the value after state= up to the next &; if the URI has no state
            // parameter, replaceAll leaves it whole.
            String state = uri.replaceAll(".*[?&]state=([^&]*).*", "$1");
            consumer[0].addNewCode(URLDecoder.decode(state, StandardCharsets.UTF_8), Try.success("c0de"));
        };
        List<String> calls = new ArrayList<>();
        // The token client records each call. The first token has expiresIn 0, so the next connect
        // must refresh; the refreshed token has 600.
        var client = new IcebergOAuthTokenClient() {
            @Override
            public IcebergOAuthAccessTokenRepresentation requestToken(final String host, final String code,
                    final String clientId, final String clientSecret, final String redirectUri, final String codeVerifier) {
                calls.add("request " + host + " " + code + " " + clientId + " " + redirectUri);
                return token("at-1", 0);
            }

            @Override
            public IcebergOAuthAccessTokenRepresentation refreshToken(final String host, final String refreshToken,
                    final String clientId, final String clientSecret, final String redirectUri) {
                calls.add("refresh " + refreshToken);
                return token("at-2", 600);
            }
        };
        // Every UserClientService call returns the same user token string.
        UserClientService users = (UserClientService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {UserClientService.class}, (proxy, method, args) -> "user-token-1");
        // Getters whose names start with getDelay return 10, and every other method returns 5000.
        OAuthConfiguration configuration = (OAuthConfiguration) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {OAuthConfiguration.class},
                (proxy, method, args) -> method.getName().startsWith("getDelay") ? 10 : 5_000);
        // The expected redirect_uri below is the given base URL plus /api/oauth/iceberg,
        // URL-encoded.
        var tokens = new IcebergOAuthTokenService(client, browser, users, configuration, "http://localhost:8080", () -> "r1");
        // Set before any connect, because the browser lambda reads it only when a URI is opened.
        consumer[0] = new IcebergOAuthCodeConsumer(tokens);
        var service = new IcebergConnectionService(null, null, null, tokens);
        var info = new IcebergJdbcConnectionInfo(new BaseConnectionParameters("ice", "driver", new LinkedHashMap<>(Map.of(
                "host", "acme.snowflakecomputing.com", "authentication", "oauth", "client_id", "app",
                "client_secret", "s3cret")), new LinkedHashMap<>(), null), new HashMap<>(), "ice-" + System.nanoTime(),
                () -> "unused");

        // First connect: there is no token yet, so the authorize page opens and the redirected
        // code is exchanged for at-1.
        assertEquals("at-1", token(service, info));
        // Second connect: at-1 has already expired, so rt-1 is traded for at-2 with no second
        // browser visit.
        assertEquals("at-2", token(service, info));

        // Across both connects only one authorize page was opened, at the host's OAuth authorize
        // path.
        assertEquals(1, opened.size());
        assertTrue(opened.get(0).startsWith("https://acme.snowflakecomputing.com/oauth/authorize?"), opened.get(0));
        // The request carries the host, the redirected code, the client id and the encoded
        // redirect URI. The refresh uses the refresh token from the first response.
        assertEquals(List.of("request acme.snowflakecomputing.com c0de app http%3A%2F%2Flocalhost%3A8080%2Fapi%2Foauth%2Ficeberg",
                "refresh rt-1"), calls);
    }

    /**
     * Lets the service fill in the connection info and returns the token property of the first
     * connect string.
     */
    private static Object token(final IcebergConnectionService service, final IcebergJdbcConnectionInfo info) {
        return service.supplementConnectionInfo(info).getConnectStringsAndProperties(ConnectionStringPurpose.CONNECT, null)
                .getStrings().get(0).getProperties().get("token");
    }

    /**
     * Every token the client returns carries refresh token rt-1, with a refresh lifetime of 86400
     * seconds.
     */
    private static IcebergOAuthAccessTokenRepresentation token(final String accessToken, final long expiresIn) {
        var token = new IcebergOAuthAccessTokenRepresentation();
        token.setAccessToken(accessToken);
        token.setRefreshToken("rt-1");
        token.setExpiresIn(expiresIn);
        token.setRefreshTokenExpiresIn(86_400);
        return token;
    }
}
