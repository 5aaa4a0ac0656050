/*
 * Exercises the DB2 platform code without a DB2 server, using one shared SQL processor and a
 * DataProvider built as a dynamic proxy. The proxy records each SQL text in order and answers with
 * the rows of the first map key the text contains. Each test therefore keys its rows by a table
 * name or a fragment found in only one query. Rows are LinkedHashMaps, so their column order
 * becomes the result's column order. The catalog readers feed the model builder, which fills a
 * schema and table whose generated script is compared as a whole.
 */
package com.quabevel.pro.db2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabevel.lexer.api.sql.SqlParserOptions;
import com.quabevel.lexer.api.sql.SqlStatement;
import com.quabevel.lexer.core.sql.SimpleSqlParserProvider;
import com.quabevel.pro.common.appinfo.core.ApplicationInfoServiceImpl;
import com.quabevel.amp.platformplugin.enums.RefreshMode;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.db2.explainplan.Db2PlanRetriever;
import com.quabevel.pro.db2.jdbc.Db2JdbcConnectionInfo;
import com.quabevel.pro.db2.model.entities.Db2Schema;
import com.quabevel.pro.db2.model.entities.Db2Server;
import com.quabevel.pro.db2.model.entities.Db2Table;
import com.quabevel.pro.db2.model.entities.builder.Db2ModelBuilder;
import com.quabevel.pro.db2.model.info.metadata.Db2EntityWithColumnsMetadata;
import com.quabevel.pro.db2.model.info.metadata.Db2EntityWithColumnsMetadataFactory;
import com.quabevel.pro.db2.model.info.reader.Db2ColumnReader;
import com.quabevel.pro.db2.model.info.metadata.Db2SchemaMetadata;
import com.quabevel.pro.db2.model.info.metadata.Db2TableMetadata;
import com.quabevel.pro.db2.model.info.reader.Db2TableReader;
import com.quabevel.pro.db2.model.info.reader.Db2UniqueKeyReader;
import com.quabevel.pro.db2.sql.Db2SqlProcessorImpl;
import com.quabevel.pro.db2.sql.Db2SqlQuoter;
import com.quabevel.pro.platform.commonapi.connection.BaseConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ConnectionStringAndProperties;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderBaseResult;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderColumn;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.lang.reflect.Proxy;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * DB2's jobs that need no DB2 server: its script splitting and explain statement, a browsed table's script from its
 * catalog rows, and the explain plan read back from the explain tables and shown as an operator tree, with its
 * arguments; the connection form. Each reader gets its rows from a stand-in data provider.
 */
class Db2PlatformTest {
    /**
     * Shared by the tests and also returned by the proxy for getSqlProcessor, so the retriever and
     * readers work with the same processor.
     */
    private static final Db2SqlProcessorImpl PROCESSOR = new Db2SqlProcessorImpl(
            new ApplicationInfoServiceImpl("pro", "test-node"), new SimpleSqlParserProvider());

    @Test
    void splitsAScriptKeepingAProcedureBodyWhole() {
        // The body holds statements ending in ";" and a ";" inside a string literal; none of these
        // may end the procedure, only the final END does.
        final String procedure =
                "CREATE PROCEDURE p()\nBEGIN\n  INSERT INTO t VALUES (1);\n  UPDATE t SET a = ';';\nEND;";
        // Statements are stripped before comparing; the SELECT shows the terminating semicolon is
        // not kept in a statement's text.
        final List<String> statements = PROCESSOR.parseWithSplit(procedure + "\nSELECT 1 FROM SYSIBM.SYSDUMMY1;", true,
                SqlParserOptions.EMPTY_PARSER_OPTIONS).getStatements().stream().map(SqlStatement::getSql)
                .map(String::strip).toList();
        assertEquals(2, statements.size(), statements.toString());
        assertTrue(statements.get(0).startsWith("CREATE PROCEDURE p()") && statements.get(0).contains("END"),
                statements.get(0));
        assertEquals("SELECT 1 FROM SYSIBM.SYSDUMMY1", statements.get(1));

        // The statement goes on a new line after EXPLAIN PLAN FOR, and a terminating semicolon is
        // added.
        assertEquals("EXPLAIN PLAN FOR\nSELECT 1;", PROCESSOR.getExplainPlanSql("SELECT 1"));
    }

