package platforms.snowflake;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabevel.amp.platformplugin.enums.RefreshMode;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.api.PredefinedCommands;
import com.quabevel.pro.cloudproviderauth.api.OAuthConfiguration;
import com.quabevel.pro.platform.commonapi.connection.BaseConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.jdbc.JdbcBaseColumnInfo;
import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.TableType;
import com.quabevel.pro.platform.commonapi.model.Version;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderMessage;
import com.quabevel.pro.platform.commonapi.query.execution.MessageKind;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderColumn;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlan;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanSuccessNode;
import com.quabevel.pro.platform.commonapi.queryplan.summary.QueryPlanSummaryTextElement;
import com.quabevel.pro.user.api.UserClientService;

import io.vavr.control.Try;

import java.lang.reflect.Proxy;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import platforms.snowflake.infrastructure.SnowflakeOAuthTokenClient;
import platforms.snowflake.infrastructure.model.SnowflakeOAuthAccessTokenRepresentation;
import platforms.snowflake.jdbc.SnowflakeJdbcConnectionInfo;
import platforms.snowflake.model.entities.SnowflakeDatabase;
import platforms.snowflake.model.entities.SnowflakeSchema;
import platforms.snowflake.model.entities.SnowflakeServer;
import platforms.snowflake.model.entities.builder.SnowflakeModelBuilder;
import platforms.snowflake.model.entities.sqlgeneration.BaseEntityDdlRequest;
import platforms.snowflake.model.entities.sqlgeneration.EntityDdlViaGetDdlRequest;
import platforms.snowflake.model.entities.sqlgeneration.SnowflakeDdlProvider;
import platforms.snowflake.model.entities.sqlgeneration.SnowflakeSqlGeneratorProvider;
import platforms.snowflake.model.entities.table.SnowflakeClusteringKey;
import platforms.snowflake.model.entities.table.SnowflakeColumn;
import platforms.snowflake.model.entities.table.SnowflakeColumnSet;
import platforms.snowflake.model.entities.table.SnowflakeTable;
import platforms.snowflake.model.entities.table.SnowflakeView;
import platforms.snowflake.model.entities.warehouse.SnowflakeWarehouse;
import platforms.snowflake.model.entities.warehouse.SnowflakeWarehouseState;
import platforms.snowflake.model.entities.warehouse.SnowflakeWarehouseType;
import platforms.snowflake.model.info.SnowflakePrimaryKeyColumnInfo;
import platforms.snowflake.model.info.SnowflakeTableInfo;
import platforms.snowflake.model.info.datatype.SnowflakeDataTypeConverter;
import platforms.snowflake.model.info.metadata.SnowflakeEntityWithColumnsMetadataFactory;
import platforms.snowflake.model.info.readers.SnowflakeWarehouseReader;
import platforms.snowflake.oauth.SnowflakeOAuthCodeConsumer;
import platforms.snowflake.oauth.SnowflakeOAuthTokenService;
import platforms.snowflake.oauth.SnowflakeOAuthUtil;
import platforms.snowflake.queryplan.SnowflakeExplainPlanParserService;
import platforms.snowflake.sql.SnowflakeSqlQuoter;
import platforms.snowflake.sql.SnowflakeUserInputSqlQuoter;

/**
 * Snowflake's jobs that need no Snowflake account: the CREATE script of a table the model builder builds from the
 * columns and key the reader reads, GET_DDL scripts, warehouses from SHOW WAREHOUSES rows, the text EXPLAIN output,
 * and the OAuth sign-in whose code comes back through the redirect (connection strings, splitting and the empty form
 * are tested over HTTP; key-pair sign-in in SnowflakeAuthenticationTest).
 */
class SnowflakePlatformTest {

    private static final OAuthConfiguration OAUTH = (OAuthConfiguration) Proxy.newProxyInstance(
            SnowflakePlatformTest.class.getClassLoader(), new Class<?>[] {OAuthConfiguration.class},
            (proxy, method, args) -> method.getName().equals("getDelayBetweenCodeChecksInMilliseconds") ? 10 : 5_000);

    private static JdbcBaseColumnInfo column(final int position, final String name, final String type, final Long size,
                                             final Integer scale, final boolean nullable) {
        return new JdbcBaseColumnInfo("SALES", "PUBLIC", "ORDERS",
                new EntityHeader(DbObjectNameUtil.fromUserInput(name, SnowflakeUserInputSqlQuoter.SNOWFLAKE_INPUT_SQL_QUOTER)),
                position, SnowflakeDataTypeConverter.DATA_TYPE_CONVERTER.getDataType(type, size, scale), nullable, null);
    }

