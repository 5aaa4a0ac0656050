/*
 * Exercises the Hive plugin offline. Statement splitting with backslash escapes, value escaping,
 * explain SQL and secret masking are checked on the SQL processor. One test builds a table the way
 * the readers would feed it: the database from startup metadata, table details from a literal
 * DESCRIBE JSON, and columns read from an in-memory H2 database's JDBC metadata. It then checks
 * the CREATE TABLE script. Further tests parse a SHOW PARTITIONS JSON answer and turn connection
 * forms into driver URLs, direct and through ZooKeeper.
 */
package platforms.hive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabevel.amp.platformplugin.model.info.base.BaseDatabaseInfo;
import com.quabevel.amp.platformplugin.model.info.base.BaseServerInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.lexer.api.sql.SqlParserOptions;
import com.quabevel.lexer.api.sql.SqlStatement;
import com.quabevel.lexer.core.sql.SimpleSqlParserProvider;
import com.quabevel.pro.common.appinfo.core.ApplicationInfoServiceImpl;
import com.quabevel.pro.platform.commonapi.connection.BaseConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;
import com.quabevel.pro.platform.commonapi.query.execution.model.ConnectionStringAndProperties;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.amp.platformplugin.model.info.jdbc.reader.JdbcBaseMetadataReader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.TableType;
import com.quabevel.pro.platform.commonapi.model.Version;

import io.vavr.control.Try;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import platforms.hive.jdbc.HiveJdbcConnectionInfo;
import platforms.hive.model.entities.HiveDatabase;
import platforms.hive.model.entities.HiveTable;
import platforms.hive.model.entities.builder.HiveModelBuilder;
import platforms.hive.model.info.HiveTableInfo;
import platforms.hive.model.info.datatype.HiveDataTypeConverter;
import platforms.hive.model.info.metadata.HiveDatabaseMetadata;
import platforms.hive.model.info.metadata.HiveEntityWithColumnsMetadata;
import platforms.hive.model.info.metadata.HiveStartupMetadata;
import platforms.hive.model.info.partition.HivePartitionInfo;
import platforms.hive.model.info.partition.json.JsonTablePartitionList;
import platforms.hive.model.info.reader.HiveJsonReaderUtil;
import platforms.hive.model.info.table.HiveTableMetadata;
import platforms.hive.model.info.table.HiveTableMetadataMapper;
import platforms.hive.model.info.table.json.JsonHiveTableMetadata;
import platforms.hive.sql.HiveSqlProcessor;
import platforms.hive.sql.HiveUserInputSqlQuoter;

/**
 * Hive's jobs that need no Hive server: the SQL processor, the CREATE TABLE script of a table built by the model builder
 * from the rows and the DESCRIBE answer the readers read, and the connection form's driver URL.
 */
class HivePlatformTest {
    /**
     * A managed table shop.sales partitioned on ds, ORC input, output and serde, four buckets on
     * id, and sort order 0 on id. Its column list is empty because the columns come from H2
     * instead.
     */
    private static final String DESCRIBE = """
            {"columns":[],"tableInfo":{"tableName":"sales","dbName":"shop","owner":"hive","tableType":"MANAGED_TABLE",
               "parameters":{"numPartitions":"3"},"partitionKeys":[{"name":"ds","type":"date"}],
               "sd":{"cols":[],"location":"hdfs:///w/sales","numBuckets":4,
                 "inputFormat":"org.apache.hadoop.hive.ql.io.orc.OrcInputFormat",
                 "outputFormat":"org.apache.hadoop.hive.ql.io.orc.OrcOutputFormat",
                 "serdeInfo":{"serializationLib":"org.apache.hadoop.hive.ql.io.orc.OrcSerde","parameters":{}},
                 "bucketCols":["id"],"sortCols":[{"col":"id","order":0}],"parameters":{},
                 "skewedInfo":{"skewedColNames":[],"skewedColValues":[]}}}}""";