    /** The connection form: database, SSL and autocommit go into the URL, the sign-in into the driver's properties. */
    @Test
    void theConnectionFormBecomesTheDriversUrlAndProperties() {
        // The form gives only the host, so the URL's port 50001 and database BLUDB come from the
        // code, which also adds currentSchema and connectionTimeout.
        final ConnectionStringAndProperties connect = new Db2JdbcConnectionInfo(new BaseConnectionParameters("db2",
                "driver", new LinkedHashMap<>(Map.of("host", "db2.local", "user", "db2inst1", "password", "pw",
                "ssl_connection", true, "autocommit", false)), new LinkedHashMap<>(), null), Map.of())
                .getConnectStringsAndProperties(ConnectionStringPurpose.CONNECT, null).getStrings().get(0);
        assertEquals("jdbc:db2://db2.local:50001/BLUDB:sslConnection=true;currentSchema=SYSIBM;autocommit=false;"
                + "connectionTimeout=0;", connect.getConnectionString());
        // Only user and password reach the driver properties; SSL and autocommit appear only in
        // the URL.
        assertEquals(Map.of("user", "db2inst1", "password", "pw"), connect.getProperties());
    }

    /** After EXPLAIN PLAN FOR runs, the data provider finds the user's newest plan and reads its explain tables. */
    @Test
    void explainReadsThePlanFromTheExplainTablesAndShowsItsOperatorTree() {
        // Keys are matched case-sensitively: the EXPLAIN_TIME row answers the query containing
        // "LIMIT  2" (two spaces), and the uppercase table names answer the reads of each explain
        // table.
        final Map<String, List<Map<String, Object>>> tables = Map.of(
                "CURRENT USER", List.of(row("USER", "DB2INST1")),
                "LIMIT  2", List.of(row("EXPLAIN_TIME", Timestamp.valueOf("2026-12-12 10:00:00"))),
                "EXPLAIN_INSTANCE", List.of(row("SOURCE_NAME", "SQLC2P31", "SOURCE_SCHEMA", "NULLID",
                        "SOURCE_VERSION", "", "EXPLAIN_OPTION", "P", "SNAPSHOT_TAKEN", "N", "DB2_VERSION", "11.05.0900",
                        "SQL_TYPE", "D", "QUERYOPT", 5, "BLOCK", "B", "ISOLATION", "CS", "AVG_APPLS", 1,
                        "SORTHEAP", 256,
                        "LOCKLIST", 4096, "MAXLOCKS", 10, "LOCKS_AVAIL", 100, "CPU_SPEED", 1.0E-7, "REMARKS", null,
                        "DBHEAP", 1200, "COMM_SPEED", 100.0, "PARALLELISM", "N", "DATAJOINER", "N",
                        "EXECUTABLE_ID", null, "EXECUTION_TIME", null)),
                "EXPLAIN_STATEMENT", List.of(explainId("QUERYNO", 1, "QUERYTAG", "", "STATEMENT_TYPE", "S",
                        "UPDATABLE", "N", "DELETABLE", "N", "TOTAL_COST", 7.5, "STATEMENT_TEXT", "SELECT * FROM SALES",
                        "QUERY_DEGREE", 1)),
                "EXPLAIN_STREAM", List.of(explainId("STREAM_ID", 1, "SOURCE_TYPE", "O", "SOURCE_ID", 2,
                        "TARGET_TYPE", "O", "TARGET_ID", 1, "OBJECT_SCHEMA", null, "OBJECT_NAME", null,
                        "STREAM_COUNT", 100.0, "COLUMN_COUNT", 3, "PREDICATE_ID", null, "COLUMN_NAMES", null,
                        "PMID", null, "SINGLE_NODE", null, "PARTITION_COLUMNS", null, "SEQUENCE_SIZES", null)),
                "EXPLAIN_OPERATOR", List.of(operator(1, "RETURN", 7.5), operator(2, "TBSCAN", 7.0)),
                "EXPLAIN_ARGUMENT", List.of(explainId("OPERATOR_ID", 2, "ARGUMENT_TYPE", "BLDLEVEL",
                        "ARGUMENT_VALUE", "s2301 ")));
        // Collects every SQL text in call order, so indexes 1 and 2 are the second and third
        // queries.
        final List<String> queries = new ArrayList<>();
        final DataProvider provider = provider(tables, queries);

        final String plan = new Db2PlanRetriever(PROCESSOR.getExplainPlanSql("SELECT * FROM SALES"), provider, null,
                PROCESSOR, Db2SqlQuoter.PATH_QUOTER).getPlanPresentation();

        // The user returned by the first query names the schema of the explain tables and filters
        // the plans by requester.
        assertTrue(queries.get(1).contains("FROM DB2INST1.explain_statement")
                && queries.get(1).contains("explain_requester = 'DB2INST1'"), queries.get(1));
        // The explain time read back appears in the instance filter, rendered as Timestamp's text
        // with a ".0" fraction.
        assertTrue(queries.get(2).contains("DB2INST1.EXPLAIN_INSTANCE")
                && queries.get(2).contains("EXPLAIN_REQUESTER = 'DB2INST1' AND EXPLAIN_TIME = '2026-12-12 10:00:00.0'"),
                queries.get(2));
        // The stream row makes operator 2 the input of operator 1, so the result is shown above
        // the table scan, and the scan's BLDLEVEL argument value follows it.
        assertTrue(plan.indexOf("Result") < plan.indexOf("Table scan")
                && plan.indexOf("Table scan") < plan.indexOf("s2301") && plan.contains("SELECT * FROM SALES"), plan);
    }

