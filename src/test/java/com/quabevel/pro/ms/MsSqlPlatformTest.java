/*
 * Exercises SQL Server family code without a live server. The shared SQL processor splits scripts,
 * wraps queries for SHOWPLAN and masks logged passwords. The explain utilities turn SHOWPLAN_ALL
 * rows into indented plan text. The column readers, model builder and DDL generators work from
 * hand-made sys.all_columns rows, which a proxy data provider serves. The Fabric connection info
 * builds driver properties from a form. The tests share the static processor, quoter and
 * application info, and provider pads each row to the full column list, so a test lists only the
 * columns it cares about.
 */
package com.quabevel.pro.ms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.amp.platformplugin.enums.RefreshMode;
import com.quabevel.lexer.api.sql.SqlParserOptions;
import com.quabevel.lexer.api.sql.SqlStatement;
import com.quabevel.lexer.core.sql.SimpleSqlParserProvider;
import com.quabevel.pro.common.appinfo.core.ApplicationInfoServiceImpl;
import com.quabevel.pro.ms.base.enums.MsPlatformIndexType;
import com.quabevel.pro.ms.base.model.entities.costraints.MsPlatformPrimaryKeyOptions;
import com.quabevel.pro.ms.base.model.info.constraints.MsPlatformConstraintColumnInfo;
import com.quabevel.pro.ms.base.model.info.constraints.MsPlatformPrimaryKeyInfo;
import com.quabevel.pro.ms.base.model.entities.MsPlatformDatabase;
import com.quabevel.pro.ms.base.model.entities.MsPlatformServer;
import com.quabevel.pro.ms.base.model.info.readers.MsPlatformColumnReader;
import com.quabevel.pro.ms.base.sql.MsPlatformQuoter;
import com.quabevel.pro.ms.base.sql.MsPlatformSqlProcessor;
import com.quabevel.pro.ms.base.sqlscript.MsPlatformExplainPlanSqlUtils;
import com.quabevel.pro.ms.fabric.database.jdbc.MsFabricDatabaseJdbcConnectionInfo;
import com.quabevel.pro.ms.sql.model.entities.MsSqlDatabase;
import com.quabevel.pro.ms.warehouse.model.entities.MsWarehouseSchema;
import com.quabevel.pro.ms.warehouse.model.entities.MsWarehouseTable;
import com.quabevel.pro.ms.sql.model.entities.MsSqlSchema;
import com.quabevel.pro.ms.sql.model.entities.MsSqlTable;
import com.quabevel.pro.ms.sql.model.entities.builders.MsSqlModelBuilder;
import com.quabevel.pro.ms.sql.model.entities.server.MsSqlServer;
import com.quabevel.pro.ms.sql.model.entities.server.MsSqlServerProperties;
import com.quabevel.pro.ms.sql.model.info.BaseMsSqlTableInfo;
import com.quabevel.pro.ms.sql.model.info.MsSqlColumnInfo;
import com.quabevel.pro.ms.sql.model.info.MsSqlTableInfo;
import com.quabevel.pro.ms.sql.model.info.MsSqlTableProperties;
import com.quabevel.pro.ms.sql.model.info.metadatas.MsSqlEntityWithColumnsMetadata;
import com.quabevel.pro.ms.sql.model.info.metadatas.MsSqlSchemaMetadata;
import com.quabevel.pro.ms.sql.model.info.readers.MsSqlColumnReader;
import com.quabevel.pro.platform.commonapi.connection.BaseConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.TableType;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderColumn;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * The SQL Server family's jobs that need no server. SQL Server, Azure SQL Database, Synapse, both Fabric platforms
 * and Cloud SQL for SQL Server share one SQL processor (MsPlatformSqlProcessor). SQL Server, Azure SQL Database,
 * Fabric SQL database and Cloud SQL browse and script tables with the SQL Server readers, builder and DDL generator;
 * Synapse and Fabric warehouse read columns with the shared MS reader and script no CREATE.
 */
class MsSqlPlatformTest {
    /**
     * Built from a product code and a node name; its getInfo feeds both the processor and the
     * Fabric connection info below.
     */
    private static final ApplicationInfoServiceImpl APP_INFO = new ApplicationInfoServiceImpl("pro", "test-node");
    private static final MsPlatformSqlProcessor PROCESSOR = new MsPlatformSqlProcessor(APP_INFO,
            new SimpleSqlParserProvider());
    /** The quoter the table content reader makes for its connection. */
    private static final MsPlatformQuoter QUOTER =
            new MsPlatformQuoter(CaseSensitivity.CASE_INSENSITIVE, CaseSensitivity.CASE_SENSITIVE);

