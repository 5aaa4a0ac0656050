/*
 * Builds the text of an UPDATE ... SET ... FROM ... WHERE statement that copies chosen columns
 * from a source table into target rows with matching unique keys. generateUpdate calls the four
 * protected append methods in a fixed order on one StringBuilder. The constructor validates and
 * copies the column and key lists, and every clause reads those lists and the two paths. Paths are
 * inserted as getSqlPath returns them, and column names go through the quoter.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator;

import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

import java.util.List;
import java.util.stream.Collectors;

/**
 * A base {@link UpdateFromUsingUniqueKeysSqlGenerator} implementation.  The given {@code source} and {@code target}
 * fully-qualified names will be inserted as-is (see {@link #BaseUpdateFromUsingUniqueKeysSqlGenerator(SqlPathSource, SqlPathSource, List, List, SqlQuoter)}).
 */
public class BaseUpdateFromUsingUniqueKeysSqlGenerator implements UpdateFromUsingUniqueKeysSqlGenerator
{
    /**
     * The target path is the table being updated and the left side of each key test; the source
     * path is the FROM table and supplies the new values.
     */
    private final SqlPathSource target;
    private final SqlPathSource source;

    private final List<String> setColumns;
    private final List<String> uniqueKeys;

    private final SqlQuoter quoter;

    /**
     * Instantiates a new instance of {@link BaseUpdateFromUsingUniqueKeysSqlGenerator}.
     *
     * @param target endpoint for updated entries
     * @param source endpoint for entries used to generate updated entries
     * @param setColumns list of columns being updated
     * @param uniqueKeys list of unique keys defining uniqueness
     * @param quoter identifier quoter for the target platform
     */
    public BaseUpdateFromUsingUniqueKeysSqlGenerator(SqlPathSource target,
                                                     SqlPathSource source,
                                                     List<String> setColumns,
                                                     List<String> uniqueKeys,
                                                     SqlQuoter quoter)
    {
        this.target = target;
        this.source = source;

        // An empty list would leave SET or WHERE with nothing after it, so each list must hold at
        // least one name. List.copyOf stores an unmodifiable copy and rejects null elements with
        // NullPointerException.
        if (setColumns.isEmpty())
        {
            throw new IllegalArgumentException("setColumns cannot be empty");
        }
        this.setColumns = List.copyOf(setColumns);
        if (uniqueKeys.isEmpty())
        {
            throw new IllegalArgumentException("uniqueKeys cannot be empty");
        }
        this.uniqueKeys = List.copyOf(uniqueKeys);

        this.quoter = quoter;
    }

    @Override
    public String generateUpdate()
    {
        // The statement has no trailing newline, because appendWhere ends with the closing
        // parenthesis.
        var builder = new StringBuilder();
        appendUpdate(builder);
        appendSet(builder);
        appendFrom(builder);
        appendWhere(builder);
        return builder.toString();
    }

    /**
     * These methods are protected, so a subclass can replace one clause while generateUpdate keeps
     * the clause order.
     */
    protected void appendUpdate(StringBuilder stringBuilder)
    {
        stringBuilder.append("UPDATE")
                     .append(' ')
                     .append(target.getSqlPath())
                     .append("\n");
    }

    protected void appendSet(StringBuilder stringBuilder)
    {
        stringBuilder.append("SET")
                     .append("\n");
        stringBuilder.append(
                setColumns.stream()
                               .map(c ->
                               {
                                   // The assigned column is left unqualified and the value is
                                   // qualified with the source path, so columns [a, b] give "a =
                                   // src.a,\nb = src.b".
                                   String quoted = quoter.quoteIdentifierIfNotQuoted(c);
                                   return quoted + " = " + source.getSqlPath() + "." + quoted;
                               })
                               .collect(Collectors.joining(",\n")))
                .append("\n");

    }

    protected void appendFrom(StringBuilder stringBuilder)
    {
        stringBuilder.append("FROM")
                .append(' ')
                .append(source.getSqlPath())
                .append("\n");
    }

    protected void appendWhere(StringBuilder stringBuilder)
    {
        stringBuilder.append("WHERE")
                     .append(' ')
                     .append('(')
                     .append("\n");
        stringBuilder.append(uniqueKeys.stream()
                                             .map(k ->
                                             {
                                                 // The keys are joined by AND, so a target row is
                                                 // updated only when every key equals the source
                                                 // row's key. For example, keys [id, day] give
                                                 // "tgt.id = src.id\nAND\ntgt.day = src.day".
                                                 String quoted = quoter.quoteIdentifierIfNotQuoted(k);
                                                 return target.getSqlPath() +
                                                         "." +
                                                         quoted +
                                                         " = " +
                                                         source.getSqlPath() +
                                                         "." +
                                                         quoted;
                                             })
                                             .collect(Collectors.joining("\nAND\n")));
        stringBuilder.append("\n")
                     .append(')');
    }
}
