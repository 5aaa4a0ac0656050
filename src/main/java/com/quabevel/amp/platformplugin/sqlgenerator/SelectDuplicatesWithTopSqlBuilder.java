/*
 * Builds a SELECT TOP 100 query that looks for duplicate rows in rootPath. generateSql writes
 * SELECT, and constructScript adds TOP 100. SelectSqlBuilder.appendFindDuplicatesScriptBody then
 * writes the body, using SqlKind.SELECT_TO_EXECUTE with the column supplier and the WHERE
 * consumer. Finally SelectSqlBuilder.finish ends the statement.
 */
package com.quabevel.amp.platformplugin.sqlgenerator;

import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlGeneratorContext;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.SelectSqlBuilder;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

public final class SelectDuplicatesWithTopSqlBuilder {

    private SelectDuplicatesWithTopSqlBuilder() {
    }


    /**
     * Generates a SELECT TOP query that finds duplicate rows.
     */
    public static String generateSql(String rootPath, Function<SqlKind,List<String>> columnSupplier,
                                     Consumer<SqlGeneratorContext> whereSupplier) {
        StringBuilder sb = new StringBuilder();

        SelectSqlBuilder.appendSelect(sb);
        constructScript(rootPath, columnSupplier, whereSupplier, sb);

        return sb.toString();
    }


    private static void constructScript(String rootPath, Function<SqlKind,List<String>> columnSupplier, Consumer<SqlGeneratorContext> whereSupplier, StringBuilder sb) {
        appendTop(sb);

        // The column supplier is asked for columns using SELECT_TO_EXECUTE as the kind.
        SelectSqlBuilder.appendFindDuplicatesScriptBody(rootPath, SqlKind.SELECT_TO_EXECUTE, columnSupplier, whereSupplier, sb);

        SelectSqlBuilder.finish(sb);
    }

    /**
     * The leading space assumes a keyword was already written, so "SELECT" becomes "SELECT TOP
     * 100". The row limit is fixed at 100.
     */
    public static void appendTop(StringBuilder sb) {
        sb.append(' ');
        sb.append("TOP");
        sb.append(' ');
        sb.append(100);
    }
}
