package com.quabevel.pro.platform.iceberg.core.sql.parsing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import net.sf.jsqlparser.parser.CCJSqlParserUtil;

import org.junit.jupiter.api.Test;

/**
 * The Iceberg SQL processor parses a script with JSqlParser and writes it back through this
 * transpiler, which rewrites DATEADD and refuses functions Iceberg cannot run.
 */
class IcebergSnowflakeTranspilerTest {

    private static String transpile(String sql) throws Exception {
        var transpiler = new IcebergSnowflakeTranspiler(Map.of());
        CCJSqlParserUtil.parse(sql).accept(transpiler);
        return transpiler.getBuilder().toString();
    }

    @Test
    void dateAddBecomesDateAddWithAnInterval() throws Exception {
        String sql = transpile("SELECT UPPER(name), DATEADD(day, 3, '2024-01-01') FROM orders");

        assertEquals("SELECT UPPER(name), date_add('2024-01-01'::DATE, (3 || ' DAY')::INTERVAL) FROM orders", sql);
    }

    @Test
    void unsupportedAndQualifiedFunctionsAreRefused() {
        var unknown = assertThrows(RuntimeException.class, () -> transpile("SELECT MY_UDF(1) FROM t"));
        assertEquals("Hybrid execution does not support function: MY_UDF", unknown.getMessage());
        var qualified = assertThrows(RuntimeException.class, () -> transpile("SELECT db.s.UPPER(x) FROM t"));
        assertTrue(qualified.getMessage().contains("qualified function call: db.s.UPPER"), qualified.getMessage());
    }
}
