package platforms.netezza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.quabevel.amp.platformplugin.enums.RefreshMode;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.lexer.api.sql.SqlParserOptions;
import com.quabevel.lexer.api.sql.SqlStatement;
import com.quabevel.lexer.core.sql.SimpleSqlParserProvider;
import com.quabevel.pro.common.appinfo.core.ApplicationInfoServiceImpl;
import com.quabevel.pro.common.parameters.BaseReadOnlyParameters;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertParams;
import com.quabevel.pro.platform.api.dataimport.datainsert.SqlGenerationResult;
import com.quabevel.pro.platform.commonapi.connection.BaseConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformFieldRepresentation;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypeRepresentation;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;
import com.quabevel.pro.platform.commonapi.model.Version;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ConnectionStringAndProperties;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderColumn;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.StreamSupport;

import org.junit.jupiter.api.Test;

import platforms.netezza.datainsert.NetezzaDataInsert;
import platforms.netezza.jdbc.NetezzaJdbcConnectionInfo;
import platforms.netezza.model.entities.NetezzaDatabase;
import platforms.netezza.model.entities.NetezzaSchema;
import platforms.netezza.model.entities.NetezzaServer;
import platforms.netezza.model.entities.NetezzaTable;
import platforms.netezza.model.entities.builders.NetezzaModelBuilder;
import platforms.netezza.model.info.NetezzaPrimaryKeyColumnInfo;
import platforms.netezza.model.info.configuration.NetezzaConfigVariables;
import platforms.netezza.model.info.metadata.NetezzaTableMetadata;
import platforms.netezza.model.info.reader.column.NetezzaColumnReader;
import platforms.netezza.sql.NetezzaSqlProcessor;
import platforms.netezza.sql.NetezzaSqlQuoter;
import platforms.netezza.sql.NetezzaUserInputSqlQuoter;

/**
 * Netezza's jobs that need no Netezza server: splitting a script with a stored procedure, a table's DDL built by the
 * model builder from the column rows its reader reads, data insert's SQL for staged rows, and the connection form's
 * driver URL.
 */
class NetezzaPlatformTest {

    private static DbObjectName name(final String name) {
        return DbObjectNameUtil.fromUserInput(name, NetezzaUserInputSqlQuoter.NETEZZA_INPUT_SQL_QUOTER);
    }

    @Test
    void aScriptSplitsAroundTheProceduresBody() {
        final List<String> statements = new NetezzaSqlProcessor(new ApplicationInfoServiceImpl("pro", "test-node"),
                new SimpleSqlParserProvider()).parseWithSplit("""
                CREATE OR REPLACE PROCEDURE touch() RETURNS INT4 LANGUAGE NZPLSQL AS
                BEGIN_PROC
                BEGIN
                  UPDATE t SET x = 'a;b';
                  RETURN 1;
                END;
                END_PROC;
                SELECT 'c;d';
                select 2""", true, SqlParserOptions.EMPTY_PARSER_OPTIONS)
                .getStatements().stream().map(SqlStatement::getSql).toList();
        assertEquals(3, statements.size(), statements.toString());
        assertEquals("SELECT 'c;d'", statements.get(1));
    }

