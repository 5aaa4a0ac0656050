package com.quabevel.pro.platform.iceberg.core.sql.parsing;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import net.sf.jsqlparser.parser.CCJSqlParserUtil;

import org.junit.jupiter.api.Test;

/**
 * The Iceberg SQL processor parses a script with JSqlParser and writes it back through this
 * transpiler, which refuses functions Iceberg cannot run (DATEADD and unknown functions: IcebergPlatformTest's planner).
 */
class IcebergSnowflakeTranspilerTest {

    private static String transpile(String sql) throws Exception {
        var transpiler = new IcebergSnowflakeTranspiler(Map.of());
        CCJSqlParserUtil.parse(sql).accept(transpiler);
        return transpiler.getBuilder().toString();
    }

    @Test
    void qualifiedFunctionsAreRefused() {
        var qualified = assertThrows(RuntimeException.class, () -> transpile("SELECT db.s.UPPER(x) FROM t"));
        assertTrue(qualified.getMessage().contains("qualified function call: db.s.UPPER"), qualified.getMessage());
    }
}
