/*
 * Renders a parsed SQL-like syntax tree back to text as a list of lines, choosing per node type
 * whether a node's lines get an extra tab and whether they are merged onto one line. The entry
 * method print(CslNode, boolean) starts the type dispatch in print(int, CslNode). That dispatch
 * either emits a token's text directly or hands the node to the generic child loop, the select and
 * join printers or the source-file printer, each of which recurses back into the dispatch for
 * every child. Children's line lists flow back up and are glued, compacted or tabbed against
 * config.getMaxWidth() at the running column startAt. The final lines are joined with newlines.
 */
package com.cynerix.treesitter.lab.format;

import com.cynerix.treesitter.TreeSitterException;
import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.csl.CslUtils;
import com.google.common.collect.ImmutableSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CslPrinter {
    private static final Logger log = LoggerFactory.getLogger(CslPrinter.class);
    /**
     * Controls merging of a node's lines: NO keeps them as built; STRICT compacts them into one
     * line when nothing blocked it and the result fits the max width; BAG does the same and also
     * tries to glue each child after the first onto the previous line; ALWAYS compacts with no
     * width check.
     */
    public enum Joining {
        NO, STRICT, BAG, ALWAYS
    }
    /**
     * Chooses which of a node's lines get one extra tab when they are not joined. NO adds none. A
     * null tabbing still lets a bracket pair among the children set a tab range.
     */
    public enum Tabbing {
        NO, ALL, EXCEPT_FIRST, EXCEPT_FIRST_AND_LAST
    }
    /**
     * Tokens that attach to the preceding text with no space, so a then , prints a, and not a ,.
     */
    private static final Set<String> NO_SPACE_BEFORE = ImmutableSet.of(".", ",", ";", ")", "::");
    /**
     * custom_type text is compared with these after upper-casing; a match is printed upper-cased,
     * anything else keeps its source spelling.
     */
    private static final Set<String> KNOWN_TYPES = ImmutableSet.of(
            "TIMESTAMP", "TIMESTAMP_LTZ", "TIMESTAMP_NTZ", "TIMESTAMP_TZ"
    );
    /**
     * Compared with the upper-cased child types of a binary_expression, so kw_and or kw_or
     * children match.
     */
    private static final Set<String> LOGIC_NEW_LINE = ImmutableSet.of("KW_AND", "KW_OR");
    /**
     * Builds a growable ArrayList rather than a fixed-size list, because callers later add, set
     * and remove elements on the returned lines.
     */
    @SafeVarargs
    public static <T> List<T> al(T... tt) {
        List<T> result = new ArrayList<>();
        Collections.addAll(result, tt);
        return result;
    }

    /**
     * A -- comment runs to the end of its line, so text appended after it would become comment
     * text; the joining helpers use this check to avoid extending such lines.
     */
    public static boolean isComment(String s) {
        return s.startsWith("--");
    }
    /**
     * Text that every node's getText reads from and that the final output is checked against.
     */
    private final String src;
    /**
     * Supplies the tab string, the max line width and the per-clause always-new-line switches.
     */
    private final AutoFormatConfig config;

    /**
     * Appends suffix to the last line, but starts a new line when the list is empty or the last
     * line is a -- comment, so the suffix never lands inside the comment.
     */
    public static void appendIfNotComment(List<String> ss, String suffix) {
        if (ss.isEmpty() || isComment(ss.get(ss.size() - 1))) {
            ss.add(suffix);
        } else appendLastString(ss, suffix);
    }
    /**
     * Concatenates suffix onto the last line with no space; an empty list just receives suffix as
     * its first line.
     */
    public static void appendLastString(List<String> ss, String suffix) {
        if (ss.isEmpty()) {
            ss.add(suffix);
        } else {
            int at = ss.size() - 1;
            ss.set(at, ss.get(at) + suffix);
        }
    }

    public CslPrinter(String src, AutoFormatConfig config) {
        this.src = src;
        this.config = config;
    }
    /**
     * Keeps the lines before from and merges the rest into one line, e.g. [SELECT, a, b] with from
     * 1 gives [SELECT, a b].
     */
    private static List<String> compact(List<String> lines, int from) {
        List<String> result = lines.subList(0, from);
        result.addAll(compact(lines.subList(from, lines.size())));
        return result;
    }

    /**
     * Merges lines into one, inserting a space only where needSpace allows, e.g. [f(, x, )] gives
     * f(x); an empty list gives one empty line.
     */
    private static List<String> compact(List<String> lines) {
        StringBuilder result = new StringBuilder();
        String prev = null;
        for (int i = 0; i < lines.size(); i++) {
            String l = lines.get(i);
            if (i > 0 && needSpace(prev, l)) {
                result.append(" ");
            }
            result.append(l);
            prev = l;
        }
        return al(result.toString());
    }

    private static int getPossibleLength(int startAt, List<String> lines) {
        return getPossibleLength(startAt, lines, 0);
    }
    /**
     * Predicts the end column of compacting lines from index from when starting at column startAt,
     * counting the same spaces compact inserts. A -- comment anywhere yields Integer.MAX_VALUE so
     * no width check passes. Example: startAt 4 and [a, (, b, )] gives 4+1+1+1+1+1 = 9, the end of
     * a (b).
     */
    private static int getPossibleLength(int startAt, List<String> lines, int from) {
        int commonLength = startAt;
        String prev = null;
        for (int i = from; i < lines.size(); i++) {
            String l = lines.get(i);
            if (isComment(l)) {
                return Integer.MAX_VALUE;
            }
            commonLength += l.length();
            if (prev != null && needSpace(prev, l)) {
                commonLength++;
            }
            prev = l;
        }
        return commonLength;
    }

    /**
     * A space separates a and b unless a ends in (, :: or . or b is in NO_SPACE_BEFORE, so x, ::,
     * INT prints x::INT.
     */
    private static boolean needSpace(String a, String b) {
        return needSpaceAfter(a) && !NO_SPACE_BEFORE.contains(b);
    }

    private static boolean needSpaceAfter(String value) {
        return !value.endsWith("(") && !value.endsWith("::") && !value.endsWith(".");
    }

    /**
     * Lays the tree out from column 0, joins the lines with newlines and returns whatever
     * CslUtils.validateNonWhiteSpaces gives back for the source, the output and the flag.
     */
    public String print(CslNode node, boolean throwIfWhitespaceAssert) {
        String result = printImpl(0, node);
        return CslUtils.validateNonWhiteSpaces(
                src, result, throwIfWhitespaceAssert
        );
    }

    /**
     * Same layout as print(CslNode, boolean) but starting at column startAt and without the
     * validation call.
     */
    public String printImpl(int startAt, CslNode node) {
        return String.join(
                "\n",
                print(startAt, node)
        );
    }

    /**
     * Static, so shared by every printer; when it is non-null, print(int, CslNode) records each
     * visited node type in it, and null turns recording off.
     */
    protected static Set<String> testSeenNodes = null;


    /**
     * Node types printed as their source text upper-cased; this check runs before every other
     * rule.
     */
    protected static final Set<String> BINARY_OPERATORS = Set.of(
            "*", "/", "+", "-", "<", ">", "<>", "!=", "<=", ">=", "AND", "OR"
    );

    /**
     * Node types copied verbatim from the source without visiting their children.
     */
    protected static final Set<String> AS_IS = Set.of(
            // tokens
            "comment", "simple_identifier", "dotted_prefix", "csl_Identifier", "csl_StringLiteral",
            "cslSrcMarker", "cslForMarker",
            "cslBeginMarker", "cslEndMarker", "ERROR", "unquoted_identifier",
            "language", "do",
            // syntax tokens
            ":", ".", ",", ";", "(", ")", "{{", "}}", "=", "escape_character"
    );
    // nodes joined into one line when they fit, without extra tabs
    protected static final  Set<String> KNOWN_STRICT_NOTAB = Set.of(
            "object_identifier", "set_operation", "query_statement", "list_expression",
            "csl_ArgumentsList", "csl_Argument", "csl_Expr", "from_item",
            "from_item_join_parens", "window_specification", "function_call_expression",
            "group_by_expression", "join_condition", "join_match_condition", "join_type",
            "join_operator"
    );
    /**
     * Joined into one line when they fit; otherwise lines are tabbed from the first on, unless a
     * bracket among the children narrows the range.
     */
    protected static final  Set<String> KNOWN_STRICT_TAB = Set.of(
            "as_alias", "csl_inject_SimpleExpr", "subquery_expression", "view_column_list",
            "option_clause",
            "create_index_statement_with", "create_index_statement_include",
            "decimal_type", "numeric_type", "procedure_parameters", "function_call",
            "within_group_clause", "insert_statement_row", "date_function_extract"
    );
    /**
     * Like KNOWN_STRICT_TAB, but startAt grows by the tab length first, so width checks for the
     * node and its children start one indent deeper.
     */
    protected static final Set<String> KNOWN_STRICT_TAB2 = Set.of(
            "create_table_parameters", "csl_CallExpr", "from_clause"
    );

    /**
     * Laid out with Joining.BAG and no extra tabs: each child after the first is glued onto the
     * previous line while the pair fits.
     */
    protected static final  Set<String> KNOWN_BAG = Set.of(
            "csl_Qualident", "csl_BlockForLoop_Expr", "asterisk_expression", "select_all_rename",
            "type", "aliased", "timestamp_type", "select_expr_header", "from_item_table",
            "set_operator",
            "create_table_statement",
            "create_procedure_statement_header", "create_apache_spark_stored_procedure_header",
            "create_apache_spark_stored_procedure_body", "create_google_sql_stored_procedure_header",
            "create_procedure_as_definition", "create_procedure_statement_body", "create_procedure_statement_language",
            "procedure_parameter", "with_connection_clause", "code_language",
            "select_list_element", "unnest_body", "primary_key_spec", "option_item",
            "partition_by", "window_frame", "rows_range", "window_frame_between",
            "partition_expression", "over_order_by_frame_clause", "over_order_by_item",
            "select_top_clause", "between_expression", "between_from", "between_to",
            "select_all_except", "select_all_replace", "select_all_exclude", "constraint_definition",
            "foreign_key_spec", "foreign_reference",  "unnest_withoffset",
            "order_by_item", "cluster_by",
            "insert_statement_header", "expression_list",  "column_definition",
            "column_schema", "create_table_parameter",
            "create_index_statement_header", "create_index_statement_entry", "create_index_statement_body",
            "create_index_statement_with_parameter", "create_index_statement_tablespace", "create_index_statement_where",
            "not_enforced_clause", "column_constraint",
            "unary_prior_expression", "colon_cast_expression", "interval_literal", "like_ilike",
            "escape", "is_expression", "datetime_part"
    );

    /**
     * Bag layout one indent deeper, with every line except the first tabbed when the node stays on
     * several lines.
     */
    protected static final  Set<String> KNOWN_BAG_TAB_1 = Set.of(
            "create_view_statement",
            "casewhen", "caseelse",
            "objects", "like_expression",
            "queriable_expression"
    );

    /**
     * Chooses a layout by node type. The checks run in order and the first match wins:
     * interval_literal is in KNOWN_BAG, so it is laid out as a bag before the _literal suffix rule
     * could copy it verbatim. Branches passing startAt plus the tab length make children measure
     * their width one indent deeper. Returns null for a type no rule covers; the looping callers
     * then use that node's raw source text.
     */
    public List<String> print(int startAt, CslNode node) {
        if (node == null) throw new TreeSitterException("Should never reach here");
        if (testSeenNodes != null) {
            testSeenNodes.add(node.getType());
        }
        if (BINARY_OPERATORS.contains(node.getType())) {
            return al(upperCase(node.getText(src)));
        }
        if (KNOWN_STRICT_TAB.contains(node.getType())) {
            return print(startAt, node, Tabbing.ALL, Joining.STRICT);
        }
        if (KNOWN_STRICT_TAB2.contains(node.getType())) {
            return print(startAt + config.getTab().length(), node, Tabbing.ALL, Joining.STRICT);
        }
        if (KNOWN_BAG.contains(node.getType())) {
            return print(startAt, node, Tabbing.NO, Joining.BAG);
        }
        if (KNOWN_BAG_TAB_1.contains(node.getType())) {
            return print(startAt + config.getTab().length(), node, Tabbing.EXCEPT_FIRST, Joining.BAG);
        }
        if (KNOWN_STRICT_NOTAB.contains(node.getType())) {
            return print(startAt, node, Tabbing.NO, Joining.STRICT);
        }
        if (AS_IS.contains(node.getType())) {
            return al(node.getText(src));
        }
        // Types prefixed kw_ are printed upper-cased from their source text, while kws_ types go
        // through the bag layout instead.
        if (node.getType().startsWith("kw_")) {
            return al(upperCase(node.getText(src)));
        }
        if (node.getType().startsWith("kws_")) {
            return print(startAt, node, Tabbing.NO, Joining.BAG);
        }
        if (node.getType().endsWith("_literal")) {
            return al(node.getText(src));
        }
        // Only the listed timestamp names are upper-cased, so timestamp_ltz becomes TIMESTAMP_LTZ
        // while any other custom type keeps its spelling.
        if ("custom_type".equals(node.getType())) {
            String result = node.getText(src);
            return KNOWN_TYPES.contains(upperCase(result)) ? al(upperCase(result)) : al(result);
        }
        // Never joined, and all lines get one extra tab; commas still attach to the previous line.
        if ("columns".equals(node.getType())) {
            return print(startAt + config.getTab().length(), node, Tabbing.ALL, Joining.NO);
        }
        if ("select_expr".equals(node.getType())) {
            return printSelectExpr(startAt, node);
        }
        if ("from_item_join".equals(node.getType())) {
            return printJoinExpr(startAt, node);
        }
        if ("insert_statement".equals(node.getType())) {
            return print(startAt + config.getTab().length(), node, Tabbing.NO,
                    !config.isInsertArgumentsAlwaysNewLine());
        }
        if ("insert_statement_values_clause".equals(node.getType())) {
            return print(startAt + config.getTab().length(), node, Tabbing.NO,
                    !config.isInsertArgumentsAlwaysNewLine());
        }
        if ("insert_statement_values".equals(node.getType())) {
            return print(startAt + config.getTab().length(), node, Tabbing.EXCEPT_FIRST,
                    !config.isInsertArgumentsAlwaysNewLine());
        }
        if ("group_by_clause".equals(node.getType())) {
            return print(startAt + config.getTab().length(), node, Tabbing.EXCEPT_FIRST,
                    !config.isGroupByArgumentsAlwaysNewLine());
        }
        if ("create_apache_spark_stored_procedure".equals(node.getType())) {
            return print(startAt + config.getTab().length(), node, Tabbing.EXCEPT_FIRST, Joining.NO);
        }
        if ("create_google_sql_stored_procedure".equals(node.getType())) {
            return print(startAt + config.getTab().length(), node, Tabbing.EXCEPT_FIRST, Joining.NO);
        }
        if ("create_procedure_statement".equals(node.getType())) {
            return print(startAt + config.getTab().length(), node, Tabbing.EXCEPT_FIRST, Joining.NO);
        }
        if ("begin_end_statement".equals(node.getType())) {
            return print(startAt + config.getTab().length(), node, Tabbing.EXCEPT_FIRST_AND_LAST, Joining.NO);
        }
        // A null tabbing adds tabs only between an opening and closing bracket found among the
        // children.
        if ("group_by_clause_body".equals(node.getType())) {
            return print(startAt + config.getTab().length(), node, null,
                    !config.isGroupByArgumentsAlwaysNewLine());
        }
        if ("group_by_expression_grouping_sets".equals(node.getType())) {
            return print(startAt + config.getTab().length(), node, null,
                    !config.isGroupByArgumentsAlwaysNewLine());
        }
        // ORDER BY under a within_group_clause parent always tries to join; elsewhere the
        // orderByArgumentsAlwaysNewLine setting decides.
        if ("order_by_clause".equals(node.getType())) {
            boolean isSelectOrderBy = !"within_group_clause".equals(node.getParent().getType());
            return print(startAt + config.getTab().length(), node, Tabbing.EXCEPT_FIRST,
                    !isSelectOrderBy || !config.isOrderByArgumentsAlwaysNewLine());
        }
        if ("over_order_by_clause".equals(node.getType())) {
            return print(startAt + config.getTab().length(), node, Tabbing.NO, Joining.BAG);
        }
        if ("order_by_clause_body".equals(node.getType())) {
            return print(startAt + config.getTab().length(), node, null,
                    !config.isOrderByArgumentsAlwaysNewLine());
        }
        if ("select_list".equals(node.getType())) {
            return print(startAt + config.getTab().length(), node, Tabbing.NO,
                    !config.isSelectArgumentsAlwaysNewLine());
        }
        // If any child is kw_and or kw_or and logicalAlwaysNewLine is set, the expression is never
        // joined; otherwise it joins when it fits.
        if ("binary_expression".equals(node.getType())) {
            boolean wordLogic = node.getAllChildren().stream()
                    .anyMatch(c -> LOGIC_NEW_LINE.contains(upperCase(c.getType())));
            return print(startAt, node, null,
                    wordLogic && config.isLogicalAlwaysNewLine() ? Joining.NO : Joining.STRICT);
        }
        // Only the child in the sql field is laid out, and its lines become this node's lines.
        if ("notCslSentence".equals(node.getType())) {
            return print(startAt, node.getField("sql"));
        }
        if ("casewhen_expression".equals(node.getType())) {
            return print(startAt + config.getTab().length(), node, Tabbing.EXCEPT_FIRST_AND_LAST,
                    !config.isCaseAlwaysNewLine());
        }
        if ("over_clause".equals(node.getType())) {
            return print(startAt + config.getTab().length(), node, Tabbing.EXCEPT_FIRST_AND_LAST, Joining.BAG);
        }
        if ("insert_statement_select".equals(node.getType())) {
            return print(startAt + config.getTab().length(), node, null, true);
        }
        // Always tries to join; when that fails, lines between the first and the last get one tab.
        if ("parenthesized_expression".equals(node.getType())) {
            return print(startAt + config.getTab().length(), node, Tabbing.EXCEPT_FIRST_AND_LAST, true);
        }
        if ("select_start_with_connect_by".equals(node.getType())) {
            return print(startAt, node, Tabbing.NO, !config.isSelectArgumentsAlwaysNewLine());
        }
        if ("select_start_with".equals(node.getType())) {
            return print(startAt, node, Tabbing.EXCEPT_FIRST, !config.isSelectArgumentsAlwaysNewLine());
        }
        if ("select_connect_by".equals(node.getType())) {
            return print(startAt, node, Tabbing.EXCEPT_FIRST, !config.isSelectArgumentsAlwaysNewLine());
        }
        if ("where_clause".equals(node.getType())) {
            return print(startAt + config.getTab().length(), node, Tabbing.EXCEPT_FIRST,
                    !config.isWhereArgumentsAlwaysNewLine());
        }
        if ("create_index_statement".equals(node.getType())) {
            return print(startAt + config.getTab().length(), node, Tabbing.EXCEPT_FIRST, Joining.STRICT);
        }
        if ("as_query".equals(node.getType())) {
            return print(startAt, node, Tabbing.NO, Joining.BAG);
        }
        if ("cte_entry".equals(node.getType())) {
            return print(startAt, node, Tabbing.EXCEPT_FIRST, Joining.BAG);
        }
        if ("recursive_query".equals(node.getType())) {
            return print(startAt, node, Tabbing.NO, Joining.STRICT);
        }
        // Lays the children out one per line, then rebuilds the list from the first line and tries
        // to glue the second line onto it; when that fits, the remaining lines follow unchanged.
        if ("with_clause".equals(node.getType())) {
            List<String> result = print(startAt, node, null, Joining.NO);
            List<String> result2 = al(result.get(0));
            tryClueStrings(startAt, result2, result.subList(1, result.size()));
            return result2;
        }
        if ("having_clause".equals(node.getType())) {
            return print(startAt + config.getTab().length(), node, Tabbing.EXCEPT_FIRST,
                    !config.isHavingByArgumentsAlwaysNewLine());
        }
        if ("qualify_clause".equals(node.getType())) {
            return print(startAt + config.getTab().length(), node, Tabbing.EXCEPT_FIRST,
                    !config.isHavingByArgumentsAlwaysNewLine());
        }
        if ("limit_clause".equals(node.getType())) {
            return print(startAt + config.getTab().length(), node, Tabbing.EXCEPT_FIRST,
                    !config.isLimitByArgumentsAlwaysNewLine());
        }
        if ("offset_clause".equals(node.getType())) {
            return print(startAt + config.getTab().length(), node, Tabbing.EXCEPT_FIRST,
                    !config.isLimitByArgumentsAlwaysNewLine());
        }
        if ("source_file".equals(node.getType())) {
            return printSourceFile(startAt, node);
        }
        // The body's text is not reproduced: it contributes one empty string, which the fallback
        // branches of the child loops skip because they add only non-empty single lines.
        if ("csl_CodeBlockBody".equals(node.getType())) {
            return al("");
        }
        // The header is always forced onto one line, with no width check.
        if ("csl_SrcBlock_header".equals(node.getType())) {
            return print(startAt + config.getTab().length(), node, Tabbing.NO, Joining.ALWAYS);
        }
        // addTabs then indents from the third line up to but not including the last, e.g. with 5
        // lines the lines at indices 2 and 3 get a tab.
        if ("csl_SrcBlock".equals(node.getType())) {
            List<String> lines = print(startAt + config.getTab().length(), node, Tabbing.NO, Joining.NO);
            return addTabs(lines, 2, 1);
        }
        log.info("Unknown node: " + node.getType());
        return null;
    }

    /**
     * Locale.ENGLISH keeps the result independent of the default locale; under a Turkish default,
     * for example, i would upper-case to a dotted capital I.
     */
    public static String upperCase(String result) {
        return result.toUpperCase(Locale.ENGLISH);
    }
    /**
     * Tabs lines whose index is at least from and below size minus to, so to counts the lines left
     * untouched at the end.
     */
    private List<String> addTabs(List<String> lines, int from, int to) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            result.add((i >= from && i < lines.size() - to) ? config.getTab() + lines.get(i) : lines.get(i));
        }
        return result;
    }
    /**
     * Tabs every line except those with an index in [notTabFrom, notTabTo); with 0 and 0 every
     * line is tabbed.
     */
    private List<String> addTabsExcept(List<String> lines, int notTabFrom, int notTabTo) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            result.add((i >= notTabFrom && i < notTabTo) ? lines.get(i) : config.getTab() + lines.get(i));
        }
        return result;
    }
    private List<String> addTabs2(List<String> lines, int from) {
        return addTabs2(lines, from, Integer.MAX_VALUE);
    }
    /**
     * Tabs lines in [from, to); a negative to counts back from the end, so from 1 and to -1 on 4
     * lines tabs indices 1 and 2, while a to of 0 tabs nothing.
     */
    private List<String> addTabs2(List<String> lines, int from, int to) {
        if (to < 0) {
            to = lines.size() + to;
        }
        List<String> result = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            String s = lines.get(i);
            result.add((i >= from && i < to) ? config.getTab() + s : s);
        }
        return result;
    }

    /**
     * true maps to STRICT and false to NO; callers pass the negation of an always-new-line
     * setting, so turning that setting on disables joining for the clause.
     */
    private List<String> print(int tabAt, CslNode node, Tabbing tabbing, boolean tryCompact) {
        return print(tabAt, node, tabbing, tryCompact ? Joining.STRICT : Joining.NO);
    }
    /**
     * Lays out each child in turn. It first tries the glue rules for the current parent and child
     * types, otherwise it appends the child's lines with bracket-aware placement. compactable is
     * cleared by unknown children, by multi-line children appended in the fallback branch, by
     * glues that leave more than two lines and by the from-clause setting. At the end the lines
     * are merged into one if the mode allows and they fit at column tabAt; otherwise the [tabFrom,
     * tabTo) range is tabbed when addTab is set.
     */
    public List<String> print(int tabAt, CslNode node, Tabbing tabbing, Joining joining) {
        boolean compactable = true;
        boolean addTab = tabbing != Tabbing.NO;

        List<String> result = new ArrayList<>();

        // The default range is empty (0 to 0), so nothing is tabbed unless the tabbing mode or a
        // bracket sets it.
        int tabFrom = 0, tabTo = 0;
        if (tabbing == Tabbing.ALL) {
            tabTo = Integer.MAX_VALUE;
        }
        if (tabbing == Tabbing.EXCEPT_FIRST) {
            tabFrom = 1;
            tabTo = Integer.MAX_VALUE;
        }
        if (tabbing == Tabbing.EXCEPT_FIRST_AND_LAST) {
            tabFrom = 1;
            // -1 is resolved by addTabs2 to all lines but the last.
            tabTo = -1;
        }
        // A from clause never tabs a range itself, because its from_item children are indented one
        // by one below; with fromArgumentsAlwaysNewLine set it also never joins.
        if (node.isType("from_clause")) {
            addTab = false;
            if (config.isFromArgumentsAlwaysNewLine()) {
                compactable = false;
            }
        }
        // A from_item_table tabs every line after the first, whatever tabbing was passed in.
        if (node.isType("from_item_table")) {
            tabFrom = 1;
            tabTo = Integer.MAX_VALUE;
            addTab = true;
            if (config.isFromArgumentsAlwaysNewLine()) {
                compactable = false;
            }
        }


        String childType = null;
        for (int i = 0; i < node.getAllChildren().size(); i++) {
            CslNode c = node.getAllChildren().get(i);
            // The previous child's type and field let the glue rules below look one step back.
            String prevChildType = childType;
            String thisField = node.getFieldName(i);
            String prevField = i == 0 ? null : node.getFieldName(i - 1);
            childType = c.getType();

            // Children are laid out at this node's tabAt; a child that needs more indentation adds
            // it in its own dispatch branch.
            List<String> childRes = print(tabAt, c);

            // Unknown child type: its source text is kept as one line and this node can no longer
            // be joined.
            if (childRes == null) {
                String childTxt = c.getText(src);
                result.add(childTxt);
                compactable = false;
            } else if ("view_column_list".equals(node.getType())
                    && "option_clause".equals(childType)
                    && tryClueStrings(tabAt, result, childRes)) {
                // glued to the previous line
            } else if (
                    joining == Joining.BAG && i > 0
                    && !"select_expr".equals(childType)
                    && !"option_clause".equals(childType)
                    && tryClueStrings(tabAt, result, childRes)
            ) {
                // Bag mode glues every child after the first onto the previous line when the pair
                // fits, except a select_expr or an option_clause. More than two lines after the
                // glue means the node is already broken up, so the final join is skipped.
                if (result.size() > 2) {
                    compactable = false;
                }
            } else if (
                    "insert_statement_header".equals(prevChildType)
                    && !childRes.isEmpty() && "(".equals(childRes.get(0))
                    && tryClueStrings(tabAt, result, childRes)
            ) {
                // An opening bracket following the insert header is glued onto the header line.
                if (result.size() > 2) {
                    compactable = false;
                }
            } else if (
                    "from_item".equals(childType)
                            && !"(".equals(prevChildType)
                            && i > 0
                            && (
                            !config.isFromArgumentsAlwaysNewLine()
                            || "(".equals(childRes.get(0))
                            )
                            && tryClueStrings(tabAt, result, childRes)
            ) {
                // A from_item that does not follow an opening bracket goes on the previous line
                // when it fits; with fromArgumentsAlwaysNewLine set, only items whose first line
                // is ( are glued.
                if (result.size() > 2) {
                    compactable = false;
                }
            } else if ("subquery_expression".equals(prevChildType)
                    && "as_alias".equals(childType)
                    && tryClueStrings(tabAt, result, childRes)) {
                // An alias following a subquery is glued onto the last line of the subquery.
                if (result.size() > 2) {
                    compactable = false;
                }
            } else {
                // A from_item kept on its own lines gets a tab on its first line only, and range
                // tabbing is switched off; this relies on childRes being a growable list.
                if ("from_clause".equals(node.getType())
                        && "from_item".equals(childType)) {
                    childRes.set(0, config.getTab() + childRes.get(0));
                    addTab = false;
                }
                // An alias here starts the tab range, so when the element breaks, the alias and
                // every line after it go one tab in.
                if ("select_list_element".equals(node.getType())
                        && "as_alias".equals(childType)) {
                    addTab = true;
                    tabFrom = result.size();
                    tabTo = Integer.MAX_VALUE;
                }
                // When the right operand is a subquery, the expression is never joined, and the
                // operator is glued onto the left operand's last line when it fits, skipping
                // normal placement.
                if ("binary_expression".equals(node.getType())) {
                    if ("operator".equals(thisField)) {
                        List<CslNode> right = node.getChildrenByFieldName("right");
                        if (!right.isEmpty()
                                && right.get(0).isType("subquery_expression")) {
                            compactable = false;
                            if (tryClueStrings(tabAt, result, childRes)) {
                                continue;
                            }
                         }
                    }
                    // The operand after the operator is glued onto the operator's line when it
                    // fits; if that operand spans several lines, the final join is blocked.
                    if ("operator".equals(prevField)) {
                        if (tryClueStrings(tabAt, result, childRes)) {
                            if (childRes.size() > 1) {
                                compactable = false;
                            }
                            continue;
                        }
                    }
                }

                // Multi-line children are copied line by line and keep the node from being joined.
                if (childRes.size() > 1) {
                    result.addAll(childRes);
                    compactable = false;
                } else {
                    String childTxt = childRes.get(0);

                    if (",".equals(childTxt)) {
                        appendIfNotComment(result, childTxt);
                    } else if ("(".equals(childTxt) || "{{".equals(childTxt)) {
                        appendIfNotComment(result, childTxt);
                        tabFrom = result.size();
                    } else if (")".equals(childTxt) || "}}".equals(childTxt)) {
                        result.add(childTxt);
                        tabTo = result.size() - 1;
                    } else if (childTxt.length() > 0){
                        result.add(childTxt);
                    }
                }
            }
        }

        // ALWAYS joins unconditionally; STRICT and BAG join only when compactable is still set and
        // the merged line would end within the max width at column tabAt.
        boolean doJoin = joining == Joining.ALWAYS || (
                compactable
                && joining != Joining.NO
                && getPossibleLength(tabAt, result) <= config.getMaxWidth()
        );

        if (doJoin) {
            result = compact(result);
        } else if (addTab) {
            // With exactly two lines, excluding the first and last would tab nothing, so the
            // second line is tabbed instead.
            if (tabbing == Tabbing.EXCEPT_FIRST_AND_LAST
                    && result.size() == 2
                    && tabTo == -1) {
                tabTo = Integer.MAX_VALUE;
            }
            result = addTabs2(result, tabFrom, tabTo);
        }
        return result;
    }



    /**
     * Lays out a select_expr so that the header and the select list may share one line and the
     * whole expression may collapse to one line. Once the select_list is laid out, exactly two
     * lines from compactFrom on (the header plus a one-line list) that fit are merged, e.g. SELECT
     * and a, b become SELECT a, b. Otherwise every line after the header is tabbed and the full
     * collapse is turned off.
     */
    private List<String> printSelectExpr(int tabAt, CslNode node) {
        if (!node.isType("select_expr")) throw new TreeSitterException("Should never reach here");

        boolean compactAll = true;
        List<String> result = new ArrayList<>();
        int tabFrom = 0;

        boolean compactLocal = false;
        int compactFrom = 0;
        for (int i = 0; i < node.getAllChildren().size(); i++) {
            CslNode c = node.getAllChildren().get(i);
            String childType = c.getType();
            List<String> childRes = print(tabAt , c);

            // Recorded before the header's own lines are added; compactFrom marks the header's
            // line and tabFrom the line after it, and a later multi-line child clears compactLocal
            // again.
            if ("select_expr_header".equals(childType)) {
                compactLocal = !config.isSelectArgumentsAlwaysNewLine();
                compactFrom = result.size();
                tabFrom = result.size() + 1;
            }

            if (childRes == null) {
                String childTxt = c.getText(src);
                result.add(childTxt);
                compactAll = false;
            } else if (childRes.size() > 1) {
                result.addAll(childRes);
                compactAll = false;
                compactLocal = false;
            } else {
                String childTxt = childRes.get(0);
                if (childTxt.length() > 0){
                    result.add(childTxt);
                }
            }

            if ("select_list".equals(childType)) {
                if (result.size() - compactFrom == 2
                        && compactLocal
                        && getPossibleLength(tabAt, result, compactFrom) <= config.getMaxWidth()) {
                    result = compact(result, compactFrom);
                } else {
                    result = addTabs2(result, tabFrom);
                    compactAll = false;
                }
            }
        }
        // The whole expression joins only if no child was unknown or multi-line and no select list
        // was left broken.
        if (compactAll && getPossibleLength(tabAt, result) <= config.getMaxWidth()) {
            result = compact(result);
        }
        return result;
    }

    /**
     * Lays out a from_item_join, gluing the child after the join operator onto the operator's line
     * when it fits. If joins may share a line and everything fits, the result is one line;
     * otherwise addTabsExcept tabs every line from tabExceptTo on, and tabExceptFrom stays 0.
     */
    private List<String> printJoinExpr(int tabAt, CslNode node) {
        if (!node.isType("from_item_join")) throw new TreeSitterException("Should never reach here");


        int tabExceptFrom = 0;
        int tabExceptTo = 0;
        boolean compact = !config.isJoinAlwaysNewLine();

        List<String> result = new ArrayList<>();
        String childType = null;
        for (int i = 0; i < node.getAllChildren().size(); i++) {
            String prevChildType = childType;
            CslNode c = node.getAllChildren().get(i);
            childType = c.getType();

            List<String> childRes = print(tabAt, c);

            if ("join_operator".equals(childType)) {
                // Lines up to the end of the join operator stay untabbed.
                tabExceptTo = result.size() + childRes.size();
            }

            // For a subquery item the bound is one below a plain append's count, which equals the
            // line count once its first line is glued onto the operator line, so all of the
            // subquery's lines stay untabbed.
            if ("from_item".equals(childType) && c.getAllChildren().get(0).isType("subquery_expression")) {
                tabExceptTo = result.size() + childRes.size() - 1;
            }

            if ("join_operator".equals(prevChildType)
                    && tryClueStrings(tabAt, result, childRes)) {
                // glued to the join operator line
            } else if (childRes == null) {
                result.add(c.getText(src));
                compact = false;
            } else if (childRes.size() > 1) {
                result.addAll(childRes);
                compact = false;
            } else {
                String childTxt = childRes.get(0);
                if (childTxt.length() > 0){
                    result.add(childTxt);
                }
            }
        }

        if (compact && getPossibleLength(tabAt, result) <= config.getMaxWidth()) {
            result = compact(result);
        } else {
            result = addTabsExcept(result, tabExceptFrom, tabExceptTo);
        }
        return result;
    }

    /**
     * Prints each top-level child, inserting a blank line before any child that follows a
     * query_statement, notCslSentence or csl_SrcBlock, and uses raw source text for unknown types.
     * A second pass moves each standalone ; line onto the end of the line before it, e.g. [SELECT
     * 1, ;] becomes [SELECT 1;].
     */
    private List<String> printSourceFile(int startAt, CslNode node) {
        List<String> r = new ArrayList<>();
        String prev = null;
        for (int i = 0; i < node.getAllChildren().size(); i++) {
            CslNode c = node.getAllChildren().get(i);
            String cur = c.getType();
            if ("query_statement".equals(prev)) {
                r.add("");
            } else if ("notCslSentence".equals(prev)) {
                r.add("");
            } else if ("csl_SrcBlock".equals(prev)) {
                r.add("");
            }
            List<String> formatted = print(startAt, c);
            if (formatted == null) {
                r.add(c.getText(src));
            } else {
                r.addAll(formatted);
            }
            prev = cur;
        }
        List<String> result = new ArrayList<>();
        for (int i = 0; i < r.size(); i++) {
            String s = r.get(i);
            // The line's trimmed text must be ; and the line itself must end in ;, so a line of
            // space then ; qualifies; the first line is never moved.
            if (s.endsWith(";") && ";".equals(s.trim()) && i > 0) {
                appendLastString(result, ";");
            } else {
                result.add(s);
            }
        }
        return result;
    }

    /**
     * Tries to put childRes's first line at the end of result's last line. If compacting the two
     * would end within the max width at column tabAt, the last line is replaced by the merged one,
     * the child's remaining lines are appended and true is returned. Otherwise result is left
     * unchanged and false is returned; a -- comment on either line always fails. result must be
     * non-empty.
     */
    private boolean tryClueStrings(int tabAt, List<String> result, List<String> childRes) {
        List<String> possible = new ArrayList<>();
        possible.add(result.get(result.size() - 1));
        possible.add(childRes.get(0));
        if (getPossibleLength(tabAt, possible) <= config.getMaxWidth()) {
            result.remove(result.size() - 1);
            result.addAll(compact(possible));
            result.addAll(
                    childRes.subList(1, childRes.size())
            );
            return true;
        } else {
            return false;
        }
    }
}
