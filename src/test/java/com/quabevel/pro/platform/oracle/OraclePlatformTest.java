/*
 * Checks Oracle platform jobs offline against fixed inputs and compares the exact SQL, columns,
 * URLs and properties they produce. The shared processor, `name` and `schema` feed every test:
 * names go through the Oracle user-input quoter, and tables are built under the HR schema of
 * pluggable database ORCLPDB1. The column test swaps the data provider for a dynamic proxy. The
 * proxy answers the processor and a quoter, records each query's text and returns the same canned
 * dictionary rows to any other call. The data insert and connection tests build parameter maps and
 * read back what the generators make of them.
 */
package com.quabevel.pro.platform.oracle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabevel.lexer.api.sql.SqlParserOptions;
import com.quabevel.lexer.api.sql.SqlStatement;
import com.quabevel.lexer.core.sql.SimpleSqlParserProvider;
import com.quabevel.pro.common.appinfo.core.ApplicationInfoServiceImpl;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.parameters.BaseReadOnlyParameters;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertParams;
import com.quabevel.pro.platform.api.dataimport.datainsert.SqlGenerationResult;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.MetadataReaderCall;
import com.quabevel.pro.platform.commonapi.connection.BaseConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformFieldRepresentation;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypeRepresentation;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ConnectionStringAndProperties;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderColumn;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.connection.info.OracleJdbcConnectionInfo;
import com.quabevel.pro.platform.oracle.core.dataimport.datainsert.OracleDataInsert;
import com.quabevel.pro.platform.oracle.core.datatype.OracleLengthSemantic;
import com.quabevel.pro.platform.oracle.core.identifier.OracleSqlQuoter;
import com.quabevel.pro.platform.oracle.core.identifier.OracleUserInputSqlQuoter;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.OracleTable;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.column.OracleColumn;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.column.OracleIdentityType;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.OraclePrimaryKey;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.OracleTableKind;
import com.quabevel.pro.platform.oracle.core.model.schema.OracleSchema;
import com.quabevel.pro.platform.oracle.core.sql.OracleSqlProcessor;
import com.quabevel.pro.platform.oracle.core.sql.customscript.OracleCustomMenuScriptGenerator;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns.ColumnReadingOptions;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns.OracleColumnReader;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.StreamSupport;

import org.junit.jupiter.api.Test;

/**
 * Oracle's jobs that need no Oracle server: splitting a script with a PL/SQL block, the drop scripts of the tree's
 * menu, columns read from the dictionary rows, data insert's SQL for staged rows, and the connection form's driver
 * URL (the query plan reader has OracleQueryPlanReaderTest).
 */
class OraclePlatformTest {
    /**
     * One processor is shared by all tests. It splits scripts, is handed to the menu script
     * generator as its value escaper, and is returned by the column test's proxy, so every test
     * quotes and escapes the same way.
     */
    private static final OracleSqlProcessor SQL = new OracleSqlProcessor(
            new ApplicationInfoServiceImpl("pro", "test-node"), new SimpleSqlParserProvider());

    /**
     * A name in upper case with no space, such as ORDERS or HR, stays bare in the expected
     * scripts. "Order Lines" or "Sales 2024" comes out in double quotes.
     */
    private static DbObjectName name(final String name) {
        return DbObjectNameUtil.fromUserInput(name, OracleUserInputSqlQuoter.ORACLE_INPUT_SQL_QUOTER);
    }

    /**
     * The schema fqn hangs off a pluggable database component, and every table fqn here is chained
     * from it, so scripts qualify tables as HR.<table>.
     */
    private static DbObjectFqn schema() {
        return OracleSchema.fqn(new DbObjectFqn(new FqnComponent(name("ORCLPDB1"), OracleEntityCategories.PLUGGABLE_DATABASES)),
                name("HR"), EntityCategory.SCHEMAS);
    }

    @Test
    void aScriptSplitsAfterThePlSqlBlocksSlashAndRunsWithoutIt() {
        // The script mixes a PL/SQL block closed by a lone slash line, a statement whose string
        // literal holds a semicolon, and a last statement with no terminator. Neither semicolon
        // inside quotes may split a statement.
        final List<String> statements = SQL.parseWithSplit("""
                CREATE OR REPLACE PROCEDURE touch AS
                BEGIN
                  UPDATE t SET x = 'a;b';
                END;
                /
                SELECT 'c;d' FROM dual;
                select 2 from dual""", true, SqlParserOptions.EMPTY_PARSER_OPTIONS)
                .getStatements().stream().map(SqlStatement::getSql).toList();
        // Expects three statements: the block, the quoted SELECT, and the unterminated select 2 at
        // the end. The list itself is the failure message.
        assertEquals(3, statements.size(), statements.toString());
        // Preparing a statement for execution keeps the block's own END; but drops the slash line.
        // The plain SELECT below loses its trailing semicolon instead.
        assertEquals("CREATE OR REPLACE PROCEDURE touch AS\nBEGIN\n  UPDATE t SET x = 'a;b';\nEND;",
                SQL.processQueryForExecuting(statements.get(0)));
        assertEquals("SELECT 'c;d' FROM dual", SQL.processQueryForExecuting(statements.get(1)));
    }