    /** The disconnected CREATE script (bulk load, data insert) of a table refreshed from its columns and keys. */
    @Test
    void tableBuiltFromItsReadColumnsAndKeysGivesItsCreateScript() {
        var schema = new SnowflakeSchema(new EntityHeader("PUBLIC"),
                new SnowflakeDatabase(new EntityHeader("SALES"), new SnowflakeServer(new Version(8, 40, 0, 0))));
        var builder = new SnowflakeModelBuilder();
        builder.refreshTables(schema, List.of(new SnowflakeTableInfo(schema.getDatabase().getDbObjectName(),
                schema.getDbObjectName(), new EntityHeader("ORDERS"), TableType.TABLE)));
        var table = (SnowflakeTable) schema.getChildren().getExistingEntityByNameAndCategory("ORDERS", EntityCategory.TABLES);
        builder.refreshEntityWithColumns(SnowflakeEntityWithColumnsMetadataFactory.create(table)
                .columns(List.of(column(1, "ID", "NUMBER", 38L, 0, false), column(2, "\"Note\"", "VARCHAR", 100L, null, true)))
                .primaryKeyColumns(List.of(new SnowflakePrimaryKeyColumnInfo("SALES", "PUBLIC", "ORDERS",
                        new EntityHeader("ORDERS_PK"), "ID", 1, false)))
                .build(), null, new SnowflakeSqlQuoter(CaseSensitivity.UPPER_CASE, CaseSensitivity.CASE_SENSITIVE),
                RefreshMode.DIRECT_REFRESH);
        // the clustering key the bulk load's table editor offers joins the table through its column
        new SnowflakeClusteringKey(new SnowflakeColumnSet(List.of((SnowflakeColumn) table.getChildren()
                .getExistingEntityByNameAndCategory("ID", EntityCategory.TABLE_COLUMNS))));

        assertEquals("""
                CREATE TABLE PUBLIC.ORDERS
                (
                    ID NUMBER(38,0) NOT NULL,
                    "Note" VARCHAR(100)
                ) CLUSTER BY(ID)
                ;

                ALTER TABLE PUBLIC.ORDERS
                ADD CONSTRAINT ORDERS_PK
                PRIMARY KEY(ID);""", new SnowflakeSqlGeneratorProvider(null).getTableDdlGenerator(table).generate());
    }

    /**
     * "Script as CREATE" for browsed objects: tables and views ask GET_DDL in one UNION ALL query, each row goes back
     * to its object even where a script made without a connection (a key's) sits between them.
     */
    @Test
    void getDdlAnswersReachTheirObjectsInOrder() {
        var schema = new SnowflakeSchema(new EntityHeader("PUBLIC"),
                new SnowflakeDatabase(new EntityHeader("SALES"), new SnowflakeServer(new Version(8, 40, 0, 0))));
        var builder = new SnowflakeModelBuilder();
        builder.refreshTables(schema, List.of(new SnowflakeTableInfo(schema.getDatabase().getDbObjectName(),
                schema.getDbObjectName(), new EntityHeader("ORDERS"), TableType.TABLE)));
        builder.refreshViews(schema, List.of(new SnowflakeTableInfo(schema.getDatabase().getDbObjectName(),
                schema.getDbObjectName(), new EntityHeader("\"O'VIEW\"", "O'VIEW"), TableType.VIEW)));
        var table = (SnowflakeTable) schema.getChildren().getExistingEntityByNameAndCategory("ORDERS", EntityCategory.TABLES);
        var view = (SnowflakeView) schema.getChildren().getEntities(EntityCategory.VIEWS, false).get(0);
        List<String> queries = new ArrayList<>();
        DataProvider provider = (DataProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {DataProvider.class}, (proxy, method, args) -> {
                    queries.add((String) args[0]);
                    return new ProviderResultSet(List.of(new ProviderColumn("DDL", "VARCHAR", null)), List.of(
                            List.<Object>of("create or replace TABLE ORDERS (ID NUMBER(38,0));"),
                            List.<Object>of("create or replace view \"O'VIEW\" as select 1;")), false).getData();
                });
        var key = new BaseEntityDdlRequest(table, "PUBLIC");
        key.setDdl("ALTER TABLE PUBLIC.ORDERS ADD PRIMARY KEY(ID);");
        List<BaseEntityDdlRequest> requests = List.of(new EntityDdlViaGetDdlRequest(table, "PUBLIC"), key,
                new EntityDdlViaGetDdlRequest(view, "PUBLIC"));

        new SnowflakeDdlProvider(null).setDdl(requests, provider, () -> null);

        assertEquals(List.of("SELECT GET_DDL('TABLE', 'SALES.PUBLIC.ORDERS')" + System.lineSeparator() + "UNION ALL"
                + System.lineSeparator() + "SELECT GET_DDL('VIEW', 'SALES.PUBLIC.\"O''VIEW\"')"), queries);
        assertEquals(List.of("create or replace TABLE ORDERS (ID NUMBER(38,0));", "ALTER TABLE PUBLIC.ORDERS ADD PRIMARY KEY(ID);",
                "create or replace view \"O'VIEW\" as select 1;"), requests.stream().map(BaseEntityDdlRequest::getDdl).toList());
    }

