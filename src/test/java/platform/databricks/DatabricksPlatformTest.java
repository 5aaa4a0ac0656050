/*
 * Tests Databricks platform code without a workspace, using dynamic proxies that answer reader
 * calls with fixed rows. A SHOW TABLE EXTENDED description is parsed into keys, a check, a
 * partition and characteristics, built onto a table and turned into ADD and DROP CONSTRAINT
 * scripts. A connection form becomes a JDBC URL and properties for token and browser sign-in. The
 * SQL processor splits around backticks and backslash escapes. User functions read from a
 * DatabaseMetaData function list are built under a schema and scripted.
 */
package platform.databricks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.enums.RefreshMode;
import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.ScriptsWithOverrides;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.drop.DropSqlGenerator;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.lexer.api.sql.SqlParserOptions;
import com.quabevel.lexer.api.sql.SqlStatement;
import com.quabevel.lexer.core.sql.SimpleSqlParserProvider;
import com.quabevel.pro.common.Product;
import com.quabevel.pro.common.appinfo.api.ApplicationInfo;
import com.quabevel.pro.common.appinfo.core.ApplicationInfoServiceImpl;
import com.quabevel.pro.platform.commonapi.connection.BaseConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.metadatareader.jdbc.JdbcBaseColumnInfo;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.KeyValue;
import com.quabevel.pro.platform.commonapi.model.Version;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ConnectionStringAndProperties;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderColumn;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.lang.reflect.Proxy;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetMetaDataImpl;
import javax.sql.rowset.RowSetProvider;

import org.junit.jupiter.api.Test;

import platform.databricks.jdbc.DatabricksJdbcConnectionInfo;
import platform.databricks.model.entity.DatabricksCatalog;
import platform.databricks.model.entity.DatabricksSchema;
import platform.databricks.model.entity.DatabricksServer;
import platform.databricks.model.entity.DatabricksTable;
import platform.databricks.model.entity.builder.DatabricksFunctionBuilder;
import platform.databricks.model.entity.builder.DatabricksModelBuilder;
import platform.databricks.model.entity.constraint.DatabricksConstraint;
import platform.databricks.model.info.datatype.DatabricksDataTypeConverter;
import platform.databricks.model.info.metadata.DatabricksEntityWithColumnsMetadata;
import platform.databricks.model.info.DatabricksEntityContentMetadataReaderContext;
import platform.databricks.model.info.reader.DatabricksFunctionsReader;
import platform.databricks.model.info.reader.DatabricksTableMetadataReader;
import platform.databricks.sql.DatabricksSqlProcessor;
import platform.databricks.sql.DatabricksSqlQuoter;
import platform.databricks.sql.DatabricksUserInputSqlQuoter;
import platform.databricks.sql.generator.DatabricksDdlProvider;

/**
 * Databricks' jobs that need no workspace: a table's keys, checks, partition and properties parsed from the SHOW TABLE
 * EXTENDED row the content reader reads, built into the tree, and the constraints' CREATE and DROP scripts; and the
 * connection form's driver URL and properties, splitting, and user functions read from the driver's list (a missing
 * characteristic and a missing token: DatabricksUserFunctionAndAuthenticationTest).
 */
class DatabricksPlatformTest {

    /**
     * The one information value the proxy returns, as key: value lines. The check appears only as
     * the delta.constraints property positive_total, the partition as a backticked column list,
     * and the primary and foreign keys inside Table Constraints. The trailing backslash joins the
     * foreign key onto one line.
     */
    private static final String INFORMATION = """
            Catalog: main
            Database: sales
            Table: orders
            Owner: ada@corp
            Type: MANAGED
            Provider: delta
            Table Properties: [delta.constraints.positive_total=total > 0, delta.minReaderVersion=1]
            Partition Columns: [`region`]
            Table Constraints: [(orders_pk,PRIMARY KEY (`id`)), (orders_customer_fk,FOREIGN KEY (`customer_id`) \
            REFERENCES `main`.`sales`.`customers` (`id`))]""";

    /**
     * Builds a column of main.sales.orders at the given position, converting the type name through
     * DatabricksDataTypeConverter; the boolean argument is false only for position 1, the id
     * column.
     */
    private static JdbcBaseColumnInfo column(final int position, final String name, final String type) {
        return new JdbcBaseColumnInfo("main", "sales", "orders",
                new EntityHeader(DbObjectNameUtil.fromUserInput(name, DatabricksUserInputSqlQuoter.DATABRICKS_INPUT_SQL_QUOTER)),
                position, new DatabricksDataTypeConverter().getDataType(type, null, null), position != 1, null);
    }

