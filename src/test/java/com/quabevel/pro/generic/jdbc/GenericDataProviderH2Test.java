package com.quabevel.pro.generic.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.quabevel.lexer.core.sql.SimpleSqlParserProvider;
import com.quabevel.pro.common.appinfo.core.ApplicationInfoServiceImpl;
import com.quabevel.pro.generic.GenericSqlProcessor;
import com.quabevel.pro.generic.sql.GenericSqlQuoter;
import com.quabevel.pro.platform.commonapi.connection.BaseConnectionParameters;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet.ProviderResultRow;

import java.math.BigDecimal;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The generic JDBC plug-in against a real H2 database: it connects with the URL the user gives,
 * executes statements and reads rows (the server test browses through it).
 */
class GenericDataProviderH2Test {

    private static GenericDataProvider connect(final String url) throws Exception {
        final GenericConnectionInfo info = new GenericConnectionInfo(new BaseConnectionParameters("h2", "generic",
                new LinkedHashMap<>(Map.of("url", url, "user", "sa")), new LinkedHashMap<>(), null), null);
        final GenericSqlProcessor sqlProcessor = new GenericSqlProcessor(
                new ApplicationInfoServiceImpl("pro", "test-node"), new SimpleSqlParserProvider());
        return new GenericDataProvider(info, DriverManager.getConnection(info.getUrl(), info.getUser(), ""),
                sqlProcessor, GenericSqlQuoter::new);
    }

    @Test
    void connectsAndExecutesOnH2() throws Exception {
        try (GenericDataProvider provider = connect("jdbc:h2:mem:p6generic;DB_CLOSE_DELAY=-1")) {
            provider.executeQuery(List.of(
                    "CREATE TABLE SALES (ID INT PRIMARY KEY, AMOUNT DECIMAL(10, 2))",
                    "INSERT INTO SALES VALUES (1, 12.50), (2, 7.25)"), null);

            final List<ProviderResultRow> rows = new ArrayList<>(
                    provider.getSingleResultRows("SELECT ID, AMOUNT FROM SALES ORDER BY ID", null));
            assertEquals(2, rows.size());
            assertEquals(0, new BigDecimal("7.25").compareTo(rows.get(1).getByName("AMOUNT")));
        }
    }

    @Test
    void statementErrorFromTheDatabaseReachesTheCaller() throws Exception {
        try (GenericDataProvider provider = connect("jdbc:h2:mem:p6generic-error")) {
            assertThrows(RuntimeException.class,
                    () -> provider.getSingleResultRows("SELECT * FROM NO_SUCH_TABLE", null));
        }
    }
}
