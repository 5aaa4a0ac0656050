package com.quabevel.pro.platform.teradata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.quabevel.lexer.api.sql.SqlParserOptions;
import com.quabevel.lexer.api.sql.SqlStatement;
import com.quabevel.lexer.core.sql.SimpleSqlParserProvider;
import com.quabevel.pro.common.appinfo.core.ApplicationInfoServiceImpl;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.connection.BaseConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.query.execution.model.ConnectionStringAndProperties;
import com.quabevel.pro.platform.teradata.core.connection.info.TeradataJdbcConnectionInfo;
import com.quabevel.pro.platform.teradata.core.identifier.TeradataUserInputSqlQuoter;
import com.quabevel.pro.platform.teradata.core.model.TeradataDatabase;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataTable;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.constraint.TeradataPrimaryKey;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.index.TeradataIndex;
import com.quabevel.pro.platform.teradata.core.sql.TeradataSqlProcessor;
import com.quabevel.pro.platform.teradata.core.sql.customscript.TeradataCustomMenuScriptGenerator;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Teradata's jobs that need no Teradata server: splitting a script with a stored procedure, the drop scripts of the
 * tree's menu for keys and indexes, and the connection form's driver URL and properties.
 */
class TeradataPlatformTest {

    private static DbObjectName name(final String name) {
        return DbObjectNameUtil.fromUserInput(name, TeradataUserInputSqlQuoter.TERADATA_INPUT_SQL_QUOTER);
    }

    @Test
    void aScriptSplitsAroundTheProceduresBody() {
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
        assertEquals(3, statements.size(), statements.toString());
        assertEquals("SEL 'c;d'", statements.get(1));
    }

    @Test
    void theTreesDropMenuScriptsANamedKeyAndAnUnnamedIndex() {
        final DbObjectFqn table = TeradataTable.fqn(TeradataDatabase.fqn(name("sales")), name("Order Lines"));
        final List<String> scripts = TeradataCustomMenuScriptGenerator.generateCustomScripts("db-browser.tree.drop",
                        List.of(TeradataPrimaryKey.fqn(table, name("pk_lines"), null),
                                TeradataIndex.fqn(table, name(""), "qty, price"))).orElseThrow()
                .stream().map(script -> script.scriptWithOverrides().script()).toList();
        assertEquals(List.of("ALTER TABLE \"Order Lines\" DROP CONSTRAINT pk_lines;",
                "DROP INDEX (qty, price) ON \"Order Lines\";"), scripts);
    }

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
        final ConnectionStringAndProperties ldap = connect(Map.of("authentication", "LDAP", "tmode", "ANSI",
                "charset", "UTF16", "ssl_mode", "VERIFY-FULL"));
        assertEquals("jdbc:teradata://td.local/", ldap.getConnectionString());
        assertEquals(Map.of("DBS_PORT", "1025", "DATABASE", "sales", "TMODE", "ANSI", "CHARSET", "UTF16",
                "LOGMECH", "LDAP", "LOGON_TIMEOUT", "60", "SSLMODE", "VERIFY-FULL", "USER", "dbc", "PASSWORD", "pw"),
                ldap.getProperties());

        final QuabevelRuntimeException unknown = assertThrows(QuabevelRuntimeException.class,
                () -> connect(Map.of("tmode", "BTET")));
        assertEquals("Unknown id 'BTET' for Transaction mode", unknown.getMessage());
    }
}
