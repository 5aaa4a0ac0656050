/*
 * Builds the text of one SQL MERGE statement that updates or inserts rows of a target from a
 * source, matched on key columns. generateMergeInto appends the clauses in a fixed order: MERGE
 * INTO, USING, the ON key condition, WHEN MATCHED with its UPDATE SET list, then WHEN NOT MATCHED
 * with INSERT and VALUES, plus an optional semicolon. Every column name goes through the shared
 * quoter before it is written. Subclasses can change the matched branch through the protected
 * hooks appendWhenMatchedAnd, appendUpdateOnChangesIn and appendWhenMatchedWhere.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator;

import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collector;
import java.util.stream.Collectors;

public class BaseMergeIntoSqlGenerator implements MergeIntoSqlGenerator {
    private final SqlPathSource target;
    private final SqlPathSource source;
    private final boolean useAliases;
    private final boolean endWithSemicolon;
    private final String targetRef;
    private final String sourceRef;
    private final List<String> uniqueKeys;
    protected final List<String> updateOnChangesIn;
    private final List<String> columnNames;
    private final SqlQuoter quoter;

    public BaseMergeIntoSqlGenerator(SqlPathSource target,
                                     SqlPathSource source,
                                     List<String> uniqueKeys,
                                     List<String> updateOnChangesIn,
                                     List<String> columnNames,
                                     SqlQuoter quoter,
                                     boolean useAliases,
                                     boolean endWithSemicolon) {
        this.target = target;
        this.source = source;
        this.useAliases = useAliases;
        this.endWithSemicolon = endWithSemicolon;
        // Column references use these prefixes: the literal aliases "target" and "source" when
        // aliases are on, otherwise each side's full SQL path.
        this.targetRef = useAliases ? "target" : target.getSqlPath();
        this.sourceRef = useAliases ? "source" : source.getSqlPath();

        // A null list fails here with NullPointerException, and an empty one is rejected, so the
        // ON clause always has at least one condition.
        if (uniqueKeys.isEmpty()) {
            throw new IllegalArgumentException("uniqueKeys cannot be empty");
        }
        // The lists are copied into immutable lists, so later changes to the caller's lists do not
        // affect the SQL, and a null element throws NullPointerException.
        this.uniqueKeys = List.copyOf(uniqueKeys);
        this.updateOnChangesIn = List.copyOf(updateOnChangesIn);

        if (columnNames.isEmpty()) {
            throw new IllegalArgumentException("columnNames cannot be empty");
        }

        this.columnNames = List.copyOf(columnNames);
        this.quoter = quoter;
    }

    /**
     * Example, with aliases on, keys [id], columns [id, name] and a quoter that leaves both names
     * unchanged: the result is "MERGE INTO t AS target", "USING s AS source", "ON (", "target.id =
     * source.id", ")", "WHEN MATCHED", "THEN UPDATE SET", "name = source.name", "WHEN NOT
     * MATCHED", "THEN INSERT", "(id, name)", "VALUES", "(source.id, source.name)", one per line.
     */
    @Override
    public String generateMergeInto() {
        final StringBuilder sb = new StringBuilder();
        appendMergeInto(sb);
        appendUsing(sb);
        appendUniqueKeyCondition(sb);
        appendWhenMatched(sb);
        appendWhenNotMatched(sb);
        if (endWithSemicolon) {
            sb.append(';');
        }

        return sb.toString();
    }

    private void appendMergeInto(StringBuilder sb) {
        sb.append("MERGE")
                .append(' ')
                .append("INTO")
                .append(' ')
                .append(target.getSqlPath());
        if (useAliases) {
            sb.append(' ')
                    .append("AS")
                    .append(' ')
                    .append(targetRef);
        }
        sb.append('\n');
    }

    private void appendUsing(StringBuilder sb) {
        sb.append("USING")
                .append(' ')
                .append(source.getSqlPath());
        if (useAliases) {
            sb.append(' ')
                    .append("AS")
                    .append(' ')
                    .append(sourceRef);
        }
        sb.append('\n');
    }

    private void appendUniqueKeyCondition(StringBuilder sb) {
        sb.append("ON")
                .append(' ');
        // Each key becomes an equality between target and source, and the conditions are joined
        // with AND on separate lines inside parentheses; keys [a, b] give "(\ntarget.a =
        // source.a\nAND\ntarget.b = source.b\n)".
        sb.append(uniqueKeys.stream()
                .map(k -> {
                    String quoted = quoter.quoteIdentifierIfNotQuoted(k);
                    return targetRef + "." + quoted + " = " + sourceRef + '.' + quoted;
                })
                .collect(Collectors.joining("\nAND\n", "(\n", "\n)")));
        sb.append('\n');
    }

    /**
     * When no change-tracking columns were given, nothing is written, so every matched row is
     * updated; otherwise the update is limited to rows where one of those columns differs.
     */
    protected void appendWhenMatchedAnd(StringBuilder sb) {
        if (!updateOnChangesIn.isEmpty()) {
            sb
                    .append("AND")
                    .append(' ')
                    .append('(')
                    .append('\n');
            appendUpdateOnChangesIn(sb);
            sb
                    .append('\n')
                    .append(')')
                    .append('\n');
        }
    }

    /**
     * Empty hook that runs after the SET list; subclasses can append text there.
     */
    protected void appendWhenMatchedWhere(StringBuilder sb) {
    }

    /**
     * Joins one inequality per column with OR, e.g. [x, y] gives "target.x != source.x OR target.y
     * != source.y".
     */
    protected void appendUpdateOnChangesIn(StringBuilder sb) {
        sb.append(updateOnChangesIn.stream()
                .map(c -> {
                    String quoted = quoter.quoteIdentifierIfNotQuoted(c);
                    return targetRef + '.' + quoted + " != " + sourceRef + '.' + quoted;
                })
                .collect(Collectors.joining(" OR "))
        );
    }

    private void appendWhenMatched(StringBuilder sb) {
        sb
                .append("WHEN")
                .append(' ')
                .append("MATCHED")
                .append('\n');
        appendWhenMatchedAnd(sb);
        sb.append("THEN")
                .append(' ')
                .append("UPDATE")
                .append(' ')
                .append("SET");

        // Key columns are left out of the SET list because they are already equal under the ON
        // condition, and each remaining column takes the source value, one per line.
        sb.append(columnNames.stream()
                .filter(this::isNotUniqueKey)
                .map(c -> {
                    String quoted = quoter.quoteIdentifierIfNotQuoted(c);
                    return quoted + " = " + sourceRef + '.' + quoted;
                })
                .collect(Collectors.joining(",\n", "\n", "\n")));

        appendWhenMatchedWhere(sb);
    }

    private void appendWhenNotMatched(StringBuilder sb) {
        sb.append("WHEN")
                .append(' ')
                .append("NOT")
                .append(' ')
                .append("MATCHED")
                .append('\n');
        sb.append("THEN")
                .append(' ')
                .append("INSERT")
                .append('\n');
        // The same joiner renders both the quoted column list and the VALUES list in parentheses,
        // so the two lists have the same columns in the same order.
        Collector<CharSequence, ?, String> joiner =
                Collectors.joining(", ", String.valueOf('('), String.valueOf(')'));
        sb.append(columnNames.stream()
                        .map(quoter::quoteIdentifierIfNotQuoted)
                        .collect(joiner))
                .append('\n');
        sb.append("VALUES")
                .append('\n');
        sb.append(columnNames.stream()
                .map(c -> sourceRef + '.' + quoter.quoteIdentifierIfNotQuoted(c))
                .collect(joiner));
    }

    /**
     * Compares names after normalizing them, so a column spelled differently from a key but naming
     * the same column still counts as a key.
     */
    private boolean isNotUniqueKey(String columnName) {
        return uniqueKeys.stream().noneMatch(uq -> isTheSameColumn(columnName, uq));
    }

    private boolean isTheSameColumn(String column1, String column2) {
        return getNormalizedColumnName(column1).equals(getNormalizedColumnName(column2));
    }

    /**
     * Strips any quotes first, then picks the quoter's quoted case rule if the bare name would
     * need quoting and its plain case rule otherwise; e.g. under a case-insensitive rule "Id" and
     * "ID" both become "ID".
     */
    private String getNormalizedColumnName(String columnName) {
        final String unquotedName = quoter.unquoteIdentifierIfQuoted(columnName);
        return quoter.isIdentifierNeedsQuoting(unquotedName)
                ? getNormalizedColumnName(unquotedName, quoter.getQuotedCaseSensitivity())
                : getNormalizedColumnName(unquotedName, quoter.getCaseSensitivity());
    }

    /**
     * Uppercasing uses Locale.ENGLISH so the result does not depend on the default locale's case
     * mapping.
     */
    private String getNormalizedColumnName(String unquotedName, CaseSensitivity caseSensitivity) {
        return caseSensitivity == CaseSensitivity.CASE_SENSITIVE
                ? unquotedName
                : unquotedName.toUpperCase(Locale.ENGLISH);
    }
}
