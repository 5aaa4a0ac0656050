package com.quabevel.pro.platform.bigquery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabevel.pro.cloudproviderauth.api.Scope;
import com.quabevel.pro.cloudproviderauth.api.UserAccountTokenService;
import com.quabevel.pro.cloudproviderauth.api.representation.GoogleUserAccountTokens;
import com.quabevel.pro.platform.bigquery.core.connection.BigQueryConnectionService;
import com.quabevel.pro.platform.bigquery.core.connection.info.BigQueryJdbcConnectionInfo;
import com.quabevel.pro.platform.commonapi.connection.BaseConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;
import com.quabevel.lexer.api.sql.SqlParserOptions;
import com.quabevel.lexer.api.sql.SqlStatement;
import com.quabevel.lexer.core.sql.SimpleSqlParserProvider;
import com.quabevel.pro.common.appinfo.core.ApplicationInfoServiceImpl;
import com.quabevel.pro.platform.api.dbtree.action.ExecutableScriptWithOverrides;
import com.quabevel.pro.platform.commonapi.MetadataReaderCall;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.bigquery.core.identifier.BigQueryUserInputSqlQuoter;
import com.quabevel.pro.platform.bigquery.core.model.BigQueryDataset;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryTable;
import com.quabevel.pro.platform.bigquery.core.sql.BigQuerySqlProcessor;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.inmemory.BigQueryInMemoryMetadataReader;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.objectwithcolumns.BigQueryColumnReader;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.objectwithcolumns.BigQueryObjectWithColumnsReader;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.commonapi.PlatformInstance;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ConnectionStringAndProperties;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderColumn;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.core.dbtree.action.SqlScriptGenerator;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * BigQuery's jobs that need no BigQuery: the SQL processor, and the scripts for a table built by the readers from
 * the rows of INFORMATION_SCHEMA (its CREATE is the DDL BigQuery keeps; UPDATE keeps the partition filter it
 * requires), and each sign-in as the driver's properties.
 */
class BigQueryPlatformTest {
    private static final BigQuerySqlProcessor PROCESSOR =
            new BigQuerySqlProcessor(new ApplicationInfoServiceImpl("pro", "test-node"), new SimpleSqlParserProvider());
    private static final String DDL = "CREATE TABLE `shop-1.sales.orders`\n(\n  id INT64 NOT NULL,\n  ts TIMESTAMP\n)"
            + "\nPARTITION BY DATE(ts)\nOPTIONS(require_partition_filter=true);";

    @Test
    void theSqlProcessorSplitsAroundTripleQuotedStringsAndMasksSecrets() {
        List<String> statements = PROCESSOR.parseWithSplit("SELECT '''a;\nb''' AS `x;y` FROM t;\nSELECT 2",
                true, SqlParserOptions.EMPTY_PARSER_OPTIONS).getStatements().stream().map(SqlStatement::getSql).toList();
        assertEquals(2, statements.size(), statements.toString());
        assertTrue(statements.get(0).contains("'''a;\nb''' AS `x;y`"), statements.get(0));

        assertEquals("it\\'s", PROCESSOR.escapeValue("it's"));
        String logged = PROCESSOR.processQueryForLogging("SELECT * FROM t WHERE secret = 'abc123'");
        assertTrue(!logged.contains("abc123"), logged);
    }

    @Test
    void scriptsForATableReadFromTheRowsOfInformationSchema() {
        var quoter = BigQueryUserInputSqlQuoter.BIGQUERY_INPUT_SQL_QUOTER;
        List<String> queries = new ArrayList<>();
        DataProvider provider = (DataProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {DataProvider.class}, (proxy, method, args) -> switch (method.getName()) {
                    case "getSqlProcessor" -> PROCESSOR;
                    case "getOrCreateAndCacheSqlQuoter" -> quoter;
                    case "getSingleResultRows" -> {
                        queries.add((String) args[0]);
                        yield ((String) args[0]).contains("COLUMN_FIELD_PATHS")
                                ? rows(List.of("column_name", "description", "ordinal_position", "data_type", "is_nullable",
                                        "column_default", "is_hidden", "is_system_defined", "is_partitioning_column",
                                        "clustering_ordinal_position"),
                                        Arrays.asList("id", "Order id", 1L, "INT64", "NO", "NULL", "NO", "NO", "NO", 1L),
                                        Arrays.asList("ts", null, 2L, "TIMESTAMP", "YES", "NULL", "NO", "NO", "YES", null),
                                        Arrays.asList("_PARTITIONTIME", null, null, "TIMESTAMP", "YES", "NULL", "NO", "YES", "NO", null))
                                : rows(List.of("is_insertable_into", "creation_time", "ddl", "table_type", "partition_column",
                                        "data_type", "is_system_defined", "option_name", "option_value"),
                                        Arrays.asList("YES", "2024-01-02 03:04:05", DDL, "BASE TABLE", "ts", "TIMESTAMP", "NO",
                                                "require_partition_filter", "true"),
                                        Arrays.asList("YES", "2024-01-02 03:04:05", DDL, "BASE TABLE", "ts", "TIMESTAMP", "NO",
                                                "description", "\"All orders\""));
                    }
                    default -> throw new UnsupportedOperationException(method.getName());
                });
        var context = new MetadataReaderContext(provider, null, MetadataReaderCall.SCRIPT_GENERATION);
        DbObjectFqn orders = BigQueryTable.fqn(BigQueryDataset.fqn(DbObjectNameUtil.fromUserInput("shop-1", quoter),
                DbObjectNameUtil.fromUserInput("sales", quoter)), DbObjectNameUtil.fromUserInput("orders", quoter));
        List<DbObject> objects = new ArrayList<>();
        objects.add(BigQueryObjectWithColumnsReader.readTable(orders, context).orElseThrow());
        objects.addAll(BigQueryColumnReader.readObjectColumns(orders, context));
        var reader = new BigQueryInMemoryMetadataReader(objects.toArray(DbObject[]::new));
        PlatformInstance instance = (PlatformInstance) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {PlatformInstance.class}, (proxy, method, args) -> reader);
        var generator = new SqlScriptGenerator();