    /** The warehouses node: SHOW WAREHOUSES rows as the driver returns them, built under the server, sorted by name. */
    @Test
    void warehousesAreBuiltFromShowWarehousesRows() {
        List<String> columns = List.of("name", "comment", "type", "state", "size", "is_default", "auto_suspend",
                "auto_resume", "created_on", "resumed_on", "updated_on", "owner", "owner_role_type", "resource_monitor",
                "resource_constraint", "running", "queued", "available", "provisioning", "quiescing", "other");
        var created = Timestamp.valueOf("2026-01-02 03:04:05");
        DataProvider provider = (DataProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {DataProvider.class}, (proxy, method, args) -> new ProviderResultSet(
                        columns.stream().map(name -> new ProviderColumn(name, "VARCHAR", null)).toList(), List.of(
                        Arrays.<Object>asList("WH_LOAD", null, "SNOWPARK-OPTIMIZED", "STARTED", "Medium", "N",
                                60L, "true", created, created, created, "ADA", "ROLE", "MON1", null, 2L, 0L, "", "", "", ""),
                        Arrays.<Object>asList("ANALYTICS", "BI", "STANDARD", "SUSPENDED", "X-Small", "Y", 600L,
                                "false", created, null, created, "ADA", "ROLE", "null", null, 0L, 0L, "", "", "", "")),
                        false).getData());
        var server = new SnowflakeServer(new Version(8, 40, 0, 0));

        new SnowflakeModelBuilder().refreshWarehouses(server, SnowflakeWarehouseReader.readWarehouses(
                new ConnectedMetadataReaderContextWithQuoter<>(null, null,
                        new SnowflakeSqlQuoter(CaseSensitivity.UPPER_CASE, CaseSensitivity.CASE_SENSITIVE), provider)));

        List<SnowflakeWarehouse> warehouses = server.getChildren().getEntities(SnowflakeEntityCategories.WAREHOUSES, false);
        assertEquals(List.of("ANALYTICS", "WH_LOAD"), warehouses.stream().map(SnowflakeWarehouse::getName).toList());
        var analytics = warehouses.get(0).getProperties();
        assertEquals(List.of(SnowflakeWarehouseType.STANDARD, SnowflakeWarehouseState.INACTIVE, true, 600L, false),
                List.of(analytics.getType(), analytics.getState(), analytics.getIsDefault(),
                        analytics.getAutoSuspendInSeconds(), analytics.getAutoResume()));
        assertEquals(null, analytics.getResourceMonitorId());
        var load = warehouses.get(1).getProperties();
        assertEquals(List.of(SnowflakeWarehouseType.SNOWPARK_OPTIMIZED, SnowflakeWarehouseState.ACTIVE_RUNNING, "MON1", 2L,
                created), List.of(load.getType(), load.getState(), load.getResourceMonitorId(),
                load.getStatistics().getRunningQueries(), load.getCreatedOn()));
    }