    /** A browsed table: its syscat column and key rows read by the readers, built by the model builder, scripted. */
    @Test
    void scriptsABrowsedTableFromItsCatalogRows() {
        // Keys are lowercase catalog table names, matched as they appear in the readers' SQL.
        final DataProvider provider = provider(Map.of(
                "syscat.columns", List.of(
                        column(0, "ID", "INTEGER", 4, 0, "N"),
                        column(1, "NOTE", "VARCHAR", 40, 0, "Y"),
                        column(2, "PRICE", "DECIMAL", 12, 2, "Y")),
                "syscat.keycoluse", List.of(row("TABNAME", "ORDERS", "CONSTNAME", "PK_ORDERS", "COLNAME", "ID",
                        "COLSEQ", 1)),
                "syscat.tables", List.of(row("TABNAME", "ORDERS", "REMARKS", null, "TABLETYPE", "T",
                        "OWNERTYPE", "U", "TABLEORG", "C", "PARTITION_MODE", " ", "CLUSTERED", null, "PCTFREE", -1,
                        "COMPRESSION", "N", "ROWCOMPMODE", " ", "PROPERTY", "", "TBSPACE", "USERSPACE1",
                        "INDEX_TBSPACE", null, "LONG_TBSPACE", null))),
                new ArrayList<>());
        // The schema starts with no children; refreshSchema adds the tables read for SALES.
        final Db2Schema schema = new Db2Schema(new EntityHeader(name("SALES")), new Db2Server(null), false);
        final Db2ModelBuilder builder = new Db2ModelBuilder();
        builder.refreshSchema(Db2SchemaMetadata.builder().schema(schema).schemaFound(true)
                .tablesByType(Db2TableReader.readTablesForSchema(name("SALES"), provider, Db2SqlQuoter.PATH_QUOTER))
                .build(), null);
        // ORDERS is the only table read, fetched back as a Db2Table from the schema's children.
        final Db2Table table = (Db2Table) schema.getChildren().getEntities(EntityCategory.TABLES, false).get(0);
        // The factory's builder is cast to the table builder to set columns, primary key columns
        // and the extra table properties; Try.of keeps a read failure inside the Try instead of
        // throwing it.
        final Db2EntityWithColumnsMetadata metadata = ((Db2TableMetadata.Db2TableMetadataBuilder<?, ?>)
                Db2EntityWithColumnsMetadataFactory.createBuilder(table))
                .columns(Db2ColumnReader.readColumnsForEntityWithColumns(name("SALES"), name("ORDERS"), provider,
                        Db2SqlQuoter.PATH_QUOTER))
                .primaryKeyColumns(Db2UniqueKeyReader.readPkColumnsForEntityWithColumns(table, provider,
                        Db2SqlQuoter.PATH_QUOTER))
                .additional(Try.of(() -> Db2TableReader.readTable(name("SALES"), name("ORDERS"), provider,
                        Db2SqlQuoter.PATH_QUOTER).getAdditional())).build();
        // The script is generated after this refresh, from the columns, key and properties set
        // just above.
        builder.refreshEntityWithColumns(metadata, null, RefreshMode.DIRECT_REFRESH);

        // DB2 scripts name objects without their schema: the script runs with the schema as its override
        assertEquals("""
                CREATE TABLE ORDERS
                (
                    ID INTEGER NOT NULL,
                    NOTE VARCHAR(40),
                    PRICE DECIMAL(12,2)
                )
                ORGANIZE BY COLUMN
                IN USERSPACE1
                COMPRESS NO;

                ALTER TABLE ORDERS
                ADD CONSTRAINT PK_ORDERS
                PRIMARY KEY(ID);""", table.generateDdl());
    }