    /** The editor's script: split at semicolons outside quotes; explain wrapped in SHOWPLAN; logs masked. */
    @Test
    void splitsAScriptWrapsAnExplainAndMasksAPasswordInTheLog() {
        // The semicolons inside 'a;b' and "x;y" are quoted and must not split, so only the one
        // after t does. Stripping removes the newline left before the second statement.
        final List<String> statements = PROCESSOR.parseWithSplit(
                "SELECT 'a;b' AS \"x;y\" FROM t;\nSELECT 2", true, SqlParserOptions.EMPTY_PARSER_OPTIONS)
                .getStatements().stream().map(SqlStatement::getSql).map(String::strip).toList();
        assertEquals(List.of("SELECT 'a;b' AS \"x;y\" FROM t", "SELECT 2"), statements);

        // SHOWPLAN_ALL makes the server return plan rows instead of running the query, so the
        // query sits between the two SET statements, each ending in a semicolon.
        assertEquals("SET SHOWPLAN_ALL ON;\nSELECT 1;\nSET SHOWPLAN_ALL OFF;",
                PROCESSOR.getExplainPlanSql("SELECT 1"));
        // The doubled quote is SQL's escape for a single quote inside a literal, so masking has to
        // cover the whole literal rather than stop at the first quote.
        final String logged = PROCESSOR.processQueryForLogging("CREATE LOGIN app WITH PASSWORD = 'se''cret'");
        assertFalse(logged.contains("se''cret"), logged);
    }

    /** Explain: the data provider unwraps the query, and SQL Server's SHOWPLAN_ALL rows become the plan's text. */
    @Test
    void showplanRowsBecomeThePlanText() {
        // Getting the original query back from the wrapped SQL undoes getExplainPlanSql, which is
        // how the data provider recovers what the user asked to explain.
        assertEquals("SELECT a FROM t", MsPlatformExplainPlanSqlUtils.getExplainPlanSqlOriginalQuery(
                PROCESSOR.getExplainPlanSql("SELECT a FROM t")));
        // SHOWPLAN_ALL's columns; values the rows leave out are null
        final List<String> columns = List.of("StmtText", "StmtId", "NodeId", "Parent", "PhysicalOp", "LogicalOp",
                "Argument", "DefinedValues", "EstimateRows", "EstimateIO", "EstimateCPU", "AvgRowSize",
                "TotalSubtreeCost", "OutputList", "Warnings", "Type", "Parallel", "EstimateExecutions");
        // The root row has Parent 0, and the scan row names node 1 as its parent. Every column is
        // declared VARCHAR, while the rows hold numbers and strings as they are.
        final ProviderResultSet showplan = new ProviderResultSet(
                columns.stream().map(name -> new ProviderColumn(name, "VARCHAR", null)).toList(), List.of(
                        Arrays.asList("SELECT a FROM t", 1, 1, 0, null, null, null, null, 1.0, null, null, null,
                                0.0033, null, null, "SELECT", null, null),
                        Arrays.asList("  |--Table Scan(OBJECT:([shop].[dbo].[t]))", 1, 2, 1, "Table Scan",
                                "Table Scan", null, null, 3.0, null, null, null, 0.0032, "[shop].[dbo].[t].[a]",
                                null, "PLAN_ROW", null, null)), false);

        // Each row prints its StmtText, then [Cumulative cost] from TotalSubtreeCost and [Rows]
        // from EstimateRows. [Output] appears only when OutputList is set, so the root has none.
        // The root's detail lines start at the left edge, while the child's sit under its operator
        // text, after '  |--'.
        assertEquals("""
                SELECT a FROM t
                [Cumulative cost]:0.0033
                [Rows]:1.0
                  |--Table Scan(OBJECT:([shop].[dbo].[t]))
                     [Cumulative cost]:0.0032
                     [Rows]:3.0
                     [Output]:[shop].[dbo].[t].[a]""", MsPlatformExplainPlanSqlUtils.compilePlanMessage(showplan));
    }