    /** The first row of EXPLAIN USING TEXT, as the data provider hands it to the plan parser. */
    @Test
    void explainTextBecomesATreeOfOperatorsWithPartitionEstimates() {
        String explain = """
                GlobalStats:
                    partitionsTotal=4
                    partitionsAssigned=2
                    bytesAssigned=2048
                Operations:
                1:0     ->Result  ORDERS.ID
                1:1          ->Filter  ORDERS.ID > 100
                1:2               ->TableScan  SALES.PUBLIC.ORDERS  ID  {partitionsTotal=4, partitionsAssigned=2, bytesAssigned=2048}""";

        QueryPlan plan = new SnowflakeExplainPlanParserService().parse(List.of(new DataProviderMessage(MessageKind.EXPLAIN, explain)));

        var result = (QueryPlanSuccessNode<?>) plan.getTree().getChildren().get(0);
        var filter = (QueryPlanSuccessNode<?>) result.getChildren().get(0);
        var scan = (QueryPlanSuccessNode<?>) filter.getChildren().get(0);
        assertEquals(List.of("Result", "Filter", "TableScan"), List.of(result.getName(), filter.getName(), scan.getName()));
        assertEquals("ORDERS.ID > 100", filter.getCondition());
        assertEquals(Map.of("Node Info", "TableScan", "Assigned Partitions", "2", "Total Partitions", "4",
                "Assigned Bytes", "2048"), scan.getDetails());
        assertEquals(List.of("4", "2", "2048"), plan.getSummary().getElements().stream()
                .map(element -> ((QueryPlanSummaryTextElement) element).getValue()).toList());
    }

    /**
     * OAuth: connecting opens Snowflake's authorize page in the user's browser, the code redirected back for that
     * state is traded (with the PKCE verifier) for a token, and the token goes to the driver.
     */
    @Test
    void oauthSignInTradesTheRedirectedCodeForTheDriversToken() {
        var consumer = new SnowflakeOAuthCodeConsumer[1];
        List<String> opened = new ArrayList<>();
        PredefinedCommands browser = uri -> {
            opened.add(uri);
            String state = uri.replaceAll(".*[?&]state=([^&]*).*", "$1");
            consumer[0].addNewCode(URLDecoder.decode(state, StandardCharsets.UTF_8), Try.success("c0de"));
        };
        List<String> requested = new ArrayList<>();
        var client = new SnowflakeOAuthTokenClient(OAUTH) {
            @Override
            public SnowflakeOAuthAccessTokenRepresentation requestToken(final String host, final String code,
                    final String clientId, final String clientSecret, final String redirectUri, final String codeVerifier) {
                requested.addAll(List.of(host, code, clientId, clientSecret, redirectUri, codeVerifier));
                var token = new SnowflakeOAuthAccessTokenRepresentation();
                token.setAccessToken("at-1");
                token.setExpiresIn(600);
                return token;
            }
        };
        UserClientService users = (UserClientService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {UserClientService.class}, (proxy, method, args) -> "user-token-1");
        var tokens = new SnowflakeOAuthTokenService(client, browser, users, OAUTH, "http://localhost:8080", () -> "r1");
        consumer[0] = new SnowflakeOAuthCodeConsumer(tokens);
        String connectionId = "sf-oauth-" + System.nanoTime();
        var info = new SnowflakeJdbcConnectionInfo(new BaseConnectionParameters("sf", "driver", new LinkedHashMap<>(Map.of(
                "host", "acme.snowflakecomputing.com", "authentication", "oauth", "client_id", "app",
                "client_secret", "s3cret", "role", "ANALYST")), new LinkedHashMap<>(), null), new HashMap<>(), connectionId,
                () -> "unused");

        Map<Object, Object> properties = new SnowflakeConnectionService(null, null, null, tokens)
                .supplementConnectionInfo(info).getConnectStringsAndProperties(ConnectionStringPurpose.CONNECT, null)
                .getStrings().get(0).getProperties();

        assertEquals("oauth", properties.get("authenticator"));
        assertEquals("at-1", properties.get("token"));
        String authorize = opened.get(0);
        assertTrue(authorize.startsWith("https://acme.snowflakecomputing.com/oauth/authorize?response_type=code"
                + "&redirect_uri=http%3A%2F%2Flocalhost%3A8080%2Fapi%2Foauth%2Fsnowflake&client_id=app&state="
                + connectionId + "%23r1&code_challenge="), authorize);
        assertTrue(authorize.endsWith("&scope=session:role:ANALYST"), authorize);
        assertEquals(List.of("acme.snowflakecomputing.com", "c0de", "app", "s3cret"), requested.subList(0, 4));
        assertTrue(authorize.contains("code_challenge=" + SnowflakeOAuthUtil.getCodeChallenge(requested.get(5)) + "&"));
    }
}
