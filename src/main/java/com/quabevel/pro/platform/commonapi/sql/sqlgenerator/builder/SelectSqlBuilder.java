/*
 * Static helpers append SQL fragments to a shared StringBuilder, and a few generators chain them
 * into whole SELECT statements, including the duplicate-row query body. Each clause starts with
 * its own newline and indents columns by four spaces, so fragments can be appended one after
 * another without separators. The one-letter alias from getAlias prefixes columns and follows the
 * table in FROM. WHERE text is not written here: callers pass a consumer that receives a
 * SqlGeneratorContext built from the alias, the kind and the same builder.
 */
package com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder;

import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlGeneratorContext;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.annotation.Nullable;

@SuppressWarnings({"PMD.ExcessivePublicCount", "PMD.UnnecessaryFullyQualifiedName", "PMD.AvoidReassigningParameters"})
public final class SelectSqlBuilder {

    // Threshold for HAVING COUNT(*) > 1, so only groups of two or more identical rows remain.
    private static final String ONE = "1";
    // Names the COUNT(*) select item, which is what lets ORDER BY refer to the count by this name.
    private static final String COUNT_ALIAS = "cnt";

    private SelectSqlBuilder() {
    }

    public static String generateSelectAll(String rootPath) {
        return generate(rootPath, SqlKind.SELECT_TO_EXECUTE, null, null, true);
    }

    public static String generateSelectAllWithoutSemicolon(String rootPath) {
        return generate(rootPath, SqlKind.SELECT_TO_EXECUTE, null, null, false);
    }

    /**
     * Constructs select script from scratch.
     * Example: SELECT * FROM rootPath.
     * For column select logic pass columnSupplier.
     *
     * @param rootPath       - source object full path
     * @param kind           - actual sql operator kind.
     * @param columnSupplier - function for constructing column names
     * @return select script
     */
    public static String generate(String rootPath,
                                  SqlKind kind,
                                  Function<SqlKind, List<String>> columnSupplier) {
        return generate(rootPath, kind, columnSupplier, null, true);
    }

    public static String generate(String rootPath,
                                  SqlKind kind,
                                  Function<SqlKind, List<String>> columnSupplier,
                                  Consumer<SqlGeneratorContext> whereSupplier) {
        return generate(rootPath, kind, columnSupplier, whereSupplier, true);
    }

    // Shared path for the public generators; with addSemicolon false the same text is returned
    // without the trailing ';'. Example: "team.role" with no columns gives "SELECT\n
    // r.*\nFROM\n    team.role r;".
    private static String generate(String rootPath,
                                   SqlKind kind,
                                   @Nullable Function<SqlKind, List<String>> columnSupplier,
                                   @Nullable Consumer<SqlGeneratorContext> whereSupplier,
                                   boolean addSemicolon) {
        StringBuilder sb = new StringBuilder();
        Character alias = getAlias(rootPath);

        appendSelect(sb);

        // A null supplier and an empty result both fall through to alias.*; otherwise the supplier
        // is called once with the given kind.
        List<String> children = columnSupplier == null ? List.of() : columnSupplier.apply(kind);
        if (children.isEmpty()) {
            appendAll(sb, alias);
        } else {
            appendChildren(sb, children, alias);
        }
        appendFrom(sb, rootPath, alias);

        // The where consumer runs after FROM, so whatever it writes into the shared builder
        // follows the table alias; without one, no WHERE is added.
        Optional.ofNullable(whereSupplier).ifPresent(ws -> ws.accept(new SqlGeneratorContext(alias, kind, sb)));
        if (addSemicolon) {
            finish(sb);
        }
        return sb.toString();
    }

    public static void appendAll(StringBuilder sb, Character alias) {
        appendAll(sb, alias, "");
    }

    public static void appendAll(StringBuilder sb, Character alias, String indent) {
        appendChildren(sb, List.of("*"), alias, indent);
    }

    public static void appendLimit(StringBuilder sb) {
        // The row cap is fixed at 100. Neither cap method appends a semicolon, so callers call
        // finish afterwards.
        sb.append("\n").append("LIMIT").append(' ').append(100);
    }

    public static void appendFetchFirst(StringBuilder sb) {
        sb.append("\n").append("FETCH FIRST ").append(100).append(" ROW ONLY");
    }

    public static void appendSelect(StringBuilder sb) {
        // No trailing space, because each column line that follows begins with its own newline and
        // indent.
        sb.append("SELECT");
    }

    public static void appendDistinct(StringBuilder sb) {
        // The leading space makes it read "SELECT DISTINCT" when called right after appendSelect.
        sb.append(' ').append("DISTINCT");
    }

    public static StringBuilder prefixWithAlias(StringBuilder sb, Character alias) {
        if (alias != null) {
            sb.append(alias).append('.');
        }
        return sb;
    }

    public static StringBuilder suffixWithAlias(StringBuilder sb, Character alias) {
        if (alias != null) {
            sb.append(' ').append(alias);
        }
        return sb;
    }

    static void appendColumn(StringBuilder sb, String field, boolean first, Character alias) {
        appendColumn(sb, field, first, alias, "");
    }