    /** A browsed table: its column rows read by the column reader, built by the model builder, scripted as CREATE. */
    @Test
    void scriptsABrowsedTableFromItsColumnRows() {
        // A server with no properties. The schema and database carry ids 5 and 7; the metadata
        // below refers to the schema by id 5.
        final MsSqlServer server = new MsSqlServer(null, new MsSqlServerProperties(Set.of()));
        final MsSqlSchema schema = new MsSqlSchema(new EntityWithIdHeader("5", "sales", "sales", null),
                new MsSqlDatabase(new EntityWithIdHeader("7", "shop", "shop", null), server));
        final MsSqlSchemaMetadata<MsSqlSchema> schemaMetadata = new MsSqlSchemaMetadata<>();
        schemaMetadata.setSchemaId("5");
        schemaMetadata.setSchema(schema);
        // Registering one table with id 101 under schema 5 lets refreshSchema create the
        // MsSqlTable entity that the column rows attach to later.
        schemaMetadata.setTablesByType(Map.of(TableType.TABLE, List.<BaseMsSqlTableInfo>of(new MsSqlTableInfo(
                new EntityWithIdHeader("101", "orders", "orders", null), TableType.TABLE, "5",
                MsSqlTableProperties.getDefault(), null))));
        MsSqlModelBuilder.BUILDER.refreshSchema(schemaMetadata, null);
        // refreshSchema has added the table to the schema's children, where it is the first and
        // only table.
        final MsSqlTable table = (MsSqlTable) schema.getChildren().getEntities(EntityCategory.TABLES, false).get(0);

        // Each map gives only the values the DDL depends on; provider fills in the other columns.
        // For example, id has no scale, so it takes provider's short zero.
        final List<Map<String, Object>> rows = List.of(
                Map.of("name", "id", "position", 1, "type_name", "int", "size", (short) 4, "precision", (short) 10,
                        "is_nullable", false),
                Map.of("name", "note", "position", 2, "type_name", "nvarchar", "size", (short) 200,
                        "is_nullable", true, "default_value", "(N'none')", "dc_name", "DF_note",
                        "is_system_named_dc", false),
                Map.of("name", "price", "position", 3, "type_name", "decimal", "size", (short) 9, "precision",
                        (short) 12, "scale", (short) 2, "is_nullable", true));
        // The reader's list has a broader element type, so the double cast through List<?> narrows
        // it to MsSqlColumnInfo without copying.
        @SuppressWarnings("unchecked")
        final List<MsSqlColumnInfo> columns = (List<MsSqlColumnInfo>) (List<?>) new MsSqlColumnReader()
                .readTableColumns("101", provider(rows), QUOTER, null);
        final MsSqlEntityWithColumnsMetadata metadata = new MsSqlEntityWithColumnsMetadata();
        metadata.setEntity(table);
        metadata.setEntityFound(true);
        metadata.setColumns(columns);
        // A clustered key named PK_orders with id 9 on table 101. The expected DDL shows that the
        // key's single column entry resolves to id, the column at position 1.
        metadata.setPrimaryKey(new MsPlatformPrimaryKeyInfo(
                new EntityWithIdHeader("9", "PK_orders", "PK_orders", null),
                new MsPlatformPrimaryKeyOptions(MsPlatformIndexType.CLUSTERED, null, true, false), "101"));
        metadata.setPkColumns(List.of(new MsPlatformConstraintColumnInfo("9", 1, 1)));
        // DIRECT_REFRESH applies columns and key to the table so that generateDdl can script them.
        // In the expected script the catalog default (N'none') loses its outer parentheses, int
        // takes no length despite its size of 4, and decimal uses precision 12 and scale 2 rather
        // than its size of 9.
        MsSqlModelBuilder.BUILDER.refreshEntityWithColumns(metadata, null, RefreshMode.DIRECT_REFRESH);

        // nvarchar's max_length counts bytes: 200 bytes hold 100 characters
        assertEquals("""
                CREATE TABLE sales.orders
                (
                    id int NOT NULL,
                    note nvarchar(100) CONSTRAINT DF_note  DEFAULT N'none',
                    price decimal(12,2),
                    CONSTRAINT PK_orders
                        PRIMARY KEY CLUSTERED(id)
                );""", table.generateDdl());
    }

    /** Synapse (and Fabric warehouse, alike) read columns with the shared reader and rename with RENAME OBJECT. */
    @Test
    void aSynapseTablesColumnsAreReadAndItsRenameIsScripted() {
        // Built on the shared MS database and server types rather than the SQL Server ones used
        // above.
        final MsWarehouseSchema schema = new MsWarehouseSchema(new EntityWithIdHeader("5", "sales", "sales", null),
                new MsPlatformDatabase(new EntityWithIdHeader("7", "dw", "dw", null), new MsPlatformServer(null)));
        // These rows carry the byte length in max_length instead of size. The 200 bytes again give
        // nvarchar(100), and decimal takes precision 12 and scale 2.
        final List<String> types = new MsPlatformColumnReader().readTableColumns("201", provider(List.of(
                        Map.of("name", "note", "position", 1, "type_name", "nvarchar", "max_length", (short) 200,
                                "is_nullable", true),
                        Map.of("name", "price", "position", 2, "type_name", "decimal", "max_length", (short) 9,
                                "precision", (short) 12, "scale", (short) 2, "is_nullable", true))), QUOTER, null)
                .stream().map(column -> column.getDataType().toString()).toList();
        assertEquals(List.of("nvarchar(100)", "decimal(12,2)"), types);

        assertEquals("RENAME OBJECT sales.orders TO ;", new MsWarehouseTable(
                new EntityWithIdHeader("201", "orders", "orders", null), schema).generateRename());
    }

