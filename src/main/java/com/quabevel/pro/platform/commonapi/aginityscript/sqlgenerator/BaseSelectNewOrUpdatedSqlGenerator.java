/*
 * Builds the text of a SELECT statement that returns source rows which are new or changed compared
 * with a target table. The four append methods write SELECT, FROM, LEFT JOIN ... ON and WHERE into
 * one StringBuilder in that fixed order. The source and target paths from getSqlPath are inserted
 * as returned, while every column name is passed through the quoter. The key and change-column
 * lists are validated and copied once in the constructor and then only read, so each call builds
 * the statement afresh from the same state.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator;

import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

import java.util.List;
import java.util.stream.Collectors;

/**
 * A base {@link SelectNewOrUpdatedSqlGenerator} implementation.  The given {@code source} and {@code target}
 * fully-qualified names will be inserted as-is (see {@link #BaseSelectNewOrUpdatedSqlGenerator(SqlPathSource, SqlPathSource, List, List, SqlQuoter)}).
 */
public class BaseSelectNewOrUpdatedSqlGenerator implements SelectNewOrUpdatedSqlGenerator
{
    /**
     * The source path appears in the select list, in FROM and on the right side of every
     * comparison; the target path is the left-joined table and the left side of each comparison.
     */
    private final SqlPathSource source;
    private final SqlPathSource target;

    /**
     * The unique keys feed both the ON clause and the IS NULL test; the change columns feed only
     * the != test.
     */
    private final List<String> uniqueKeys;
    private final List<String> updateOnChangesIn;

    private final SqlQuoter quoter;

    /**
     * Instantiates a new instance of {@link BaseSelectNewOrUpdatedSqlGenerator}.
     *
     * @param source endpoint for new/updated entries
     * @param target endpoint for existing entries
     * @param uniqueKeys list of unique keys defining uniqueness
     * @param updateOnChangesIn list of columns that signals updated entries
     * @param quoter identifier quoter for the target platform
     */
    public BaseSelectNewOrUpdatedSqlGenerator(SqlPathSource source,
                                              SqlPathSource target,
                                              List<String> uniqueKeys,
                                              List<String> updateOnChangesIn,
                                              SqlQuoter quoter)
    {
        this.source = source;
        this.target = target;

        // An empty list would leave ON, or one of the parenthesised WHERE groups, with nothing
        // inside, so both lists must hold at least one name.
        if (uniqueKeys.isEmpty())
        {
            throw new IllegalArgumentException("uniqueKeys cannot be empty");
        }
        // List.copyOf keeps an unmodifiable copy, so later changes to the caller's list do not
        // alter the SQL; it throws NullPointerException if the list holds a null element.
        this.uniqueKeys = List.copyOf(uniqueKeys);
        if (updateOnChangesIn.isEmpty())
        {
            throw new IllegalArgumentException("updateOnChangesIn cannot be empty");
        }
        this.updateOnChangesIn = List.copyOf(updateOnChangesIn);

        this.quoter = quoter;
    }

    @Override
    public String generateSelect(List<String> selectList)
    {
        // Each clause ends with a newline except WHERE, so the result has no trailing newline.
        var builder = new StringBuilder();
        appendSelect(builder, selectList);
        appendFrom(builder);
        appendJoin(builder);
        appendWhere(builder);
        return builder.toString();
    }

    private void appendSelect(StringBuilder stringBuilder, List<String> selectList)
    {
        stringBuilder.append("SELECT").append(' ');
        // An empty list selects every source column through "path.*". Otherwise each name is
        // quoted and prefixed with the source path, so [id, name] gives "SELECT src.id, src.name"
        // with each name in whatever form the quoter returns.
        if (selectList.isEmpty())
        {
            stringBuilder.append(source.getSqlPath())
                         .append('.')
                         .append("*");
        }
        else
        {
            stringBuilder.append(selectList.stream()
                                                 .map(col -> source.getSqlPath() + "." +
                                                         quoter.quoteIdentifierIfNotQuoted(col))
                                                 .collect(Collectors.joining("," + " ")));
        }
        stringBuilder.append("\n");
    }

    private void appendFrom(StringBuilder stringBuilder)
    {
        stringBuilder.append("FROM")
                .append(' ')
                .append(source.getSqlPath())
                .append("\n");
    }

    private void appendJoin(StringBuilder stringBuilder)
    {
        stringBuilder.append("LEFT")
                .append(' ')
                .append("JOIN")
                .append(' ')
                .append(target.getSqlPath())
                .append("\n")
                .append("ON")
                .append("\n")
                .append(uniqueKeys.stream()
                                              .map(k ->
                                              {
                                                  // Each key is quoted once and used on both sides, so
                                                  // key id gives "tgt.id = src.id". Several keys are
                                                  // joined by AND on separate lines.
                                                  String quoted = quoter.quoteIdentifierIfNotQuoted(k);
                                                  return target.getSqlPath() +
                                                          "." +
                                                          quoted +
                                                          " = " +
                                                          source.getSqlPath() +
                                                          "." +
                                                          quoted;
                                              })
                                              .collect(Collectors.joining("\nAND\n")))
                .append("\n");
    }

    private void appendWhere(StringBuilder stringBuilder)
    {
        stringBuilder.append("WHERE")
                     .append("\n")
                     .append('(')
                     .append("\n")
                     .append(uniqueKeys.stream()
                                       .map(k ->
                                       {
                                           // After the LEFT JOIN, a source row with no matching
                                           // target row has null target keys. The keys are joined
                                           // by OR, so one null key is enough to mark the row as
                                           // new.
                                           String quoted = quoter.quoteIdentifierIfNotQuoted(k);
                                           return target.getSqlPath() + "." + quoted + " IS NULL";
                                       })
                                       .collect(Collectors.joining("\nOR\n")))
                     .append("\n")
                     .append(')')
                     .append("\n")
                     .append("OR")
                     .append("\n")
                     .append('(')
                     .append("\n")
                     .append(updateOnChangesIn.stream()
                                              .map(k ->
                                              {
                                                  // This second group matches rows where any tracked
                                                  // column differs. For example, keys [id] and columns
                                                  // [a, b] give WHERE (tgt.id IS NULL) OR (tgt.a !=
                                                  // src.a OR tgt.b != src.b).
                                                  String quoted = quoter.quoteIdentifierIfNotQuoted(k);
                                                  return target.getSqlPath() +
                                                          "." +
                                                          quoted +
                                                          " != " +
                                                          source.getSqlPath() +
                                                          "." +
                                                          quoted;
                                              })
                                              .collect(Collectors.joining("\nOR\n")))
                     .append("\n")
                     .append(')');
    }
}