    static void appendColumn(StringBuilder sb, String field, boolean first, Character alias, String indent) {
        // Each column goes on its own line: a newline, four spaces, then any extra indent. Every
        // line but the first starts with ", ", e.g. "\n    r.a\n    , r.b".
        sb.append("\n").append("    ").append(indent);
        if (!first) {
            sb.append(',').append(' ');
        }
        prefixWithAlias(sb, alias);
        sb.append(field);
    }

    public static void appendFrom(StringBuilder sb, String rootPath) {
        appendFrom(sb, rootPath, null);
    }

    public static void appendFrom(StringBuilder sb, String rootPath, Character alias) {
        appendFrom(sb, rootPath, alias, "");
    }

    // The indent prefixes both the FROM keyword and the table line, which gets four more spaces;
    // any alias follows the table after one space.
    public static void appendFrom(StringBuilder sb, String rootPath, Character alias, String indent) {
        sb.append("\n");
        sb.append(indent);
        sb.append("FROM");
        sb.append("\n");
        sb.append(indent);
        sb.append("    ");
        sb.append(rootPath);
        suffixWithAlias(sb, alias);
    }

    static void appendDuplicateCheckOrderBy(StringBuilder sb) {
        sb.append("\n").append("ORDER BY").append("\n").append("    ").append(COUNT_ALIAS).append(
                ' ').append("DESC");
    }

    static void appendDuplicateCheckHaving(StringBuilder sb) {
        sb.append("\n")
                .append("HAVING")
                .append("\n")
                .append("    ")
                .append("COUNT(*)")
                .append(' ')
                .append(">")
                .append(' ')
                .append(ONE);
    }

    public static void appendGroupBy(StringBuilder sb) {
        sb.append("\n").append("GROUP BY");
    }

    public static void finish(StringBuilder sb) {
        sb.append(';');
    }

    /**
     * Takes the first letter of the last path segment as alias, or {@code t} if it is not a letter.
     */
    public static Character getAlias(String rootPath) {
        // With no dot, lastIndexOf gives -1 and the first character is used. For "team.role",
        // index 5 gives 'r'; for "db.1tab", '1' is not a letter, so 't' is returned. An empty
        // path, or one ending in '.', makes charAt throw StringIndexOutOfBoundsException.
        char alias = rootPath.charAt(rootPath.lastIndexOf('.') + 1);
        if (!Character.isAlphabetic(alias)) {
            return 't';
        }
        return Character.toLowerCase(alias);
    }

    /* Duplicate Data SQL */

    /**
     * Constructs query body for duplicate data identification.
     * <p>
     * Sample:
     * <pre>
     * {@code
     * SELECT r.member_id, r.role_name, COUNT(*) cnt
     * FROM team.role r
     * WHERE r.member_id = 4000
     * GROUP BY r.member_id, r.role_name
     * HAVING COUNT(*) > 1
     * ORDER BY cnt DESC}
     * </pre>
     *
     * @param rootPath       - source table full path
     * @param sqlKind        - actual sql operator kind.
     * @param columnSupplier - function for constructing column names.
     * @param whereSupplier  - consumer that adds where select logic.
     * @param sb             - string builder to construct the script body
     */
    public static void appendFindDuplicatesScriptBody(String rootPath,
                                                      SqlKind sqlKind,
                                                      Function<SqlKind, List<String>> columnSupplier,
                                                      Consumer<SqlGeneratorContext> whereSupplier,
                                                      StringBuilder sb) {
        Character alias = getAlias(rootPath);

        // columnSupplier must be non-null here and is called twice: with sqlKind for the select
        // list and with GROUP_BY for the grouping list. The two calls may return different forms.
        appendChildren(sb, columnSupplier.apply(sqlKind), alias);
        // The count column always takes a leading comma, since appendChildren writes at least one
        // line (alias.* when the list is empty).
        sb.append("\n").append("    ").append(',').append(' ').append("COUNT(*)").append(' ').append(
                COUNT_ALIAS);
        appendFrom(sb, rootPath, alias);
        // WHERE has to sit between FROM and GROUP BY, so the optional consumer runs at this point.
        Optional.ofNullable(whereSupplier).ifPresent(ws -> ws.accept(new SqlGeneratorContext(alias, sqlKind, sb)));
        appendGroupBy(sb);
        appendChildren(sb, columnSupplier.apply(SqlKind.GROUP_BY), alias);
        appendDuplicateCheckHaving(sb);
        appendDuplicateCheckOrderBy(sb);
    }

    public static void appendChildren(StringBuilder sb, List<String> children) {
        appendChildren(sb, children, null);
    }

    public static void appendChildren(StringBuilder sb, List<String> children, Character alias) {
        appendChildren(sb, children, alias, "");
    }

    public static void appendChildren(StringBuilder sb, List<String> children, Character alias, String indent) {
        // An empty list writes alias.* in the same layout as a single first column.
        if (children.isEmpty()) {
            sb.append("\n    ").append(indent);
            prefixWithAlias(sb, alias);
            sb.append("*");
        } else {
            for (int i = 0; i < children.size(); i++) {
                appendColumn(sb, children.get(i), i == 0, alias, indent);
            }
        }
    }

    public static void appendWhere(StringBuilder sb) {
        // Ends with a newline and four spaces, so the caller's condition text follows indented on
        // its own line.
        sb.append("\n");
        sb.append("WHERE");
        sb.append("\n");
        sb.append("    ");
    }
}