    /** Fabric's form without an authentication choice signs in interactively and names the application. */
    @Test
    void fabricSignsInInteractivelyWhenTheFormChoosesNoAuthentication() {
        // The form's map names only host and database, with no authentication entry. The first
        // connection string built for CONNECT holds the driver properties.
        final Properties properties = new MsFabricDatabaseJdbcConnectionInfo(new BaseConnectionParameters("fab",
                "driver", new LinkedHashMap<>(Map.of("host", "x.database.fabric.microsoft.com", "database", "lake")),
                new LinkedHashMap<>(), null), Map.of(), APP_INFO.getInfo())
                .getConnectStringsAndProperties(ConnectionStringPurpose.CONNECT,
                        new ProviderConnectionDriverVersion(12, 8)).getStrings().get(0).getProperties();
        assertEquals("ActiveDirectoryInteractive", properties.get("authentication"));
        // The application name is the product's app name with its spaces removed.
        assertEquals(APP_INFO.getInfo().getProduct().getAppName().replace(" ", ""), properties.get("applicationName"));
    }

    /**
     * The result set's column list and each row's values are both laid out in this order, so a
     * row's positions line up with the header.
     */
    private static final List<String> COLUMN_ROW_NAMES = List.of("name", "table_id", "position", "type_schema_name",
            "type_name", "size", "max_length", "scale", "precision", "is_nullable", "default_value", "dc_name",
            "is_system_named_dc", "collation_name", "is_ansi_padded", "is_rowguidcol", "is_computed", "is_filestream",
            "is_replicated",
            "is_xml_document", "xml_collection_id", "is_sparse", "is_column_set", "generated_always_type",
            "encryption_type_desc", "encryption_algorithm_name", "encryption_key_name",
            "column_encryption_key_database_name", "is_hidden", "is_masked", "masking_function", "rule_object_id",
            "seed_value", "increment_value", "is_persisted", "computed_definition", "xml_collection_name",
            "is_not_for_replication");

    /** The connection's data provider, answering the column reader's query with the given sys.all_columns rows. */
    private static DataProvider provider(final List<Map<String, Object>> rows) {
        // Turns each given row into a full row of values in COLUMN_ROW_NAMES order.
        final List<List<Object>> values = new ArrayList<>();
        for (final Map<String, Object> row : rows) {
            final Map<String, Object> full = new LinkedHashMap<>();
            for (final String name : COLUMN_ROW_NAMES) {
                // Columns named is_* default to false, except is_system_named_dc, is_persisted and
                // is_not_for_replication, which stay null like the non-flag columns.
                final boolean flag = name.startsWith("is_") && !name.equals("is_system_named_dc")
                        && !name.equals("is_persisted") && !name.equals("is_not_for_replication");
                full.put(name, flag ? Boolean.FALSE : null);
            }
            // Then table_id becomes 101, and scale, precision and generated_always_type become
            // short zero. The test's own row goes in last and overrides any of these; for example,
            // price brings precision 12 and scale 2.
            full.putAll(Map.of("table_id", 101, "scale", (short) 0, "precision", (short) 0,
                    "generated_always_type", (short) 0));
            // Every key here already exists in the map, so putAll only replaces values and the
            // LinkedHashMap keeps column order. A key missing from COLUMN_ROW_NAMES would be
            // appended and would shift the row out of line with the header.
            full.putAll(row);
            values.add(new ArrayList<>(full.values()));
        }
        final ProviderResultSet resultSet = new ProviderResultSet(
                COLUMN_ROW_NAMES.stream().map(name -> new ProviderColumn(name, "VARCHAR", null)).toList(), values,
                false);
        // Every call on the proxy, whatever the method or its arguments, returns the same result
        // set data.
        return (DataProvider) Proxy.newProxyInstance(MsSqlPlatformTest.class.getClassLoader(),
                new Class<?>[] {DataProvider.class}, (proxy, method, args) -> resultSet.getData());
    }
}
