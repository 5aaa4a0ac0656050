/*
 * Exercises Teradata behaviour without a server: splitting a script around a procedure body, drop
 * scripts from the tree menu, the data insert's SQL, reading columns from dictionary rows, and
 * turning the connection form into a driver URL and properties. Each test builds its real
 * collaborators directly and replaces the rest with java.lang.reflect.Proxy stubs, so nothing
 * connects anywhere. The name helper is shared by the drop-script and column tests. The connect
 * helper fills a base form that each connection test overrides with its own keys.
 */
package com.quabevel.pro.platform.teradata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabevel.lexer.api.sql.SqlParserOptions;
import com.quabevel.lexer.api.sql.SqlStatement;
import com.quabevel.lexer.core.sql.SimpleSqlParserProvider;
import com.quabevel.pro.common.appinfo.core.ApplicationInfoServiceImpl;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.parameters.BaseReadOnlyParameters;
import com.quabevel.pro.platform.commonapi.MetadataReaderCall;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertParams;
import com.quabevel.pro.platform.api.dbtree.cache.ConnectionContextCacheRepository;
import com.quabevel.pro.platform.api.dataimport.datainsert.SqlGenerationResult;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.connection.BaseConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformFieldRepresentation;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypeRepresentation;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ConnectionStringAndProperties;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderColumn;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.teradata.core.TeradataPlatformInstance;
import com.quabevel.pro.platform.teradata.core.connection.info.TeradataJdbcConnectionInfo;
import com.quabevel.pro.platform.teradata.core.identifier.TeradataUserInputSqlQuoter;
import com.quabevel.pro.platform.teradata.core.model.TeradataDatabase;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataColumn;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataTable;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.constraint.TeradataPrimaryKey;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.index.TeradataIndex;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property.TeradataColumnCharset;
import com.quabevel.pro.platform.teradata.core.sql.TeradataSqlProcessor;
import com.quabevel.pro.platform.teradata.core.sql.customscript.TeradataCustomMenuScriptGenerator;
import com.quabevel.pro.platform.teradata.infrastructure.reader.TeradataColumnReader;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.StreamSupport;

import org.junit.jupiter.api.Test;

/**
 * Teradata's jobs that need no Teradata server: splitting a script with a stored procedure, the drop scripts of the
 * tree's menu for keys and indexes, columns read from the dictionary rows, and the connection form's driver URL and
 * properties (pseudo-type names and the data insert's primary index have their own tests beside their classes).
 */
class TeradataPlatformTest {

    /**
     * Parses the text as a user would type it, so a name with a space such as Order Lines is later
     * written in double quotes while pk_lines stays bare (see the drop-script expectations).
     */
    private static DbObjectName name(final String name) {
        return DbObjectNameUtil.fromUserInput(name, TeradataUserInputSqlQuoter.TERADATA_INPUT_SQL_QUOTER);
    }

    @Test
    void aScriptSplitsAroundTheProceduresBody() {
        // parseWithSplit gets true and empty parser options. The procedure's BEGIN...END block,
        // with its inner semicolons, must stay one statement, and so must the quoted 'c;d'.
        final List<String> statements = new TeradataSqlProcessor(new ApplicationInfoServiceImpl("pro", "test-node"),
                new SimpleSqlParserProvider()).parseWithSplit("""
                REPLACE PROCEDURE touch()
                BEGIN
                  UPDATE t SET x = 'a;b';
                  UPDATE t SET y = 1;
                END;
                SEL 'c;d';
                select 2""", true, SqlParserOptions.EMPTY_PARSER_OPTIONS)
                .getStatements().stream().map(SqlStatement::getSql).toList();
        // Three statements: the whole REPLACE PROCEDURE, the SEL and the unterminated select 2. If
        // the count is wrong, the message prints the list.
        assertEquals(3, statements.size(), statements.toString());
        // The split drops the terminating semicolon but keeps the one inside the string literal.
        assertEquals("SEL 'c;d'", statements.get(1));
    }

