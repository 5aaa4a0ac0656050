/*
 * Assembles a SELECT with a row cap for the LIMIT and FETCH FIRST builders. The two entry points
 * differ only in whether DISTINCT follows SELECT. Both use constructScript, which writes the
 * columns (or alias.* for an empty list), FROM with the derived alias, the optional WHERE through
 * a SqlGeneratorContext of kind SELECT_TO_EXECUTE, the caller's row cap and the final semicolon.
 */
package com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder;

import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlGeneratorContext;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

final class SelectWithLimitSqlBuilderUtil {
    private SelectWithLimitSqlBuilderUtil() {
    }

    static String generateSql(String rootPath,
                              List<String> children,
                              Consumer<SqlGeneratorContext> whereSupplier,
                              Consumer<StringBuilder> limitSupplier) {
        StringBuilder sb = new StringBuilder();
        SelectSqlBuilder.appendSelect(sb);

        constructScript(rootPath, children, whereSupplier, limitSupplier, sb);
        return sb.toString();
    }

    static String generateSqlWithDistinct(String rootPath,
                                          List<String> children,
                                          Consumer<SqlGeneratorContext> whereSupplier,
                                          Consumer<StringBuilder> limitSupplier) {
        StringBuilder sb = new StringBuilder();
        SelectSqlBuilder.appendSelect(sb);
        // appendDistinct brings its own leading space, giving "SELECT DISTINCT" ahead of the first
        // column line.
        SelectSqlBuilder.appendDistinct(sb);

        constructScript(rootPath, children, whereSupplier, limitSupplier, sb);
        return sb.toString();
    }

    private static void constructScript(String rootPath,
                                        List<String> children,
                                        Consumer<SqlGeneratorContext> whereSupplier,
                                        Consumer<StringBuilder> limitSupplier,
                                        StringBuilder sb) {
        Character alias = SelectSqlBuilder.getAlias(rootPath);

        // Example: "sales.order_item" with no children yields "\n    o.*\nFROM\n
        // sales.order_item o" before any WHERE and the cap.
        if (children.isEmpty()) {
            SelectSqlBuilder.appendAll(sb, alias);
        } else {
            SelectSqlBuilder.appendChildren(sb, children, alias);
        }
        SelectSqlBuilder.appendFrom(sb, rootPath, alias);
        // The where consumer must run before limitSupplier so that the condition lands ahead of
        // LIMIT or FETCH FIRST.
        Optional.ofNullable(whereSupplier).ifPresent(wa -> wa.accept(new SqlGeneratorContext(alias, SqlKind.SELECT_TO_EXECUTE, sb)));
        limitSupplier.accept(sb);
        SelectSqlBuilder.finish(sb);
    }
}
