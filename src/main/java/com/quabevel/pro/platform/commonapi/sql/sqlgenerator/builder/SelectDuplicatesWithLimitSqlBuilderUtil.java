/*
 * Builds a complete duplicate-row SELECT. It writes SELECT, lets
 * SelectSqlBuilder.appendFindDuplicatesScriptBody add the columns, FROM, optional WHERE, GROUP BY,
 * HAVING and ORDER BY, then runs the caller's row-cap consumer before the closing semicolon. The
 * two public duplicate builders differ only in the consumer they pass: LIMIT or FETCH FIRST.
 */
package com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder;

import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlGeneratorContext;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

final class SelectDuplicatesWithLimitSqlBuilderUtil {
    private SelectDuplicatesWithLimitSqlBuilderUtil() {
    }

    static String generateSql(String rootPath,
                              Function<SqlKind, List<String>> columnSupplier,
                              Consumer<SqlGeneratorContext> whereSupplier,
                              Consumer<StringBuilder> limitSupplier) {
        StringBuilder sb = new StringBuilder();
        SelectSqlBuilder.appendSelect(sb);

        constructScript(rootPath, columnSupplier, whereSupplier, limitSupplier, sb);
        return sb.toString();
    }

    static void constructScript(String rootPath,
                                Function<SqlKind, List<String>> columnSupplier,
                                Consumer<SqlGeneratorContext> whereSupplier,
                                Consumer<StringBuilder> limitSupplier,
                                StringBuilder sb) {
        SelectSqlBuilder.appendFindDuplicatesScriptBody(rootPath, SqlKind.SELECT_TO_EXECUTE, columnSupplier, whereSupplier, sb);
        // The cap must follow ORDER BY and come before the ';'. Both supplied consumers begin with
        // their own newline and do not write the semicolon themselves.
        limitSupplier.accept(sb);
        SelectSqlBuilder.finish(sb);
    }
}
