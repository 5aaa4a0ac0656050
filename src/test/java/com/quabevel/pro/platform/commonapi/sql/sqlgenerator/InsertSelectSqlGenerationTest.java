/*
 * Checks INSERT ... SELECT generation through an InsertSelectSqlGeneratorProvider used with no
 * overrides, once with a table source and once with a subquery source, plus the string escaping
 * done by LiteralUtils.
 */
package com.quabevel.pro.platform.commonapi.sql.sqlgenerator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.InsertSelectSqlGenerator.ColumnToInsert;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider.InsertSelectGeneratorParams;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider.InsertSelectSqlGeneratorProvider;

import java.util.List;

import org.junit.jupiter.api.Test;

class InsertSelectSqlGenerationTest {
    private final InsertSelectSqlGeneratorProvider provider = new InsertSelectSqlGeneratorProvider() { };

    @Test
    void copiesTheNamedColumnsFromATable() {
        String sql = provider.getInsertSelectSqlGenerator(
                        new InsertSelectGeneratorParams(SqlPathSource.create("stage", "orders"), SqlPathSource.create("dw", "orders")))
                .generateInsertSelect(List.of("id", "total"),
                        List.of(new ColumnToInsert("id", null), new ColumnToInsert("total", null)));

        // A table source is read under the alias o, with one select item per line and a leading
        // comma from the second item on; the target gets the column list (id, total).
        assertEquals("INSERT INTO dw.orders (id, total) SELECT\n    o.id\n    , o.total\nFROM\n    stage.orders o;", sql);
    }

    @Test
    void copiesEveryColumnOfASubquery() {
        String sql = provider.getInsertSelectSqlGenerator(
                        new InsertSelectGeneratorParams(
                                InsertSelectGeneratorParams.SqlPathOrSubQuery.forSubquery("SELECT 1 AS id"),
                                SqlPathSource.create("dw", "orders")))
                .generateInsertSelect(List.of());

        assertEquals("INSERT INTO dw.orders SELECT *\nFROM\n    (\n    SELECT 1 AS id\n    ) t;", sql);
    }

    @Test
    void literalsEscapeQuotesAndTheEscapeCharacter() {
        // When the escape character equals the quote, each quote is doubled. Otherwise the escape
        // character is put before each quote and before itself, so a'b\c becomes a\'b\\c.
        assertEquals("O''Brien", LiteralUtils.escapeString("O'Brien", '\'', '\''));
        assertEquals("a\\'b\\\\c", LiteralUtils.escapeString("a'b\\c", '\'', '\\'));
    }
}