    @Test
    void tableDescriptionGivesItsConstraintsPartitionAndTheirScripts() {
        // Records each query the proxy answers.
        List<String> queries = new ArrayList<>();
        // Every call gets the same answer, the data of a one-row result with tableName orders and
        // the INFORMATION text, so the reader must issue exactly one query, as checked below.
        DataProvider provider = (DataProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {DataProvider.class}, (proxy, method, args) -> {
                    queries.add((String) args[0]);
                    return new ProviderResultSet(List.of(new ProviderColumn("tableName", "STRING", null),
                            new ProviderColumn("information", "STRING", null)),
                            List.of(List.<Object>of("orders", INFORMATION)), false).getData();
                });
        // A schema sales under catalog main, on a server at version 13.3.
        var schema = new DatabricksSchema(new EntityHeader("sales"),
                new DatabricksCatalog(new EntityHeader("main"), new DatabricksServer(new Version(13, 3, 0, 0))));
        var table = new DatabricksTable(new EntityHeader("orders"), schema);

        // what the content reader does for a table with columns: columns, then the table's description
        var tableMetadata = DatabricksTableMetadataReader.readTableMetadata(table,
                new DatabricksEntityContentMetadataReaderContext(null, provider, new DatabricksSqlQuoter())).get();
        // The builder gets four columns plus the keys, check, characteristics and partition parsed
        // from the description; DIRECT_REFRESH applies them at once, with a notifier built from
        // null arguments.
        new DatabricksModelBuilder().refreshEntityWithColumns(DatabricksEntityWithColumnsMetadata.createBuilder(table)
                .columns(Try.success(List.of(column(1, "id", "BIGINT"), column(2, "customer_id", "BIGINT"),
                        column(3, "total", "DECIMAL"), column(4, "region", "STRING"))))
                .primaryKey(tableMetadata.getPrimaryKey()).foreignKeys(tableMetadata.getForeignKeys())
                .checkConstraints(tableMetadata.getCheckConstraint()).characteristics(tableMetadata.getCharacteristics())
                .partition(tableMetadata.getPartition()).build(),
                new DbObjectUpdateNotifier(null, null, null, null), RefreshMode.DIRECT_REFRESH);

        // Catalog and schema are written bare, and the table name becomes a quoted LIKE pattern.
        assertEquals(List.of("SHOW TABLE EXTENDED FROM main.sales LIKE 'orders'"), queries);
        List<SqlGenerator> constraints = new ArrayList<>();
        // Gathered in a fixed category order, so the scripts come out as primary key, foreign key,
        // then check.
        for (EntityCategory category : List.of(EntityCategory.PRIMARY_KEYS, EntityCategory.FOREIGN_KEYS,
                EntityCategory.CHECK_CONSTRAINTS)) {
            // Each child, read with false as the second argument, is cast to SqlGenerator for the
            // DDL provider.
            constraints.addAll(table.getChildren().getEntities(category, false).stream().map(SqlGenerator.class::cast).toList());
        }
        // With a null first argument and true, all three constraints come back in one
        // ScriptsWithOverrides holding one script each.
        List<ScriptsWithOverrides> ddl = new DatabricksDdlProvider().generateDdl(null, constraints, true);
        // Each ADD CONSTRAINT names the table as schema.table without the catalog; the foreign key
        // references its fully qualified target with the backticks removed, and the check takes
        // its name and expression from the delta.constraints property.
        assertEquals(List.of("ALTER TABLE sales.orders\nADD CONSTRAINT orders_pk\nPRIMARY KEY(id);",
                "ALTER TABLE sales.orders\nADD CONSTRAINT orders_customer_fk\n"
                        + "FOREIGN KEY(customer_id) REFERENCES main.sales.customers(id);",
                "ALTER TABLE sales.orders\nADD CONSTRAINT positive_total\nCHECK(total > 0);"), ddl.get(0).getScripts());
        // The drop scripts follow the same order and the same schema.table naming.
        assertEquals(List.of("ALTER TABLE sales.orders DROP CONSTRAINT orders_pk;",
                "ALTER TABLE sales.orders DROP CONSTRAINT orders_customer_fk;",
                "ALTER TABLE sales.orders DROP CONSTRAINT positive_total;"), constraints.stream().map(constraint -> ((DatabricksConstraint) constraint).generateDrop()).toList());
        // The partition holds the single column region, taken from the backticked list.
        assertEquals(List.of("region"), table.getPartition().orElseThrow().getColumns().stream()
                .map(ModelEntity::getName).toList());
        // the details pane shows the description's other lines; names, owner, type and constraints are left out
        assertEquals(Map.of("Provider", "delta", "Partition Columns", "[`region`]", "Table Properties",
                "[delta.constraints.positive_total=total > 0, delta.minReaderVersion=1]"), table.getCharacteristics()
                .stream().collect(Collectors.toMap(KeyValue::key, KeyValue::value)));
    }

