/*
 * Builds SELECT statements capped at 100 rows by writing TOP 100 right after SELECT (and after
 * DISTINCT when requested), then the column list or all columns, FROM with the root table's alias,
 * an optional filter and a finishing step. Each public generator fills one StringBuilder per call;
 * the plain and DISTINCT variants share constructScript, while the GROUP BY variant runs its own
 * sequence and repeats the column list after GROUP BY. The filter is written by a caller-supplied
 * consumer into the same builder, so it lands between FROM and the finish step.
 */
package com.quabevel.amp.platformplugin.sqlgenerator;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlGeneratorContext;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.SelectSqlBuilder;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * Builds SELECT queries limited with TOP, which is placed right after SELECT, before the column list.
 */
public final class SelectWithTopSqlBuilder
{
    private SelectWithTopSqlBuilder()
    {
    }

    public static String generateSql(String rootTable, List<String> children, Consumer<SqlGeneratorContext> whereSupplier)
    {
        StringBuilder sb = new StringBuilder();
        SelectSqlBuilder.appendSelect(sb);
        constructScript(rootTable, children, whereSupplier, sb);
        return sb.toString();
    }

    public static String generateSqlWithDistinct(String rootTable, List<String> children, Consumer<SqlGeneratorContext> whereSupplier)
    {
        StringBuilder sb = new StringBuilder();
        SelectSqlBuilder.appendSelect(sb);
        // DISTINCT is appended before constructScript writes TOP 100, so the keywords come out in
        // the order SELECT, DISTINCT, TOP.
        SelectSqlBuilder.appendDistinct(sb);
        constructScript(rootTable, children, whereSupplier, sb);
        return sb.toString();
    }

    public static String generateSqlWithDistinctWithGroupBy(String rootTable, List<String> children, Consumer<SqlGeneratorContext> whereSupplier)
    {
        StringBuilder sb = new StringBuilder();
        Character alias = SelectSqlBuilder.getAlias(rootTable);

        sb.append("SELECT");
        appendLimit(sb);

        // The check runs after SELECT TOP 100 is already in the builder, but that partial text is
        // dropped because the exception leaves the method.
        if (children.isEmpty())
        {
            // TOP N requires to pass columns with GROUP BY keyword
            throw new QuabevelRuntimeException("Columns must be provided to generate TOP N query implemented with GROUP BY");
        }

        SelectSqlBuilder.appendChildren(sb, children, alias);

        SelectSqlBuilder.appendFrom(sb, rootTable, alias);

        if (whereSupplier != null)
        {
            // The consumer writes its condition straight into sb through the context; a null
            // consumer gives a query with no filter.
            whereSupplier.accept(new SqlGeneratorContext(alias, SqlKind.SELECT_TO_EXECUTE, sb));
        }

        sb.append("\n").append("GROUP BY");
        SelectSqlBuilder.appendChildren(sb, children, alias);

        SelectSqlBuilder.finish(sb);
        return sb.toString();
    }

    private static void constructScript(String rootTable, List<String> children, Consumer<SqlGeneratorContext> whereSupplier, StringBuilder sb)
    {
        Character alias = SelectSqlBuilder.getAlias(rootTable);

        // TOP must come before the columns, so the limit is written before either the all-columns
        // form or the explicit list.
        appendLimit(sb);

        if (children.isEmpty())
        {
            SelectSqlBuilder.appendAll(sb, alias);
        }
        else
        {
            SelectSqlBuilder.appendChildren(sb, children, alias);
        }

        SelectSqlBuilder.appendFrom(sb, rootTable, alias);

        Optional.ofNullable(whereSupplier)
                .ifPresent(wa -> wa.accept(new SqlGeneratorContext(alias, SqlKind.SELECT_TO_EXECUTE, sb)));

        SelectSqlBuilder.finish(sb);
    }

    public static void appendTop(StringBuilder sb)
    {
        sb.append(' ').append("TOP");
    }

    public static void appendLimit(StringBuilder sb)
    {
        appendTop(sb);
        // After appendSelect the builder reads SELECT TOP 100; the row cap is the fixed value 100.
        sb.append(' ').append(100);
    }
}