    /**
     * Parses a name with the same path quoter the readers are given.
     */
    private static DbObjectName name(final String name) {
        return DbObjectNameUtil.readDbObjectName(name, Db2SqlQuoter.PATH_QUOTER);
    }

    /**
     * One syscat.columns row of ORDERS; for example, DECIMAL with length 12 and scale 2 is
     * scripted as DECIMAL(12,2), and NULLS "N" as NOT NULL.
     */
    private static Map<String, Object> column(final int number, final String name, final String type, final int length,
                                              final int scale, final String nulls) {
        return row("TABNAME", "ORDERS", "COLNAME", name, "COLNO", number, "TYPENAME", type, "LENGTH", length,
                "SCALE", scale, "TYPESTRINGUNITS", null, "STRINGUNITSLENGTH", null, "DEFAULT", null, "NULLS", nulls,
                "HIDDEN", " ", "PARTKEYSEQ", null, "RANDDISTKEY", "N", "REMARKS", null, "DIMENSION", null,
                "DIMENSION_SEQ", null);
    }

    /** The connection's data provider: answers each query with the rows of the first table its text names. */
    private static DataProvider provider(final Map<String, List<Map<String, Object>>> tables,
                                         final List<String> queries) {
        // getSqlProcessor answers the shared processor; every other call is treated as a query
        // whose first argument is the SQL.
        return (DataProvider) Proxy.newProxyInstance(Db2PlatformTest.class.getClassLoader(),
                new Class<?>[] {DataProvider.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getSqlProcessor")) {
                        return PROCESSOR;
                    }
                    final String sql = (String) args[0];
                    queries.add(sql);
                    // A query that matches no key gets no rows.
                    final List<Map<String, Object>> rows = tables.entrySet().stream()
                            .filter(table -> sql.contains(table.getKey())).map(Map.Entry::getValue).findFirst()
                            .orElse(List.of());
                    // Column names come from the first row's keys and are all typed VARCHAR, while
                    // the values keep their Java types.
                    final List<ProviderColumn> columns = rows.isEmpty() ? List.of() : rows.get(0).keySet().stream()
                            .map(name -> new ProviderColumn(name, "VARCHAR", null)).toList();
                    // Each row's values become a list in key order, matching the columns.
                    final ProviderResultSet resultSet = new ProviderResultSet(columns,
                            rows.stream().map(row -> (List<Object>) new ArrayList<>(row.values())).toList(), false);
                    // getSingleResultRows gets the plain row data; any other query method gets a
                    // fetch result wrapping the result set.
                    return method.getName().equals("getSingleResultRows") ? resultSet.getData()
                            : ProviderBaseResult.constructFetchResult(List.of(), resultSet);
                });
    }

    private static Map<String, Object> operator(final int id, final String type, final double totalCost) {
        // Only id, type and total cost vary; the other cost columns are fixed.
        return explainId("OPERATOR_ID", id, "OPERATOR_TYPE", type, "TOTAL_COST", totalCost, "IO_COST", 2.0,
                "CPU_COST", 0.0, "FIRST_ROW_COST", 0.0, "RE_TOTAL_COST", 0.0, "RE_IO_COST", 0.0, "RE_CPU_COST", 0.0,
                "COMM_COST", 0.0, "FIRST_COMM_COST", 0.0, "BUFFERS", 1.0, "REMOTE_TOTAL_COST", 0.0,
                "REMOTE_COMM_COST", 0.0);
    }

    /** A row of an explain table: the plan's source, explain level and statement, then the given columns. */
    private static Map<String, Object> explainId(final Object... columns) {
        // The given columns come after the common ones; a repeated key would replace the common
        // value in its place.
        final Map<String, Object> row = row("SOURCE_NAME", "SQLC2P31", "SOURCE_SCHEMA", "NULLID", "SOURCE_VERSION", "",
                "EXPLAIN_LEVEL", "O", "STMTNO", 1, "SECTNO", 1);
        row.putAll(row(columns));
        return row;
    }

    private static Map<String, Object> row(final Object... columns) {
        final Map<String, Object> row = new LinkedHashMap<>();
        // Arguments alternate name and value: row("A", 1, "B", 2) gives A=1 then B=2; an odd count
        // runs past the end of the array.
        for (int i = 0; i < columns.length; i += 2) {
            row.put((String) columns[i], columns[i + 1]);
        }
        return row;
    }
}