    /** The connection form becomes the driver's URL and properties, signed in with an access token or through the browser. */
    @Test
    void connectionFormBecomesTheDriversUrlAndProperties() {
        // Host, https, HTTP path, a backticked catalog and a password, with no authentication key.
        var parameters = new LinkedHashMap<String, Object>(Map.of("host", "adb-1.azuredatabricks.net", "protocol", "https",
                "http_path", "/sql/1.0/warehouses/w1", "catalog", "`main`", "password", "dapi123"));
        var connection = connect(parameters);

        // Port 443 is appended to the host, and nothing follows the closing semicolon.
        assertEquals("jdbc:databricks://adb-1.azuredatabricks.net:443;", connection.getConnectionString());
        // Without an authentication key the password goes out as a token: AuthMech 3, UID token
        // and PWD the password. The properties also set http transport over SSL, the path, the
        // catalog without its backticks, Arrow turned off, and a user agent carrying the version
        // 9.1.
        assertEquals(Map.of("AuthMech", "3", "UID", "token", "PWD", "dapi123", "transportMode", "http", "ssl", "1",
                "httpPath", "/sql/1.0/warehouses/w1", "ConnCatalog", "main", "EnableArrow", "0",
                "userAgentEntry", "Cynerix-Pro/9.1 (Databricks)"), connection.getProperties());

        // the browser sign-in (OAuth user-to-machine) caches its token under the form's pass phrase
        parameters.remove("password");
        // The same form, now with browser sign-in and a pass phrase instead of a password.
        parameters.putAll(Map.of("authentication", "oauth_user_to_machine", "token_cache_pass_phrase", "phrase"));
        var oauth = connect(parameters).getProperties();
        // Browser sign-in sets AuthMech 11 and Auth_Flow 2, and turns the token cache on with the
        // given pass phrase.
        assertEquals(List.of("11", "2", "1", "phrase"), List.of(oauth.get("AuthMech"), oauth.get("Auth_Flow"),
                oauth.get("EnableTokenCache"), oauth.get("TokenCachePassPhrase")));
    }

    /**
     * Uses ApplicationInfo at version 9.1 and returns the first connection string for CONNECT; the
     * driver version is passed as null.
     */
    private static ConnectionStringAndProperties connect(final LinkedHashMap<String, Object> parameters) {
        return new DatabricksJdbcConnectionInfo(new ApplicationInfo(Product.PRO, "9.1", "node"),
                new BaseConnectionParameters("dbx", "driver", parameters, new LinkedHashMap<>(), null), new HashMap<>())
                .getConnectStringsAndProperties(ConnectionStringPurpose.CONNECT, null).getStrings().get(0);
    }

    /** The SQL processor splits a script around backticked names and backslash-escaped quotes; new names get backticks. */
    @Test
    void processorSplitsAroundBacktickedNamesAndEscapedQuotes() {
        var processor = new DatabricksSqlProcessor(new ApplicationInfoServiceImpl("pro", "node"), new SimpleSqlParserProvider());

        // The semicolon in the backticked name and the one after a backslash-escaped quote stay
        // inside their statements; only the three line-ending semicolons split, and none of them
        // is kept in the statement text.
        assertEquals(List.of("SELECT `a;b` FROM t", "SELECT 'it\\'s; ok' AS x", "SELECT 3"), processor.parseWithSplit(
                "SELECT `a;b` FROM t;\nSELECT 'it\\'s; ok' AS x;\nSELECT 3", true, SqlParserOptions.EMPTY_PARSER_OPTIONS)
                .getStatements().stream().map(SqlStatement::getSql).toList());
        // A name containing a space is wrapped in backticks.
        assertEquals("`my col`", DatabricksUserInputSqlQuoter.DATABRICKS_INPUT_SQL_QUOTER.quoteIdentifier("my col"));
    }

