/*
 * Turns a query into a SHOWPLAN_ALL batch, recovers the query from such a batch, and renders the
 * plan result set as indented text. compilePlanMessage picks the main-line columns once. appendRow
 * then writes each plan row as its statement text followed by up to three value lines: cumulative
 * cost, the remaining columns in result-set order, then defined values, output list and warnings.
 * Value lines are indented to sit under the node text after its "|--" marker, and null values are
 * left out.
 */
package com.quabevel.pro.ms.base.sqlscript;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderColumn;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Builds explain plan queries with SET SHOWPLAN_ALL ON and formats their result sets as plan text.
 */
public final class MsPlatformExplainPlanSqlUtils {
    public static final String PLAN_SQL_SET_ON = "SET SHOWPLAN_ALL ON";
    public static final String PLAN_SQL_SET_OFF = "SET SHOWPLAN_ALL OFF";

    private static final String COLUMN_TEXT = "StmtText";
    private static final String COLUMN_TYPE = "Type";
    private static final String COLUMN_CUMULATIVE_COST = "TotalSubtreeCost";
    private static final String COLUMN_DEFINED_VALUES = "DefinedValues";
    private static final String COLUMN_DEFINED_OUTPUT_LIST = "OutputList";
    private static final String COLUMN_DEFINED_WARNINGS = "Warnings";

    private static final String NODE_PREFIX = "|--";

    /**
     * Columns excluded from the main value line; some of them are shown on the first or last value line instead
     */
    private static final Set<String> COLUMNS_TO_IGNORE_IN_MAIN_VALUE_LINE = Set.of(
            "StmtId",
            "NodeId",
            "Parent",
            "PhysicalOp",
            "LogicalOp",
            "Argument",
            COLUMN_TEXT,
            COLUMN_TYPE,
            COLUMN_CUMULATIVE_COST,
            COLUMN_DEFINED_VALUES,
            COLUMN_DEFINED_OUTPUT_LIST,
            COLUMN_DEFINED_WARNINGS);

    // will be put in a separate line on the first position (after stmt text)
    private static final List<String> FIRST_LINE_COLUMNS = List.of(COLUMN_CUMULATIVE_COST);
    // will be put in a separate line on the last position
    private static final List<String> LAST_LINE_COLUMNS = List.of(
            COLUMN_DEFINED_VALUES,
            COLUMN_DEFINED_OUTPUT_LIST,
            COLUMN_DEFINED_WARNINGS);

    /**
     * Display labels for value names; getValueName shows any column missing here under its own
     * name.
     */
    private static final Map<String, String> COLUMN_NAMES = Map.of(
            "TotalSubtreeCost", "Cumulative cost",
            "EstimateRows", "Rows",
            "EstimateIO", "IO",
            "EstimateCPU", "CPU",
            "AvgRowSize", "Row size(bytes)",
            "Parallel", "Parallel",
            "EstimateExecutions", "Executions",
            COLUMN_DEFINED_VALUES, "Defined values",
            COLUMN_DEFINED_OUTPUT_LIST, "Output",
            COLUMN_DEFINED_WARNINGS, "Warnings");

    private MsPlatformExplainPlanSqlUtils() {
    }

    public static String getExplainPlanSqlToDisplay(String originalQuery) {
        // For example, "SELECT 1" becomes "SET SHOWPLAN_ALL ON;\nSELECT 1;\nSET SHOWPLAN_ALL
        // OFF;".
        return String.format("%s;\n%s;\n%s;", PLAN_SQL_SET_ON, originalQuery, PLAN_SQL_SET_OFF);
    }

    public static String getExplainPlanSqlOriginalQuery(String planQuery) {
        // Expects exactly the layout made by getExplainPlanSqlToDisplay: it cuts the fixed
        // 21-character prefix and everything from the OFF statement on. For the example above the
        // cut leaves "SELECT 1;\n", strip gives "SELECT 1;", and one trailing semicolon is
        // removed. Without the OFF statement, indexOf returns -1 and substring throws.
        var withoutSurroundingQueries = planQuery.substring((PLAN_SQL_SET_ON + ";\n").length(),
                planQuery.indexOf(PLAN_SQL_SET_OFF));
        return CommonStringUtils.removeEnding(withoutSurroundingQueries.strip(), ";");
    }

    public static String compilePlanMessage(ProviderResultSet resultSet) {
        // Computed once per result set, so every row uses the same main-line columns, in the
        // result set's column order.
        var mainValueLineColumnsToShow = resultSet.getColumns().stream()
                .filter(c -> !COLUMNS_TO_IGNORE_IN_MAIN_VALUE_LINE.contains(c.getName())).map(ProviderColumn::getName)
                .toList();

        var sb = new StringBuilder();
        resultSet.getData().stream().forEach(r -> appendRow(r, mainValueLineColumnsToShow, sb));

        return sb.toString();
    }

    private static void appendRow(
            ProviderResultSet.ProviderResultRow row,
            List<String> mainValueLineColumnsToShow,
            StringBuilder sb) {
        // A newline goes only between rows, so the message neither starts nor ends with an empty
        // line.
        if (sb.length() > 0) {
            sb.append("\n");
        }
        // The statement text is read as a String, and it also sets the indent of the value lines
        // below it.
        sb.append((String) row.getByName(COLUMN_TEXT));

        appendValues(row, FIRST_LINE_COLUMNS, sb);
        appendValues(row, mainValueLineColumnsToShow, sb);
        appendValues(row, LAST_LINE_COLUMNS, sb);
    }

    private static String getIndent(String text) {
        for (var i = 0; i < text.length(); i++) {
            if (text.charAt(i) != ' ') {
                // The indent is the leading spaces plus the width of a "|--" marker right after
                // them, so values line up with the operator name; for example, "   |--Sort" gives
                // 3 + 3 = 6 spaces. Empty or all-space text gets no indent.
                return " ".repeat(i + (text.substring(i).startsWith(NODE_PREFIX) ? NODE_PREFIX.length() : 0));
            }
        }
        return "";
    }

    private static void appendValues(ProviderResultSet.ProviderResultRow row, List<String> columnsToShow,
            StringBuilder sb) {
        var first = true;
        for (var col : columnsToShow) {
            var value = row.getByName(col);
            // Null values are skipped, and the newline and indent are written only before the
            // first non-null value, so a group with no values adds no line; for example, Rows 12
            // and CPU 0.5 give "[Rows]:12, [CPU]:0.5".
            if (value == null) {
                continue;
            }

            if (first) {
                sb.append("\n").append(getIndent((String) row.getByName(COLUMN_TEXT)));
                first = false;
            } else {
                sb.append(", ");
            }
            sb.append("[").append(getValueName(col)).append("]:").append(value);
        }
    }

    private static String getValueName(String column) {
        return Optional.ofNullable(COLUMN_NAMES.get(column)).orElse(column);
    }
}