        assertTrue(queries.stream().allMatch(query -> query.contains("`shop-1`.sales.INFORMATION_SCHEMA.TABLES t")
                && query.contains("t.table_name = 'orders'\n    AND t.table_type = 'BASE TABLE'")), queries.toString());
        assertEquals(List.of(DDL), scripts(generator.generateCreateScript(instance, List.of(orders))));
        assertEquals(List.of("DROP TABLE sales.orders;"), scripts(generator.generateDropScript(instance, List.of(orders))));
        // neither the partitioning column nor the system-defined one is set; the filter BigQuery requires is left to fill
        assertEquals(List.of("""
                UPDATE sales.orders SET
                    id =\s
                WHERE
                    -- The partition filter is required
                    DATE(ts) IN ();"""), scripts(generator.generateUpdateScript(instance, List.of(orders))));
    }

    /**
     * A service-account connection hands its key to the driver; a user-account one, before connecting, the tokens of
     * the user's Google sign-in (obtained for this connection and the BigQuery scope), beside the project and dataset.
     */
    @Test
    void bothSignInsBecomeTheDriversProperties() {
        List<Object> asked = new ArrayList<>();
        UserAccountTokenService tokens = (UserAccountTokenService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {UserAccountTokenService.class}, (proxy, method, args) -> {
                    asked.addAll(Arrays.asList(args));
                    return GoogleUserAccountTokens.buildUserAccountTokens("access-1", "refresh-1");
                });
        var service = new BigQueryConnectionService(null, null, null, tokens);

        var key = connect(service, Map.of("service_account_key", "{\"type\":\"service_account\"}"));
        assertTrue(asked.isEmpty(), asked.toString());
        assertEquals("jdbc:bigquery://https://bigquery.local;", key.getConnectionString());
        assertEquals(Map.of("ProjectId", "shop-1", "DefaultDataset", "sales", "Timeout", "300", "OAuthType", "0",
                "OAuthPvtKey", "{\"type\":\"service_account\"}"), key.getProperties());

        var user = connect(service, Map.of("authentication", "user_account", "client_id", "cid", "client_secret", "cs"));
        assertEquals("bq-1", asked.get(0));
        assertEquals(List.of(Scope.BIGQUERY), asked.get(2));
        assertEquals(Map.of("ProjectId", "shop-1", "DefaultDataset", "sales", "Timeout", "300", "OAuthType", "2",
                "OAuthClientId", "cid", "OAuthClientSecret", "cs", "OAuthAccessToken", "access-1",
                "OAuthRefreshToken", "refresh-1"), user.getProperties());
    }

    private static ConnectionStringAndProperties connect(final BigQueryConnectionService service,
                                                         final Map<String, Object> signIn) {
        var parameters = new LinkedHashMap<String, Object>(Map.of("host", "https://bigquery.local",
                "project_id", "shop-1", "dataset", "sales"));
        parameters.putAll(signIn);
        var info = new BigQueryJdbcConnectionInfo("bq-1", new BaseConnectionParameters("bq", "driver", parameters,
                new LinkedHashMap<>(), null), null);
        return service.supplementConnectionInfo(info)
                .getConnectStringsAndProperties(ConnectionStringPurpose.CONNECT, null).getStrings().get(0);
    }

    @Test
    void missingServiceAccountKeyIsRefusedWithItsLabel() {
        var e = assertThrows(IllegalArgumentException.class, () -> new BigQueryJdbcConnectionInfo("bq-2",
                new BaseConnectionParameters("bq", "driver", new LinkedHashMap<>(Map.of("host", "https://bigquery.local",
                        "project_id", "shop-1")), new LinkedHashMap<>(), null), null));
        assertTrue(e.getMessage().contains("Service account key"), e.getMessage());
    }

    private static List<ProviderResultSet.ProviderResultRow> rows(final List<String> names, final List<?>... rows) {
        return new ProviderResultSet(names.stream().map(name -> new ProviderColumn(name, "STRING", null)).toList(),
                Arrays.stream(rows).map(row -> (List<Object>) new ArrayList<Object>(row)).toList(), false).getData();
    }

    private static List<String> scripts(final List<ExecutableScriptWithOverrides> results) {
        return results.stream().map(result -> result.executableScript().script()).toList();
    }
}