    @Test
    void theTreesDropMenuScriptsTableColumnAndKey() {
        // The table name has a space, so each of the three scripts must quote it.
        final DbObjectFqn table = OracleTable.fqn(schema(), name("Order Lines"), OracleTableKind.REGULAR);
        // The generator is given the processor's escaper. The drop menu id yields an Optional that
        // is empty for an id it does not handle, so orElseThrow fails the test there. One script
        // comes back per fqn, in the order given.
        final List<String> scripts = new OracleCustomMenuScriptGenerator(SQL::escapeValue)
                .generateCustomScripts("db-browser.tree.drop", List.of(table, OracleColumn.fqn(table, name("QTY")),
                        OraclePrimaryKey.fqn(table, name("ORDER_LINES_PK")))).orElseThrow()
                .stream().map(script -> script.scriptWithOverrides().script()).toList();
        // A table gives DROP TABLE, a column ALTER TABLE ... DROP COLUMN on its table, and a
        // primary key ALTER TABLE ... DROP CONSTRAINT. The parent's quoted name is repeated in
        // each.
        assertEquals(List.of("DROP TABLE HR.\"Order Lines\";", "ALTER TABLE HR.\"Order Lines\" DROP COLUMN QTY;",
                "ALTER TABLE HR.\"Order Lines\" DROP CONSTRAINT ORDER_LINES_PK;"), scripts);
    }

    /** Data insert's SQL for staged rows: the new table's DDL in the chosen schema and tablespace, then the inserts. */
    @Test
    void dataInsertScriptsTheTableAndItsRowsAndRefusesATypeOracleLacks() {
        // NUMBER with size 10 and scale 2 becomes NUMBER(10,2) in the DDL. VARCHAR2 with size 40
        // and no scale becomes VARCHAR2(40).
        final PlatformTypeRepresentation number = new PlatformTypeRepresentation("NUMBER", true, true, List.of(), List.of());
        final PlatformTypeRepresentation varchar = new PlatformTypeRepresentation("VARCHAR2", true, false, List.of(), List.of());
        // The insert is built with three null collaborators, and generateSql completes with them
        // here. The last flag of each field drives nullability: ID with false gets NOT NULL, Label
        // with true gets nothing.
        final SqlGenerationResult sql = new OracleDataInsert(null, null, null).generateSql(insert(List.of(
                new PlatformFieldRepresentation(0, "ID", number, 10L, 2, false),
                new PlatformFieldRepresentation(1, "Label", varchar, 40L, null, true))));
        // The table name comes from the params and is quoted for its space. The schema HR comes
        // from the first parameter set, and TABLESPACE USERS from the second.
        assertEquals("CREATE TABLE HR.\"Sales 2024\" (\n    ID NUMBER(10,2) NOT NULL,\n    Label VARCHAR2(40)\n)\nTABLESPACE USERS",
                sql.createTableDdl());
        // Both staged rows end up in one INSERT ... SELECT * FROM (...) over DUAL rows joined by
        // UNION ALL. Only the first row carries column aliases. The value it's is escaped to
        // 'it''s', and a null becomes NULL.
        assertEquals(List.of("""
                INSERT INTO HR."Sales 2024" (
                    ID
                    , Label
                )
                SELECT * FROM (
                SELECT 1 AS ID, 'it''s' AS Label FROM DUAL
                UNION ALL SELECT 2, NULL FROM DUAL
                )"""), StreamSupport.stream(sql.insertStatements().spliterator(), false).toList());

        // A type Oracle cannot map is refused when the SQL is generated, and its name leads the
        // message.
        final QuabevelRuntimeException unsupported = assertThrows(QuabevelRuntimeException.class,
                () -> new OracleDataInsert(null, null, null).generateSql(insert(List.of(new PlatformFieldRepresentation(0, "G",
                        new PlatformTypeRepresentation("GEOGRAPHY", false, false, List.of(), List.of()), null, null, true)))));
        assertEquals("GEOGRAPHY data type is not supported", unsupported.getMessage());
    }