    /** The rows of _V_RELATION_COLUMN as the column reader reads them (OBJID, ATTNAME, FORMAT_TYPE, ...). */
    @Test
    void aTableReadFromItsColumnRowsScriptsItsDdl() {
        final List<String> names = List.of("OBJID", "ATTNAME", "FORMAT_TYPE", "NULLABLE", "COLDEFAULT", "DESCRIPTION", "ATTNUM");
        final ProviderResultSet rows = new ProviderResultSet(names.stream().map(n -> new ProviderColumn(n, "VARCHAR", null))
                .toList(), List.of(
                Arrays.asList(200, "ID", "INTEGER", false, null, null, (short) 1),
                Arrays.asList(200, "Amount", "NUMERIC(18,2)", true, "0", "net", (short) 2),
                Arrays.asList(200, "NOTE", "CHARACTER VARYING(40)", true, null, null, (short) 3)), false);
        final DataProvider provider = (DataProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {DataProvider.class}, (proxy, method, args) -> rows.getData());

        final NetezzaServer server = new NetezzaServer(new Version(7, 2, 1, 0), new NetezzaConfigVariables());
        final NetezzaDatabase database = new NetezzaDatabase(new EntityHeader("SALES"), "10", name("ADMIN"), server);
        final NetezzaTable table = new NetezzaTable(new EntityWithIdHeader("200", name("ORDERS")), false,
                new NetezzaSchema(new EntityWithIdHeader("10", name("ADMIN")), database));
        new NetezzaModelBuilder().refreshEntityWithColumns(NetezzaTableMetadata.builder().entity(table)
                .columns(NetezzaColumnReader.readTableColumns(provider,
                        new NetezzaSqlQuoter(CaseSensitivity.UPPER_CASE, CaseSensitivity.CASE_SENSITIVE), "200"))
                .primaryKeyColumns(Try.success(List.of(new NetezzaPrimaryKeyColumnInfo(new EntityHeader("ORDERS_PK"), "ID", "200", 1))))
                .distributeOn(Try.success(new TreeMap<>(Map.of((short) 1, name("ID"))))).build(), null, RefreshMode.DIRECT_REFRESH);

        assertEquals("""
                CREATE TABLE "ADMIN".ORDERS
                (
                    ID INTEGER NOT NULL,
                    "Amount" NUMERIC(18,2) DEFAULT 0,
                    NOTE CHARACTER VARYING(40)
                ) DISTRIBUTE ON (ID);

                ALTER TABLE "ADMIN".ORDERS
                ADD CONSTRAINT ORDERS_PK
                PRIMARY KEY(ID);""", table.generateDdl());
    }

    /** Data insert's SQL for staged rows: the new table's DDL with the distribution key the table editor names, then the inserts. */
    @Test
    void dataInsertScriptsTheTableWithItsDistributionKeyAndItsRows() {
        final PlatformTypeRepresentation integer = new PlatformTypeRepresentation("INTEGER", false, false, List.of(), List.of());
        final PlatformTypeRepresentation varchar = new PlatformTypeRepresentation("VARCHAR", true, false, List.of(), List.of());
        final SqlGenerationResult sql = new NetezzaDataInsert(null, null, null).generateSql(new DataInsertParams("staged",
                null, List.of(new PlatformFieldRepresentation(0, "ID", integer, null, null, false),
                new PlatformFieldRepresentation(1, "LABEL", varchar, 40L, null, true)), Map.of("distribution_key", "ID"),
                new BaseReadOnlyParameters(Map.of("database", "SALES", "schema", "ADMIN")), new BaseReadOnlyParameters(Map.of()),
                columns -> List.<Object[]>of(new Object[] {1, "it's"}).iterator(), Map.of(), false, false));
        assertEquals("CREATE TABLE \"ADMIN\".staged\n(\n    ID INTEGER NOT NULL,\n    LABEL VARCHAR(40)\n) DISTRIBUTE ON (ID);",
                sql.createTableDdl());
        assertEquals(List.of("INSERT INTO \"ADMIN\".staged (\n    ID\n    , LABEL\n)\nSELECT 1, 'it''s'"), StreamSupport.stream(sql.insertStatements().spliterator(), false).toList());
    }

    private static ConnectionStringAndProperties connect(final Map<String, Object> form) {
        final LinkedHashMap<String, Object> parameters = new LinkedHashMap<>(Map.of("host", "nz.local", "database", "sales",
                "user", "admin", "password", "pw", "autocommit", true));
        parameters.putAll(form);
        return new NetezzaJdbcConnectionInfo(new BaseConnectionParameters("nz", "driver", parameters,
                new LinkedHashMap<>(), null), Map.of())
                .getConnectStringsAndProperties(ConnectionStringPurpose.CONNECT, null).getStrings().get(0);
    }

    @Test
    void theFormBecomesTheDriversUrlAndAnUnknownSecurityLevelIsRefused() {
        final ConnectionStringAndProperties connection = connect(Map.of("port", 5480, "securitylevel", "preferred_secured"));
        assertEquals("jdbc:netezza://nz.local:5480/sales;allowMultiQueries=true;securityLevel=preferredSecured;"
                + "autocommit=true;databasemetadata=true;logintimeout=120000;", connection.getConnectionString());
        assertEquals(Map.of("user", "admin", "password", "pw"), connection.getProperties());

        final IllegalArgumentException unknown = assertThrows(IllegalArgumentException.class,
                () -> connect(Map.of("securitylevel", "tls9")));
        assertEquals("Unknown Security Level: \"tls9.\"", unknown.getMessage());
    }
}