    @Test
    void theSqlProcessorSplitsWithBackslashEscapesExplainsAndMasksSecrets() {
        var processor = new HiveSqlProcessor(new ApplicationInfoServiceImpl("pro", "test-node"), new SimpleSqlParserProvider());

        // Hive strings escape a quote with a backslash, and the doubled backslash in Java source
        // yields one in the SQL. The semicolons inside 'it\'s;' and the backticked a;b must not
        // split, leaving two statements.
        List<String> statements = processor.parseWithSplit("SELECT 'it\\'s;' AS `a;b` FROM t;\nSELECT 2",
                true, SqlParserOptions.EMPTY_PARSER_OPTIONS).getStatements().stream().map(SqlStatement::getSql).toList();
        assertEquals(2, statements.size(), statements.toString());
        assertTrue(statements.get(0).contains("'it\\'s;' AS `a;b`"), statements.get(0));

        // Unlike standard SQL doubling, a quote is escaped with a backslash: "it's" becomes
        // "it\'s".
        assertEquals("it\\'s", processor.escapeValue("it's"));
        // The explain SQL holds two statements, plain EXPLAIN then EXPLAIN EXTENDED, each ended by
        // a semicolon. startsWith allows more to follow.
        assertTrue(processor.getExplainPlanSql("SELECT 1").startsWith("EXPLAIN\nSELECT 1;\nEXPLAIN EXTENDED\nSELECT 1;"));
        // The value set on a secret-key property is hidden while the "SET key=" prefix stays, so
        // the log still shows which setting was changed.
        String logged = processor.processQueryForLogging("SET fs.s3a.secret.key='abc123'");
        assertTrue(!logged.contains("abc123") && logged.startsWith("SET fs.s3a.secret.key="), logged);
    }

    /** The columns come from the driver's metadata rows (here H2's), the rest from the DESCRIBE answer. */
    @Test
    void createScriptOfATableBuiltFromTheReadersRows() throws Exception {
        var quoter = HiveUserInputSqlQuoter.HIVE_INPUT_SQL_QUOTER;
        var builder = new HiveModelBuilder();
        // The startup model holds one database, shop, named from user input through the Hive
        // quoter.
        var server = builder.buildStartUpModel(HiveStartupMetadata.builder()
                .server(new BaseServerInfo("hive", new Version(3, 1, 0, 0)))
                .databases(Try.success(List.of(new BaseDatabaseInfo(new EntityHeader(
                        DbObjectNameUtil.fromUserInput("shop", quoter)))))).build());
        // The startup model has exactly one database, so the first is shop.
        var database = (HiveDatabase) server.getChildren().getEntities(EntityCategory.DATABASES).iterator().next();

        // The DESCRIBE JSON is read into the JSON model, then mapped to table metadata with names
        // passed through the quoter.
        JsonHiveTableMetadata json = HiveJsonReaderUtil.JSON_MAPPER.readValue(DESCRIBE, JsonHiveTableMetadata.class);
        HiveTableMetadata described = HiveTableMetadataMapper.mapTableMetadata(json, quoter);
        // Registers one TABLE-type entity named from the described metadata. The table must exist
        // in the database before its columns and details can be refreshed.
        builder.refreshDatabase(HiveDatabaseMetadata.builder().database(database).databaseFound(true)
                .tablesByType(Try.success(Map.of(TableType.TABLE, List.of(new HiveTableInfo(
                        new EntityHeader(described.tableInfo().tableName()), TableType.TABLE, described))))).build(), null);
        var table = (HiveTable) database.getEntitiesWithColumns().iterator().next();

        // An in-memory H2 database supplies real JDBC column metadata. Names are quoted lower case
        // because H2 folds unquoted identifiers to upper case, and the lookup uses "shop" and
        // "sales".
        try (Connection h2 = DriverManager.getConnection("jdbc:h2:mem:p6hive")) {
            h2.createStatement().execute("CREATE SCHEMA \"shop\"; CREATE TABLE \"shop\".\"sales\"(\"id\" BIGINT NOT NULL, "
                    + "\"amount\" DECIMAL(10, 2), \"ds\" DATE)");
            // Reads the columns of shop.sales through DatabaseMetaData and converts their types
            // with the Hive converter.
            var columns = new JdbcBaseMetadataReader(h2.getMetaData(), quoter)
                    .readColumnsForSchemaAndTable("shop", "sales", HiveDataTypeConverter.DATA_TYPE_CONVERTER);
            // as HiveTableContentMetadataReader joins them (the partition from the described partition keys)
            builder.refreshEntityWithColumns(HiveEntityWithColumnsMetadata.createBuilder(table)
                    .columns(Try.success(columns)).tableMetadata(Try.success(described))
                    .partition(Try.success(new HivePartitionInfo(described.tableInfo().tableName(),
                            List.of(DbObjectNameUtil.fromUserInput("ds", quoter)), 3)))
                    .storageDescriptor(Try.success(described.tableInfo().sd()))
                    .parameters(Try.success(described.tableInfo().parameters())).build(), null, null);
        }

        // ds is read as a column but appears only under PARTITIONED BY. The NOT NULL on id is not
        // rendered, and DECIMAL has no space before its scale. Sort order 0 from DESCRIBE prints
        // as DESC, numBuckets gives INTO 4 BUCKETS, and the three ORC classes print as STORED AS
        // ORC.
        assertEquals("""
                CREATE TABLE shop.sales
                (
                    id BIGINT,
                    amount DECIMAL(10,2)
                )
                PARTITIONED BY
                (
                    ds DATE
                )
                CLUSTERED BY
                (
                    id
                )
                SORTED BY
                (
                    id DESC
                ) INTO 4 BUCKETS
                STORED AS ORC
                LOCATION 'hdfs:///w/sales';""", table.generateDdl());
    }

