package com.quabevel.pro.platform.oracle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.quabevel.lexer.api.sql.SqlParserOptions;
import com.quabevel.lexer.api.sql.SqlStatement;
import com.quabevel.lexer.core.sql.SimpleSqlParserProvider;
import com.quabevel.pro.common.appinfo.core.ApplicationInfoServiceImpl;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.dbtree.action.GeneratedSqlScript;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.connection.BaseConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.model.ConnectionStringAndProperties;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.connection.info.OracleJdbcConnectionInfo;
import com.quabevel.pro.platform.oracle.core.identifier.OracleUserInputSqlQuoter;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.OracleTable;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.column.OracleColumn;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.OraclePrimaryKey;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.OracleTableKind;
import com.quabevel.pro.platform.oracle.core.model.schema.OracleSchema;
import com.quabevel.pro.platform.oracle.core.sql.OracleSqlProcessor;
import com.quabevel.pro.platform.oracle.core.sql.customscript.OracleCustomMenuScriptGenerator;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Oracle's jobs that need no Oracle server: splitting a script with a PL/SQL block, the drop scripts of the tree's
 * menu, and the connection form's driver URL (the query plan reader has OracleQueryPlanReaderTest).
 */
class OraclePlatformTest {
    private static final OracleSqlProcessor SQL = new OracleSqlProcessor(
            new ApplicationInfoServiceImpl("pro", "test-node"), new SimpleSqlParserProvider());

    private static DbObjectName name(final String name) {
        return DbObjectNameUtil.fromUserInput(name, OracleUserInputSqlQuoter.ORACLE_INPUT_SQL_QUOTER);
    }

    @Test
    void aScriptSplitsAfterThePlSqlBlocksSlashAndRunsWithoutIt() {
        final List<String> statements = SQL.parseWithSplit("""
                CREATE OR REPLACE PROCEDURE touch AS
                BEGIN
                  UPDATE t SET x = 'a;b';
                END;
                /
                SELECT 'c;d' FROM dual;
                select 2 from dual""", true, SqlParserOptions.EMPTY_PARSER_OPTIONS)
                .getStatements().stream().map(SqlStatement::getSql).toList();
        assertEquals(3, statements.size(), statements.toString());
        assertEquals("CREATE OR REPLACE PROCEDURE touch AS\nBEGIN\n  UPDATE t SET x = 'a;b';\nEND;",
                SQL.processQueryForExecuting(statements.get(0)));
        assertEquals("SELECT 'c;d' FROM dual", SQL.processQueryForExecuting(statements.get(1)));
    }

    @Test
    void theTreesDropMenuScriptsTableColumnAndKey() {
        final DbObjectFqn schema = OracleSchema.fqn(new DbObjectFqn(
                new FqnComponent(name("ORCLPDB1"), OracleEntityCategories.PLUGGABLE_DATABASES)),
                name("HR"), EntityCategory.SCHEMAS);
        final DbObjectFqn table = OracleTable.fqn(schema, name("Order Lines"), OracleTableKind.REGULAR);
        final List<String> scripts = new OracleCustomMenuScriptGenerator(SQL::escapeValue)
                .generateCustomScripts("db-browser.tree.drop", List.of(table, OracleColumn.fqn(table, name("QTY")),
                        OraclePrimaryKey.fqn(table, name("ORDER_LINES_PK")))).orElseThrow()
                .stream().map(script -> script.scriptWithOverrides().script()).toList();
        assertEquals(List.of("DROP TABLE HR.\"Order Lines\";", "ALTER TABLE HR.\"Order Lines\" DROP COLUMN QTY;",
                "ALTER TABLE HR.\"Order Lines\" DROP CONSTRAINT ORDER_LINES_PK;"), scripts);
    }

    private static ConnectionStringAndProperties connect(final Map<String, Object> form) {
        final LinkedHashMap<String, Object> parameters = new LinkedHashMap<>(Map.of("user", "scott", "password", "tiger"));
        parameters.putAll(form);
        return new OracleJdbcConnectionInfo(new BaseConnectionParameters("ora", "driver", parameters,
                new LinkedHashMap<>(), null), Map.of(), "ora-1")
                .getConnectStringsAndProperties(ConnectionStringPurpose.CONNECT, null).getStrings().get(0);
    }

    @Test
    void theFormsServiceOrTnsAliasBecomesTheDriversUrl() {
        final ConnectionStringAndProperties service = connect(Map.of("connection_type", "service", "host", "db.local",
                "service_name", "ORCLPDB1", "server_mode", "shared", "ssl", true, "as", "sysdba"));
        assertEquals("jdbc:oracle:thin:@tcps://db.local:1521/ORCLPDB1:shared?connect_timeout=120&",
                service.getConnectionString());
        assertEquals(Map.of("user", "scott", "password", "tiger", "internal_logon", "sysdba"), service.getProperties());

        final ConnectionStringAndProperties tns = connect(Map.of("connection_type", "tns_alias", "tns_alias", "sales",
                "tnsnames_ora_content", "# ours\nSALES =\n  (DESCRIPTION = (ADDRESS = (PROTOCOL = TCP)(HOST = db2)(PORT = 1522))\n"
                        + "    (CONNECT_DATA = (SERVICE_NAME = sales.local)))\n"));
        assertEquals("jdbc:oracle:thin:@(DESCRIPTION = (ADDRESS = (PROTOCOL = TCP)(HOST = db2)(PORT = 1522))\n"
                + "    (CONNECT_DATA = (SERVICE_NAME = sales.local)))", tns.getConnectionString());

        final QuabevelRuntimeException unknown = assertThrows(QuabevelRuntimeException.class,
                () -> connect(Map.of("connection_type", "ldap")));
        assertEquals("Unknown id 'ldap' for Connection type", unknown.getMessage());
    }
}