    @Test
    void theTreesDropMenuScriptsANamedKeyAndAnUnnamedIndex() {
        // The database sales is part of the FQN, but the expected scripts name the table alone.
        final DbObjectFqn table = TeradataTable.fqn(TeradataDatabase.fqn(name("sales")), name("Order Lines"));
        // The menu id selects the drop scripts, and orElseThrow fails the test if the generator
        // offers none for it. The key is named pk_lines with a null last argument, while the index
        // has an empty name and its columns as text.
        final List<String> scripts = TeradataCustomMenuScriptGenerator.generateCustomScripts("db-browser.tree.drop",
                        List.of(TeradataPrimaryKey.fqn(table, name("pk_lines"), null),
                                TeradataIndex.fqn(table, name(""), "qty, price"))).orElseThrow()
                .stream().map(script -> script.scriptWithOverrides().script()).toList();
        // The named key is dropped as a constraint through ALTER TABLE; the unnamed index is
        // dropped by its column list.
        assertEquals(List.of("ALTER TABLE \"Order Lines\" DROP CONSTRAINT pk_lines;",
                "DROP INDEX (qty, price) ON \"Order Lines\";"), scripts);
    }

    /** Data insert's SQL for staged rows: the new table's DDL with the primary index the table editor names, then the inserts. */
    @Test
    void dataInsertScriptsTheTableWithItsPrimaryIndexAndItsRows() {
        // The two staged field types; the VARCHAR field below carries the length 40 that appears
        // in the DDL.
        final PlatformTypeRepresentation integer = new PlatformTypeRepresentation("INTEGER", false, false, List.of(), List.of());
        final PlatformTypeRepresentation varchar = new PlatformTypeRepresentation("VARCHAR", true, false, List.of(), List.of());
        // the connection's instance hands out the data insert (its charset read from the connection form)
        final TeradataPlatformInstance instance = new TeradataPlatformInstance(null, new BaseConnectionParameters("td",
                "driver", new LinkedHashMap<>(Map.of("host", "td.local", "user", "dbc", "password", "pw", "autocommit", false,
                "charset", "UTF8")), new LinkedHashMap<>(), null), null, null, null, null,
                (ConnectionContextCacheRepository) Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[] {ConnectionContextCacheRepository.class}, (proxy, method, args) -> null), null, null, null);
        // The table is named staged and takes its database from the target parameters, and
        // primary_index_1 names id. The row supplier ignores the columns it is given and yields
        // one row: 1 and it's.
        final SqlGenerationResult sql = instance.createDataInsert(null, null).generateSql(new DataInsertParams("staged",
                null, List.of(new PlatformFieldRepresentation(0, "id", integer, null, null, false),
                new PlatformFieldRepresentation(1, "label", varchar, 40L, null, true)), Map.of("primary_index_1", "id"),
                new BaseReadOnlyParameters(Map.of("database", "sales")), new BaseReadOnlyParameters(Map.of()),
                columns -> List.<Object[]>of(new Object[] {1, "it's"}).iterator(), Map.of(), false, false));
        // A MULTISET table, NOT NULL only on the non-nullable id, VARCHAR given its field length,
        // and the primary index after the closing parenthesis.
        assertEquals("CREATE MULTISET TABLE sales.staged (\n    id INTEGER NOT NULL,\n    label VARCHAR(40)\n)\nPRIMARY INDEX (id)",
                sql.createTableDdl());
        // One insert for the single row: each value is cast to its column type in a select over a
        // one-row derived table, and the apostrophe in it's is doubled.
        assertEquals(List.of("""
                INSERT INTO sales.staged (
                    id
                    , label
                )
                SELECT CAST(1 AS INTEGER) c1, CAST('it''s' AS VARCHAR(40)) c2 FROM (SELECT 1 c0) d"""), StreamSupport.stream(sql.insertStatements().spliterator(), false).toList());
    }

    /** The rows of DBC.ColumnsV as the column reader reads them: type codes, byte lengths and character types. */
    @Test
    void columnsAreReadFromTheDictionaryRowsOfTheTable() {
        // Names of the dictionary columns the rows fill, in row order.
        final List<String> names = List.of("DatabaseName", "TableName", "ColumnName", "ColumnId", "ColumnType", "ColumnLength",
                "CharType", "DecimalTotalDigits", "DecimalFractionalDigits", "Nullable", "DefaultValue", "CommentString",
                "StorageFormat", "ColumnUDTName");
        // Three rows: id with type I, length 4 and not nullable; note with type CV, byte length
        // 200, CharType 2, a quoted default and a padded comment; amount with type D, 18 digits
        // and 2 fractional digits.
        final ProviderResultSet rows = new ProviderResultSet(names.stream().map(n -> new ProviderColumn(n, "VARCHAR", null))
                .toList(), List.of(
                Arrays.asList("sales", "orders", "id", 1, "I ", 4, 0, null, null, "N", null, null, null, null),
                Arrays.asList("sales", "orders", "note", 2, "CV", 200, 2, null, null, "Y", "'none'", " free text ", null, null),
                Arrays.asList("sales", "orders", "amount", 3, "D ", 8, 0, 18, 2, "Y", null, null, null, null)), false);
        // Collects the SQL text of every query the reader runs through the stub.
        final List<String> queries = new ArrayList<>();
        final TeradataSqlProcessor sqlProcessor = new TeradataSqlProcessor(new ApplicationInfoServiceImpl("pro", "test-node"),
                new SimpleSqlParserProvider());
        // The two lookups return the real processor and quoter. Any other method is taken as a
        // query: its first argument is cast to String and recorded, and the same three rows come
        // back whatever the SQL.
        final DataProvider provider = (DataProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {DataProvider.class}, (proxy, method, args) -> switch (method.getName()) {
                    case "getSqlProcessor" -> sqlProcessor;
                    case "getOrCreateAndCacheSqlQuoter" -> TeradataUserInputSqlQuoter.TERADATA_INPUT_SQL_QUOTER;
                    default -> {
                        queries.add((String) args[0]);
                        yield rows.getData();
                    }
                });
        final DbObjectFqn table = TeradataTable.fqn(TeradataDatabase.fqn(name("sales")), name("orders"));

        // The reader gets the stub in a DB_TREE context with a null middle argument.
        final List<TeradataColumn> columns = TeradataColumnReader.readObjectColumnsWithViewDataTypes(table,
                new MetadataReaderContext(provider, null, MetadataReaderCall.DB_TREE));

        // The first query is limited to the table's database by a quoted literal.
        assertTrue(queries.get(0).contains("DatabaseName = 'sales'"), queries.get(0));
        // Example: note's 200 bytes under CharType 2 come back as VARCHAR(100), and amount's 18
        // and 2 digits give DECIMAL(18,2).
        assertEquals(List.of("INTEGER", "VARCHAR(100)", "DECIMAL(18,2)"),
                columns.stream().map(column -> String.valueOf(column.getDataType())).toList());
        final TeradataColumn note = columns.get(1);
        // The comment is trimmed of its spaces, while the default keeps its quotes.
        assertEquals(List.of("note", "free text", "'none'"), List.of(note.getFqn().getNameOrThrow(),
                note.getDescription(), note.getDefaultValue()));
        // CharType 2 maps to UNICODE.
        assertEquals(TeradataColumnCharset.UNICODE, note.getCharacterSet());
        // Nullable N makes the column not nullable.
        assertFalse(columns.get(0).isNullable());
    }

    /**
     * The base values (host, database sales, user, password, autocommit) are overwritten by any
     * matching key in the given map. Only the first string returned for CONNECT is used.
     */
    private static ConnectionStringAndProperties connect(final Map<String, Object> form) {
        final LinkedHashMap<String, Object> parameters = new LinkedHashMap<>(Map.of("host", "td.local", "database", "sales",
                "user", "dbc", "password", "pw", "autocommit", true));
        parameters.putAll(form);
        return new TeradataJdbcConnectionInfo(new BaseConnectionParameters("td", "driver", parameters,
                new LinkedHashMap<>(), null), Map.of())
                .getConnectStringsAndProperties(ConnectionStringPurpose.CONNECT, null).getStrings().get(0);
    }

    @Test
    void theFormBecomesTheDriversUrlAndPropertiesAndAnUnknownModeIsRefused() {
        // LDAP, ANSI, UTF16 and VERIFY-FULL are given under the form's own keys, and each comes
        // back under the driver's property name.
        final ConnectionStringAndProperties ldap = connect(Map.of("authentication", "LDAP", "tmode", "ANSI",
                "charset", "UTF16", "ssl_mode", "VERIFY-FULL"));
        // Only the host goes into the URL; everything else becomes a property.
        assertEquals("jdbc:teradata://td.local/", ldap.getConnectionString());
        // Map equality means no other property is set. Port 1025 and logon timeout 60 appear
        // although the form gives neither, and autocommit does not appear.
        assertEquals(Map.of("DBS_PORT", "1025", "DATABASE", "sales", "TMODE", "ANSI", "CHARSET", "UTF16",
                "LOGMECH", "LDAP", "LOGON_TIMEOUT", "60", "SSLMODE", "VERIFY-FULL", "USER", "dbc", "PASSWORD", "pw"),
                ldap.getProperties());

        // BTET is not an id in the form's transaction mode list, so building the connect info
        // throws rather than passing the value on.
        final QuabevelRuntimeException unknown = assertThrows(QuabevelRuntimeException.class,
                () -> connect(Map.of("tmode", "BTET")));
        assertEquals("Unknown id 'BTET' for Transaction mode", unknown.getMessage());
    }
}