    /** SHOW PARTITIONS answers in JSON once the DDL output format is JSON; the partition reader parses it. */
    @Test
    void showPartitionsJsonListsColumnValues() throws Exception {
        // Each partition carries its name and a list of column-name and column-value pairs, one
        // per partition key.
        var partitions = HiveJsonReaderUtil.JSON_MAPPER.readValue(
                "{\"partitions\":[{\"name\":\"ds=2024-01-01\",\"values\":[{\"columnName\":\"ds\",\"columnValue\":\"2024-01-01\"}]}]}",
                JsonTablePartitionList.class);

        // The single partition has one key, so its first value is the ds pair.
        var value = partitions.getPartitions().get(0).getValues().get(0);
        assertEquals(List.of("ds", "2024-01-01"), List.of(value.getColumnName(), value.getColumnValue()));
    }

    /** Direct to a host, or found through ZooKeeper's quorum (no port of its own, the namespace defaulted). */
    @Test
    void theConnectionFormBecomesTheDriversUrlAndProperties() {
        // The explicit port goes into the URL, and the database defaults to "default" with
        // allowMultiQueries=true appended. transport_mode and http_path become the driver
        // properties transportMode and httpPath instead of URL parts.
        var direct = connect(Map.of("subprotocol", "hive2", "host", "hive.local", "port", 10001, "user", "ann",
                "password", "pw", "transport_mode", "http", "http_path", "cliservice"));
        assertEquals("jdbc:hive2://hive.local:10001/default;allowMultiQueries=true;", direct.getConnectionString());
        assertEquals(Map.of("user", "ann", "password", "pw", "transportMode", "http", "httpPath", "cliservice"),
                direct.getProperties());

        // With is_zookeeper set, the quorum list replaces host:port and the given port 10001 is
        // not used. Discovery mode and the default namespace hiveserver2 are added before
        // allowMultiQueries.
        assertEquals("jdbc:hive2://zk1:2181,zk2:2181/default;serviceDiscoveryMode=zooKeeper;"
                + "zooKeeperNamespace=hiveserver2;allowMultiQueries=true;", connect(Map.of("subprotocol", "hive2",
                "is_zookeeper", true, "zookeeper_quorum", "zk1:2181,zk2:2181", "port", 10001)).getConnectionString());
    }

    /**
     * Wraps the form in connection parameters with an empty second map and returns the first
     * connect string with its properties.
     */
    private static ConnectionStringAndProperties connect(final Map<String, Object> form) {
        return new HiveJdbcConnectionInfo(new BaseConnectionParameters("hive", "driver", new LinkedHashMap<>(form),
                new LinkedHashMap<>(), null), null)
                .getConnectStringsAndProperties(ConnectionStringPurpose.CONNECT, null).getStrings().get(0);
    }
}
