/*
 * Exercises the BigQuery plug-in's SQL processor, metadata readers, script generator and
 * connection service without reaching BigQuery. The interfaces this code calls are faked with
 * java.lang.reflect.Proxy. A DataProvider fake records each query and answers the
 * INFORMATION_SCHEMA queries with fixed rows. A PlatformInstance fake hands back an in-memory
 * metadata reader seeded with objects already read. A UserAccountTokenService fake records its
 * arguments and returns fixed tokens. The model test instead turns a JSON API answer into the
 * client's Model through its non-public fromPb method, serves that Model from an anonymous
 * GoogleCloudMetadataProvider, and feeds the result to the model reader and the generator.
 */
package com.quabevel.pro.platform.bigquery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabevel.pro.cloudproviderauth.api.Scope;
import com.quabevel.pro.cloudproviderauth.api.UserAccountTokenService;
import com.quabevel.pro.cloudproviderauth.api.representation.GoogleUserAccountTokens;
import com.quabevel.pro.platform.bigquery.core.connection.BigQueryConnectionService;
import com.quabevel.pro.platform.bigquery.core.connection.info.BigQueryJdbcConnectionInfo;
import com.quabevel.pro.platform.commonapi.connection.BaseConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;
import com.google.api.client.json.gson.GsonFactory;
import com.google.cloud.NoCredentials;
import com.google.cloud.bigquery.BigQuery;
import com.google.cloud.bigquery.BigQueryOptions;
import com.google.cloud.bigquery.Model;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModel;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelDataType;
import com.quabevel.pro.platform.bigquery.core.query.execution.BigQueryDataProvider;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.googlecloud.GoogleCloudMetadataProvider;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.model.BigQueryModelReader;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind;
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

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.junit.jupiter.api.Test;

/**
 * BigQuery's jobs that need no BigQuery: the SQL processor, and the scripts for a table built by the readers from
 * the rows of INFORMATION_SCHEMA (its CREATE is the DDL BigQuery keeps; UPDATE keeps the partition filter it
 * requires), and each sign-in as the driver's properties.
 */
class BigQueryPlatformTest {
    /**
     * A single processor is shared by every test, and the fake and real data providers below both
     * return it.
     */
    private static final BigQuerySqlProcessor PROCESSOR =
            new BigQuerySqlProcessor(new ApplicationInfoServiceImpl("pro", "test-node"), new SimpleSqlParserProvider());
    /**
     * Read back as the ddl column of each table row. The create script must return it unchanged.
     * The rows also list require_partition_filter=true as a separate option.
     */
    private static final String DDL = "CREATE TABLE `shop-1.sales.orders`\n(\n  id INT64 NOT NULL,\n  ts TIMESTAMP\n)"
            + "\nPARTITION BY DATE(ts)\nOPTIONS(require_partition_filter=true);";

    @Test
    void theSqlProcessorSplitsAroundTripleQuotedStringsAndMasksSecrets() {
        // The triple-quoted string spans a newline and holds a semicolon, and the backquoted alias
        // holds another. Neither ends a statement, so only the semicolon after t splits, giving
        // two statements.
        List<String> statements = PROCESSOR.parseWithSplit("SELECT '''a;\nb''' AS `x;y` FROM t;\nSELECT 2",
                true, SqlParserOptions.EMPTY_PARSER_OPTIONS).getStatements().stream().map(SqlStatement::getSql).toList();
        assertEquals(2, statements.size(), statements.toString());
        assertTrue(statements.get(0).contains("'''a;\nb''' AS `x;y`"), statements.get(0));

        // A single quote is escaped with a backslash, so it's becomes it\'s.
        assertEquals("it\\'s", PROCESSOR.escapeValue("it's"));
        // Only checks that the literal's text is gone from the logged query, not what replaces it.
        String logged = PROCESSOR.processQueryForLogging("SELECT * FROM t WHERE secret = 'abc123'");
        assertTrue(!logged.contains("abc123"), logged);
    }