    /**
     * Builds in memory the rows a driver's getFunctions would return: six varchar columns and one
     * row per function.
     */
    private static CachedRowSet functionRows() throws SQLException {
        CachedRowSet functions = RowSetProvider.newFactory().createCachedRowSet();
        var columns = List.of("FUNCTION_CAT", "FUNCTION_SCHEM", "FUNCTION_NAME", "REMARKS", "FUNCTION_TYPE", "SPECIFIC_NAME");
        // Names and types are set by 1-based index, as JDBC numbers columns.
        var metaData = new RowSetMetaDataImpl();
        metaData.setColumnCount(columns.size());
        for (int i = 0; i < columns.size(); i++) {
            metaData.setColumnName(i + 1, columns.get(i));
            metaData.setColumnType(i + 1, Types.VARCHAR);
        }
        functions.setMetaData(metaData);
        // Two rows: plus_one, whose REMARKS JSON describes a SQL scalar function with keys
        // prefixed sqlFunction., and ones, a Python table function with keys prefixed pythonUDF.;
        // FUNCTION_TYPE is 1 and 2, and SPECIFIC_NAME holds each prefix.
        for (List<String> row : List.of(
                List.of("main", "sales", "plus_one", "{\"sqlFunction.inputParam\":\"x INT\",\"sqlFunction.returnType\":\"INT\","
                        + "\"sqlFunction.deterministic\":\"true\",\"sqlFunction.comment\":\"it's one more\","
                        + "\"sqlFunction.expression\":\"x + 1\"}", "1", "sqlFunction."),
                List.of("main", "sales", "ones", "{\"pythonUDF.isTableFunc\":\"true\",\"pythonUDF.returnType\":\"a INT\","
                        + "\"pythonUDF.deterministic\":\"false\",\"pythonUDF.codeLiteral\":\"return [(1,)]\"}", "2", "pythonUDF."))) {
            // Each row is staged on the insert row, filled and inserted, then the cursor returns
            // to the current row, the sequence CachedRowSet uses for adding rows.
            functions.moveToInsertRow();
            for (int i = 0; i < row.size(); i++) {
                functions.updateString(i + 1, row.get(i));
            }
            functions.insertRow();
            functions.moveToCurrentRow();
        }
        // Rewound so the reader starts from the first row.
        functions.beforeFirst();
        return functions;
    }

    /**
     * User functions as the driver lists them (getFunctions, the characteristics as JSON in REMARKS), read, built
     * under the schema and scripted: a SQL scalar function and a Python table function.
     */
    @Test
    void userFunctionsReadFromTheDriversFunctionListGiveTheirCreateAndDrop() {
        // Every call to this DatabaseMetaData builds a fresh function list, so the scalar reader
        // and the table reader each read both rows from the start.
        DatabaseMetaData driverMetadata = (DatabaseMetaData) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {DatabaseMetaData.class}, (proxy, method, args) -> functionRows());
        // Every DataProvider call returns the metadata proxy, whatever the method.
        DataProvider provider = (DataProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {DataProvider.class}, (proxy, method, args) -> driverMetadata);
        var schema = new DatabricksSchema(new EntityHeader("sales"),
                new DatabricksCatalog(new EntityHeader("main"), new DatabricksServer(new Version(13, 3, 0, 0))));
        var quoter = new DatabricksSqlQuoter();

        // Scalar and table functions are read separately from the same list, then built under the
        // schema.
        DatabricksFunctionBuilder.buildUserScalarFunctions(schema, DatabricksFunctionsReader.readUserScalarFunctions(
                schema.getCatalog().getDbObjectName(), schema.getDbObjectName(), provider, quoter));
        DatabricksFunctionBuilder.buildUserTableFunctions(schema, DatabricksFunctionsReader.readUserTableFunctions(
                schema.getCatalog().getDbObjectName(), schema.getDbObjectName(), provider, quoter));

        List<SqlGenerator> userFunctions = new ArrayList<>();
        // Scalar functions first, then table functions, so plus_one comes before ones.
        for (EntityCategory category : List.of(EntityCategory.SCALAR_FUNCTIONS, EntityCategory.TABLE_FUNCTIONS)) {
            userFunctions.addAll(schema.getChildren().getEntities(category, false).stream().map(SqlGenerator.class::cast).toList());
        }
        // All functions go in one batch, and the first result holds a script for each.
        List<String> ddl = new DatabricksDdlProvider().generateDdl(null, userFunctions, true).get(0).getScripts();
        // The apostrophe in the comment is doubled; the Python table function returns TABLE (a
        // INT), its body sits between $$ lines, and deterministic false becomes NOT DETERMINISTIC.
        assertEquals(List.of("""
                CREATE FUNCTION sales.plus_one(x INT)
                RETURNS INT
                DETERMINISTIC
                COMMENT 'it''s one more'
                RETURN x + 1;""", """
                CREATE FUNCTION sales.ones()
                RETURNS TABLE (a INT)
                LANGUAGE PYTHON
                NOT DETERMINISTIC
                AS $$
                return [(1,)]
                $$;"""), ddl);
        // The drop names the function as schema.name with no argument list.
        assertEquals("DROP FUNCTION sales.ones;", ((DropSqlGenerator) userFunctions.get(1)).generateDrop());
    }
}