    /**
     * The first parameter set names the database and schema, the second the tablespace. The row
     * source ignores the columns it is passed and returns a fresh iterator over the same two rows
     * on every call: (1, "it's") and (2, null).
     */
    private static DataInsertParams insert(final List<PlatformFieldRepresentation> schema) {
        return new DataInsertParams("Sales 2024", null, schema, Map.of(),
                new BaseReadOnlyParameters(Map.of("database", "ORCLPDB1", "schema", "HR")),
                new BaseReadOnlyParameters(Map.of("tablespace", "USERS")),
                columns -> List.<Object[]>of(new Object[] {1, "it's"}, new Object[] {2, null}).iterator(), Map.of(), false, false);
    }

    /** The rows of the column query as the column reader reads them: types, length semantics, identity options. */
    @Test
    void columnsAreReadFromTheDictionaryRows() {
        // The columns in the order the reader expects them. Each row below fills them by position,
        // so the two lists must change together.
        final List<String> names = List.of("TABLE_NAME", "COLUMN_NAME", "DESCRIPTION", "COLUMN_ID", "READ_ONLY", "NULLABLE",
                "DATA_DEFAULT", "DEFAULT_ON_NULL", "COLLATION", "IDENTITY_COLUMN", "VIRTUAL_COLUMN", "PARTITION_POSITION",
                "SUBPARTITION_POSITION", "DATA_TYPE", "DATA_PRECISION", "DATA_SCALE", "DATA_TYPE_OWNER", "CHAR_USED",
                "DATA_TYPE_MOD", "GENERATION_TYPE", "SEQUENCE_NAME", "IDENTITY_OPTIONS");
        // Every column is declared VARCHAR while the values are strings or BigDecimals.
        // Arrays.asList is used because List.of rejects the nulls. The rows are a hidden virtual
        // RAW column with COLUMN_ID 0, an identity NUMBER column with its options, and a commented
        // VARCHAR2 column with CHAR_USED C and a default that has a trailing space.
        final ProviderResultSet rows = new ProviderResultSet(names.stream().map(n -> new ProviderColumn(n, "VARCHAR", null))
                .toList(), List.of(
                Arrays.asList("ORDERS", "SYS_NC1", null, BigDecimal.ZERO, "NO", "Y", null, "NO", null, "NO", "YES", null, null,
                        "RAW", BigDecimal.valueOf(16), null, null, null, null, null, null, null),
                Arrays.asList("ORDERS", "ID", null, BigDecimal.ONE, "NO", "N", null, "NO", null, "YES", "NO", null, null,
                        "NUMBER", BigDecimal.TEN, BigDecimal.ZERO, null, null, null, "BY DEFAULT", "ISEQ$$_7",
                        "START WITH: 100, INCREMENT BY: 5, MIN_VALUE: 1, MAX_VALUE: 9999999999, CYCLE_FLAG: N, CACHE_SIZE: 20, "
                                + "ORDER_FLAG: N, SCALE_FLAG: N, EXTEND_FLAG: N, KEEP_VALUE: N, SESSION_FLAG: N"),
                Arrays.asList("ORDERS", "Note", "free text", BigDecimal.TWO, "NO", "Y", "'none' ", "NO", "USING_NLS_COMP", "NO",
                        "NO", null, null, "VARCHAR2", BigDecimal.valueOf(50), null, null, "C", null, null, null, null)), false);
        // Collects the SQL text of every call the reader sends to the proxy, so the query can be
        // checked afterwards.
        final List<String> queries = new ArrayList<>();
        // The proxy dispatches on the method's name alone. Any call other than the two named ones
        // must have a String first argument, which is recorded, and it gets all three rows back.
        final DataProvider provider = (DataProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {DataProvider.class}, (proxy, method, args) -> switch (method.getName()) {
                    case "getSqlProcessor" -> SQL;
                    // the quoter the driver's metadata gives: unquoted names stored upper case
                    case "getOrCreateAndCacheSqlQuoter" -> new OracleSqlQuoter(CaseSensitivity.UPPER_CASE, CaseSensitivity.CASE_SENSITIVE);
                    // Every query gets the same rows, so this only works while the reader issues
                    // column queries whose answers can share one layout.
                    default -> {
                        queries.add((String) args[0]);
                        yield rows.getData();
                    }
                });

        // BYTE is passed as the length semantic. The Note column's CHAR_USED C still makes it
        // VARCHAR2(50 CHAR), while ID with precision 10 and scale 0 reads as NUMBER(10). Note is
        // quoted because the upper-case quoter keeps bare only upper-case names, and SYS_NC1 gets
        // position 1000000.
        final List<OracleColumn> columns = OracleColumnReader.readObjectColumns(OracleTable.fqn(schema(), name("ORDERS"),
                        OracleTableKind.REGULAR), ColumnReadingOptions.READ_STANDARD_COLUMNS_WITHOUT_PARTITION_POSITIONS, false,
                OracleLengthSemantic.BYTE, new MetadataReaderContext(provider, null, MetadataReaderCall.DB_TREE));

        // The query names the table as a literal 'ORDERS'.
        assertTrue(queries.get(0).contains("'ORDERS'"), queries.get(0));
        // the hidden column (COLUMN_ID 0) moves behind the others
        assertEquals(List.of("ID NUMBER(10) 1", "\"Note\" VARCHAR2(50 CHAR) 2", "SYS_NC1 RAW(16) 1000000"), columns.stream()
                .map(c -> c.getFqn().getNameOrThrow() + " " + c.getDataType() + " " + c.getPosition()).toList());
        // After reordering, the identity column ID is the first in the list.
        final OracleColumn id = columns.get(0);
        // GENERATION_TYPE "BY DEFAULT" maps to BY_DEFAULT_AS_IDENTITY. The "START WITH: 100" item
        // of IDENTITY_OPTIONS is parsed into the sequence's start value.
        assertEquals(OracleIdentityType.BY_DEFAULT_AS_IDENTITY, id.getProperties().getIdentityProperties().getIdentityType());
        assertEquals(new BigDecimal(100), id.getProperties().getIdentityProperties().getSequenceProperties().getStartWith());
        // The dictionary default "'none' " comes back with its trailing space trimmed.
        assertEquals("'none'", columns.get(1).getDefaultValue());
    }