    @Test
    void scriptsForATableReadFromTheRowsOfInformationSchema() {
        var quoter = BigQueryUserInputSqlQuoter.BIGQUERY_INPUT_SQL_QUOTER;
        List<String> queries = new ArrayList<>();
        // The proxy answers by method name. Any DataProvider method not listed throws
        // UnsupportedOperationException, so the readers under test may call only these three.
        DataProvider provider = (DataProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {DataProvider.class}, (proxy, method, args) -> switch (method.getName()) {
                    case "getSqlProcessor" -> PROCESSOR;
                    case "getOrCreateAndCacheSqlQuoter" -> quoter;
                    // Every query is recorded for the check below.
                    case "getSingleResultRows" -> {
                        queries.add((String) args[0]);
                        // A query whose text mentions COLUMN_FIELD_PATHS gets column rows, and any
                        // other query gets table rows. Among the columns, id is not null with
                        // clustering position 1, ts is the nullable partitioning column, and
                        // _PARTITIONTIME is system-defined with no ordinal position. The two table
                        // rows repeat the table's fields and differ only in option_name and
                        // option_value, one row per option.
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
        // The context carries the fake provider to both readers, with SCRIPT_GENERATION as the
        // kind of call.
        var context = new MetadataReaderContext(provider, null, MetadataReaderCall.SCRIPT_GENERATION);
        // The fqn nests project shop-1, dataset sales and table orders, each built from user input
        // with the BigQuery quoter.
        DbObjectFqn orders = BigQueryTable.fqn(BigQueryDataset.fqn(DbObjectNameUtil.fromUserInput("shop-1", quoter),
                DbObjectNameUtil.fromUserInput("sales", quoter)), DbObjectNameUtil.fromUserInput("orders", quoter));
        List<DbObject> objects = new ArrayList<>();
        // readTable must find the table, or orElseThrow fails the test. The column reader adds the
        // table's columns, and together they seed the in-memory reader.
        objects.add(BigQueryObjectWithColumnsReader.readTable(orders, context).orElseThrow());
        objects.addAll(BigQueryColumnReader.readObjectColumns(orders, context));
        var reader = new BigQueryInMemoryMetadataReader(objects.toArray(DbObject[]::new));
        // Whichever PlatformInstance method the generator calls returns the in-memory reader, so
        // the generator sees only the objects read above.
        PlatformInstance instance = (PlatformInstance) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {PlatformInstance.class}, (proxy, method, args) -> reader);
        var generator = new SqlScriptGenerator();

        // Every recorded query, the column query included, must read TABLES of dataset sales in
        // project `shop-1`, backquoted while sales is not, and must filter on the table name and
        // the BASE TABLE type.
        assertTrue(queries.stream().allMatch(query -> query.contains("`shop-1`.sales.INFORMATION_SCHEMA.TABLES t")
                && query.contains("t.table_name = 'orders'\n    AND t.table_type = 'BASE TABLE'")), queries.toString());
        // The create script is the stored DDL, unchanged.
        assertEquals(List.of(DDL), scripts(generator.generateCreateScript(instance, List.of(orders))));
        // Drop and update name the table as sales.orders, without the project.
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
        // Collects the arguments of every token-service call in order, so the test can check what
        // the user-account sign-in asked for.
        List<Object> asked = new ArrayList<>();
        UserAccountTokenService tokens = (UserAccountTokenService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {UserAccountTokenService.class}, (proxy, method, args) -> {
                    asked.addAll(Arrays.asList(args));
                    return GoogleUserAccountTokens.buildUserAccountTokens("access-1", "refresh-1");
                });
        // Only the token service is supplied, and the other three dependencies are null.
        var service = new BigQueryConnectionService(null, null, null, tokens);

        // A service_account_key with no authentication entry is the service-account case, which
        // never calls the token service.
        var key = connect(service, Map.of("service_account_key", "{\"type\":\"service_account\"}"));
        assertTrue(asked.isEmpty(), asked.toString());
        // The connection string holds only the host. Project, dataset and credentials go into the
        // properties, together with Timeout 300.
        assertEquals("jdbc:bigquery://https://bigquery.local;", key.getConnectionString());
        // OAuthType 0 together with the key as OAuthPvtKey is the service-account form of the
        // properties.
        assertEquals(Map.of("ProjectId", "shop-1", "DefaultDataset", "sales", "Timeout", "300", "OAuthType", "0",
                "OAuthPvtKey", "{\"type\":\"service_account\"}"), key.getProperties());

        // authentication user_account switches to OAuthType 2. The client id and secret, plus the
        // access and refresh tokens the fake returned, are added to the properties.
        var user = connect(service, Map.of("authentication", "user_account", "client_id", "cid", "client_secret", "cs"));
        // The first argument the token service received is the connection id bq-1, and the third
        // is the scope list. The second argument is not checked.
        assertEquals("bq-1", asked.get(0));
        assertEquals(List.of(Scope.BIGQUERY), asked.get(2));
        assertEquals(Map.of("ProjectId", "shop-1", "DefaultDataset", "sales", "Timeout", "300", "OAuthType", "2",
                "OAuthClientId", "cid", "OAuthClientSecret", "cs", "OAuthAccessToken", "access-1",
                "OAuthRefreshToken", "refresh-1"), user.getProperties());
    }

    /**
     * Builds a connection info with id bq-1 from a fixed host, project and dataset plus the
     * sign-in entries, lets the service supplement it, and returns the first CONNECT string with
     * its properties.
     */
    private static ConnectionStringAndProperties connect(final BigQueryConnectionService service,
                                                         final Map<String, Object> signIn) {
        var parameters = new LinkedHashMap<String, Object>(Map.of("host", "https://bigquery.local",
                "project_id", "shop-1", "dataset", "sales"));
        // Sign-in entries are added after the fixed ones, so a key in signIn would replace host,
        // project_id or dataset.
        parameters.putAll(signIn);
        var info = new BigQueryJdbcConnectionInfo("bq-1", new BaseConnectionParameters("bq", "driver", parameters,
                new LinkedHashMap<>(), null), null);
        return service.supplementConnectionInfo(info)
                .getConnectStringsAndProperties(ConnectionStringPurpose.CONNECT, null).getStrings().get(0);
    }

    /**
     * A BigQuery ML model as Google's API answers it (the client's own conversion turns the JSON into its Model): the
     * model reader builds its columns, nested types and training runs; the model's script predicts with it.
     */
    @Test
    void aModelAndItsTrainingRunAreBuiltFromTheApisAnswer() throws Exception {
        // GsonFactory parses the text into the API's own model class. Integer fields such as
        // maxIterations are written as JSON strings here, the way that JSON carries 64-bit values.
        var api = GsonFactory.getDefaultInstance().fromString("""
                {"modelReference":{"projectId":"shop-1","datasetId":"sales","modelId":"churn"},"modelType":"LINEAR_REG",
                 "description":"Churn","labels":{"team":"ds"},"trainingRuns":[{"trainingStartTime":"1700000000000",
                   "evaluationMetrics":{"regressionMetrics":{"meanAbsoluteError":0.5,"rSquared":0.9}},
                   "dataSplitResult":{"trainingTable":{"projectId":"shop-1","datasetId":"_temp","tableId":"t1"}},
                   "trainingOptions":{"maxIterations":"20","learnRate":0.1}}],
                 "featureColumns":[{"name":"age","type":{"typeKind":"INT64"}},{"name":"tags","type":{"typeKind":"ARRAY",
                   "arrayElementType":{"typeKind":"STRUCT","structType":{"fields":[{"name":"k","type":{"typeKind":"STRING"}}]}}}}],
                 "labelColumns":[{"name":"predicted_churned","type":{"typeKind":"FLOAT64"}}]}""",
                com.google.api.services.bigquery.model.Model.class);
        // fromPb is not public, so setAccessible makes it callable. It is static, hence
        // invoke(null, …) with the service and the API object.
        Method fromPb = Model.class.getDeclaredMethod("fromPb", BigQuery.class, api.getClass());
        fromPb.setAccessible(true);
        // The service is built with NoCredentials, so creating the Model needs no sign-in.
        Model model = (Model) fromPb.invoke(null, BigQueryOptions.newBuilder().setProjectId("shop-1")
                .setCredentials(NoCredentials.getInstance()).build().getService(), api);
        // Overrides only getModel, and returns the same Model for any connection or fqn.
        var cloud = new GoogleCloudMetadataProvider() {
            @Override
            public Optional<Model> getModel(final BigQueryJdbcConnectionInfo connectionInfo, final DbObjectFqn modelFqn) {
                return Optional.of(model);
            }
        };
        var quoter = BigQueryUserInputSqlQuoter.BIGQUERY_INPUT_SQL_QUOTER;
        var info = new BigQueryJdbcConnectionInfo("bq-3", new BaseConnectionParameters("bq", "driver", new LinkedHashMap<>(
                Map.of("host", "https://bigquery.local", "project_id", "shop-1", "service_account_key", "{}")),
                new LinkedHashMap<>(), null), null);
        DbObjectFqn churn = BigQueryModel.fqn(BigQueryDataset.fqn(DbObjectNameUtil.fromUserInput("shop-1", quoter),
                DbObjectNameUtil.fromUserInput("sales", quoter)), DbObjectNameUtil.fromUserInput("churn", quoter));
        // An in-memory H2 connection gives the provider the JDBC connection it requires.
        // try-with-resources closes the provider at the end.
        try (var provider = new BigQueryDataProvider(info, DriverManager.getConnection("jdbc:h2:mem:p6bq"), PROCESSOR,
                dataProvider -> quoter)) {
            var context = new MetadataReaderContext(provider, null, MetadataReaderCall.DB_TREE);

            // The model comes from the cloud fake. Feature column 1 is tags, whose ARRAY of STRUCT
            // with field k of type STRING the type helper flattens to one string.
            BigQueryModel read = BigQueryModelReader.readModel(churn, context, cloud).orElseThrow();
            assertEquals("LINEAR_REG", read.getProperties().getModelType());
            assertEquals(1, read.getProperties().getTrainingRunCount());
            assertEquals("ARRAY STRUCT k STRING", type(read.getProperties().getFeatureColumns().get(1).dataType()));
            assertEquals("predicted_churned", read.getProperties().getLabelColumns().get(0).name().getName());

            // The run list is read first, and its first entry is passed to readTrainingRun, which
            // returns the run with its metrics, data split and options.
            var started = BigQueryModelReader.readTrainingRunList(churn, context, cloud).orElseThrow().get(0);
            var run = BigQueryModelReader.readTrainingRun(churn, started, context, cloud).orElseThrow();
            assertEquals(0.9, run.getEvaluationMetrics().getRegressionMetrics().getRSquared());
            assertEquals("t1", run.getDataSplitResult().trainingTable().getNameOrThrow());
            // maxIterations arrives as the string "20" and is read as a long.
            assertEquals(20L, run.getTrainingOptions().getMaxIterations());

            // A reader holding only the model is enough for the select script.
            var reader = new BigQueryInMemoryMetadataReader(read);
            PlatformInstance instance = (PlatformInstance) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {PlatformInstance.class}, (proxy, method, args) -> reader);
            // Selecting from a model gives ML.PREDICT over MODEL sales.churn with an empty input
            // list ().
            assertEquals(List.of("SELECT\n    *\nFROM\n    ML.PREDICT(\n        MODEL sales.churn,\n        ());"),
                    scripts(new SqlScriptGenerator().generateSelectScript(instance, List.of(churn), SqlKind.SELECT)));
        }
    }

    /**
     * Renders a type as its kind, then its array element type, then each struct field's name and
     * type, joined by spaces. A null type gives "". strip and the collapse of repeated spaces
     * remove gaps left by empty parts. For tags, "ARRAY" joined with "STRUCT k STRING" and ""
     * gives "ARRAY STRUCT k STRING".
     */
    private static String type(final BigQueryModelDataType type) {
        return type == null ? "" : String.join(" ", type.typeKind(), type(type.arrayElementType()),
                type.getStructFields() == null ? "" : type.getStructFields().stream()
                        .map(field -> field.name().getName() + " " + type(field.dataType())).reduce("", String::concat)).strip()
                .replaceAll(" +", " ");
    }

    /**
     * Makes every column STRING-typed, copies each row into a mutable list and returns the data
     * rows. Rows are built with Arrays.asList because they hold nulls, which List.of rejects.
     */
    private static List<ProviderResultSet.ProviderResultRow> rows(final List<String> names, final List<?>... rows) {
        return new ProviderResultSet(names.stream().map(name -> new ProviderColumn(name, "STRING", null)).toList(),
                Arrays.stream(rows).map(row -> (List<Object>) new ArrayList<Object>(row)).toList(), false).getData();
    }

    /**
     * Keeps only the script text of each generator result, in order.
     */
    private static List<String> scripts(final List<ExecutableScriptWithOverrides> results) {
        return results.stream().map(result -> result.executableScript().script()).toList();
    }
}
