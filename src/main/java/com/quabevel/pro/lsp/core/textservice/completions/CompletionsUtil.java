/*
 * Static helpers and constants shared by the completion code: building plain or empty completion
 * lists, optionally capping streams, composing category-prefixed sort texts, and deriving the
 * keyword set for a SQL dialect. getKeywords turns each one-word keyword from the provider into
 * its usual phrase through fixKeyword, so "GROUP" is offered as "GROUP BY". KW_TRIGGER lists the
 * phrases whose completion items reopen the suggestion list.
 */
package com.quabevel.pro.lsp.core.textservice.completions;

import com.quabevel.pro.platform.commonapi.sql.parsing.SqlKeywordProvider;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.lsp4j.Command;
import org.eclipse.lsp4j.CompletionItem;
import org.eclipse.lsp4j.CompletionList;
import org.eclipse.lsp4j.Position;

public final class CompletionsUtil {
    public static final char DOT = '.';

    public enum ObjectType {
        CATALOG,
        DB
    }

    private CompletionsUtil() {}

    public static final Command TRIGGER_SUGGEST = new Command("Trigger Suggest", "editor.action.triggerSuggest");

    /**
     * Per-category cap used when completion is invoked with no word typed.
     */
    public static final long SIZE_PER_TYPE_EMPTY = 25;

    /**
     * Category sort text, a space, then the item text, so items group by category first and sort
     * alphabetically within it.
     */
    public static String getSortTextWithCategory(CompletionCategory category, String text) {
        return String.format("%s %s", category.getSortText(), text);
    }

    public static Position getPrevPosition(Position pos) {
        // Moves two columns left on the same line without clamping, so a character below 2 gives a
        // negative column.
        return new Position(pos.getLine(), pos.getCharacter() - 2);
    }

    public static CompletionList emptyCompletions() {
        return completions(Collections.emptyList());
    }

    public static CompletionList completions(List<CompletionItem> items) {
        // Lists built here are always marked complete.
        return new CompletionList(false, items);
    }

    public static <T> Stream<T> maybeLimitStream(Long limit, Stream<T> items) {
        return limit != null ? items.limit(limit) : items;
    }

    private static final String CALL = "CALL";
    private static final String SELECT = "SELECT";
    private static final String FROM = "FROM";
    private static final String JOIN = "JOIN";
    private static final String INNER_JOIN = "INNER JOIN";
    private static final String OUTER_JOIN = "OUTER JOIN";
    private static final String FULL_OUTER_JOIN = "FULL OUTER JOIN";
    private static final String LEFT_JOIN = "LEFT JOIN";
    private static final String RIGHT_JOIN = "RIGHT JOIN";
    private static final String CROSS_JOIN = "CROSS JOIN";
    private static final String ON = "ON";
    private static final String WHERE = "WHERE";
    private static final String GROUP_BY = "GROUP BY";
    private static final String HAVING = "HAVING";
    private static final String ORDER_BY = "ORDER BY";
    private static final String UPDATE = "UPDATE";
    private static final String INSERT_INTO = "INSERT INTO";
    private static final String DELETE_FROM = "DELETE FROM";

    private static final String GROUP = "GROUP";
    private static final String ORDER = "ORDER";
    private static final String INNER = "INNER";
    private static final String OUTER = "OUTER";
    private static final String FULL = "FULL";
    private static final String LEFT = "LEFT";
    private static final String RIGHT = "RIGHT";
    private static final String CROSS = "CROSS";
    private static final String INSERT = "INSERT";
    private static final String DELETE = "DELETE";

    /**
     * Phrases completed with the trigger-suggest command; getKeywords keeps them even when the
     * provider also lists them as built-in functions.
     */
    public static final Set<String> KW_TRIGGER = Set.of(
        CALL,
        SELECT,
        FROM,
        JOIN, INNER_JOIN, OUTER_JOIN, FULL_OUTER_JOIN, LEFT_JOIN, RIGHT_JOIN, CROSS_JOIN,
        ON,
        WHERE,
        GROUP_BY,
        HAVING,
        ORDER_BY,
        UPDATE,
        INSERT_INTO,
        DELETE_FROM
    );

    /**
     * Exact, case-sensitive match: "GROUP" becomes "GROUP BY", while "group" or any unlisted
     * keyword passes through unchanged.
     */
    private static String fixKeyword(String keyword) {
        return switch (keyword) {
            case GROUP -> GROUP_BY;
            case ORDER -> ORDER_BY;
            case INNER -> INNER_JOIN;
            case OUTER -> OUTER_JOIN;
            case FULL -> FULL_OUTER_JOIN;
            case LEFT -> LEFT_JOIN;
            case RIGHT -> RIGHT_JOIN;
            case CROSS -> CROSS_JOIN;
            case INSERT -> INSERT_INTO;
            case DELETE -> DELETE_FROM;
            default -> keyword;
        };
    }

    public static Set<String> getKeywords(SqlKeywordProvider keywordProvider) {
        // Reserved and unreserved keywords are merged, mapped to phrases, stripped of names that
        // are also built-in functions unless they are KW_TRIGGER phrases, and collected into a
        // TreeSet that removes duplicates and sorts case-sensitively, so "ORDER" and "ORDER BY"
        // yield one entry.
        return Stream.concat(keywordProvider.getReservedKeywords().stream(), keywordProvider.getUnReservedKeywords().stream())
            .map(CompletionsUtil::fixKeyword)
            .filter(k -> !keywordProvider.getBuiltinFunctions().contains(k) || CompletionsUtil.KW_TRIGGER.contains(k))
            .collect(Collectors.toCollection(TreeSet::new));
    }
}