    /**
     * user and password go in first, then the form's keys, which replace them when they repeat.
     * Only the first connect string for the CONNECT purpose is returned.
     */
    private static ConnectionStringAndProperties connect(final Map<String, Object> form) {
        final LinkedHashMap<String, Object> parameters = new LinkedHashMap<>(Map.of("user", "scott", "password", "tiger"));
        parameters.putAll(form);
        return new OracleJdbcConnectionInfo(new BaseConnectionParameters("ora", "driver", parameters,
                new LinkedHashMap<>(), null), Map.of(), "ora-1")
                .getConnectStringsAndProperties(ConnectionStringPurpose.CONNECT, null).getStrings().get(0);
    }

    @Test
    void theFormsServiceOrTnsAliasBecomesTheDriversUrl() {
        // A service connection with ssl true uses tcps and the port 1521, since the form gives
        // none. The server mode follows the service name, and connect_timeout=120 is added as a
        // query parameter. The role given under "as" becomes the internal_logon property, and the
        // form's other keys stay out of the properties.
        final ConnectionStringAndProperties service = connect(Map.of("connection_type", "service", "host", "db.local",
                "service_name", "ORCLPDB1", "server_mode", "shared", "ssl", true, "as", "sysdba"));
        assertEquals("jdbc:oracle:thin:@tcps://db.local:1521/ORCLPDB1:shared?connect_timeout=120&",
                service.getConnectionString());
        assertEquals(Map.of("user", "scott", "password", "tiger", "internal_logon", "sysdba"), service.getProperties());

        // The alias sales is looked up against the SALES entry of the tnsnames content. The
        // comment line before it is skipped, and the entry's descriptor text, line break and
        // indentation included, follows the @ of the URL.
        final ConnectionStringAndProperties tns = connect(Map.of("connection_type", "tns_alias", "tns_alias", "sales",
                "tnsnames_ora_content", "# ours\nSALES =\n  (DESCRIPTION = (ADDRESS = (PROTOCOL = TCP)(HOST = db2)(PORT = 1522))\n"
                        + "    (CONNECT_DATA = (SERVICE_NAME = sales.local)))\n"));
        assertEquals("jdbc:oracle:thin:@(DESCRIPTION = (ADDRESS = (PROTOCOL = TCP)(HOST = db2)(PORT = 1522))\n"
                + "    (CONNECT_DATA = (SERVICE_NAME = sales.local)))", tns.getConnectionString());

        // A connection type the form does not know fails while the connect strings are built, and
        // the message names the id and the field.
        final QuabevelRuntimeException unknown = assertThrows(QuabevelRuntimeException.class,
                () -> connect(Map.of("connection_type", "ldap")));
        assertEquals("Unknown id 'ldap' for Connection type", unknown.getMessage());
    }
}
