/*
 * Parses one plan line with the regex of the operator that RedshiftExplainPlanOperator.from picks.
 * It pulls node type, startup cost, total cost, rows and width from the group ids that operator
 * supplies. From these it builds the info text, a numeric estimates container and an ordered
 * detail map. All the work happens in the constructor and the getters expose the results. A
 * missing field, or a cost or row count that is not a number, raises
 * QuabevelExplainPlanParserException, which the plan parser turns into an error node.
 */
package com.quabevel.pro.platform.redshift.core.queryplan.extractor;

import com.quabevel.pro.platform.commonapi.queryplan.QuabevelExplainPlanParserException;
import com.quabevel.pro.platform.redshift.core.queryplan.RedshiftExplainPlanOperator;
import com.quabevel.pro.platform.redshift.core.queryplan.RedshiftNodeEstimatesContainer;

import io.vavr.control.Try;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.stream.Collectors;

import lombok.Getter;

@Getter
public class RedshiftDetailsExtractor {

    /**
     * Separates joined info pieces with a blank line.
     */
    private static final String PROPERTIES_SEPARATOR = "\n\n";

    public static final String NODE_TYPE_KEY = "Node Type";
    public static final String NODE_STARTUP_COST = "Startup Cost";
    public static final String NODE_TOTAL_COST = "Total Cost";
    public static final String NODE_PLAN_ROWS = "Plan Rows";
    public static final String NODE_PLAN_WIDTH = "Plan Width";

    private final String line;

    private final RedshiftExplainPlanOperator operator;

    private final String typeDetail;
    private final String infoDetail;
    private final String startupCostDetail;
    private final String totalCostDetail;
    private final String rowsDetail;
    private final String widthDetail;

    private final RedshiftNodeEstimatesContainer estimatesContainer;
    private final Map<String, String> details;

    public RedshiftDetailsExtractor(final String line, final List<String> additionalProperties) {
        this.line = line;

        // The operator must be set first, because extractInfo and extract read its parser and
        // group ids; the detail strings must also exist before the container and map are built
        // from them.
        this.operator = RedshiftExplainPlanOperator.from(line);
        this.infoDetail = extractInfo(additionalProperties);

        this.typeDetail = extract(operator.getMatcher().getNodeTypeGroupId(), NODE_TYPE_KEY);
        this.startupCostDetail = extract(operator.getMatcher().getNodeStartupCostGroupId(), NODE_STARTUP_COST);
        this.totalCostDetail = extract(operator.getMatcher().getNodeTotalCostGroupId(), NODE_TOTAL_COST);
        this.rowsDetail = extract(operator.getMatcher().getNodeRowsGroupId(), NODE_PLAN_ROWS);
        this.widthDetail = extract(operator.getMatcher().getNodeWidthGroupId(), NODE_PLAN_WIDTH);

        this.estimatesContainer = extractEstimatesContainer();
        this.details = extractDetails();
    }

    private String extractInfo(final List<String> additionalInfo) {
        final List<String> properties = new ArrayList<>();

        final Matcher matcher = operator.getParser().matcher(line);
        // Operators without an info group, or lines where that group did not match, contribute no
        // inline info, and only the extra properties are used.
        if (matcher.find() && Objects.nonNull(operator.getMatcher().getNodeInfoGroupId())) {
            final String info = matcher.group(operator.getMatcher().getNodeInfoGroupId());

            if (Objects.nonNull(info)) {
                properties.add(info);
            }
        }

        properties.addAll(additionalInfo);
        // Each piece is trimmed and joined with a blank line; for example, info "Filter: x" and
        // property "  Sort Key: y " give "Filter: x\n\nSort Key: y". Neither present gives an
        // empty string.
        return properties.stream().map(String::trim).collect(Collectors.joining(PROPERTIES_SEPARATOR));
    }

    /**
     * Every call re-runs find on the line and uses the first match; title is used only in the
     * exception when the line does not match.
     */
    private String extract(final Integer groupId, final String title) {
        final Matcher matcher = operator.getParser().matcher(line);
        if (matcher.find()) {
            return matcher.group(groupId).trim();
        } else {
            throw new QuabevelExplainPlanParserException(title, line);
        }
    }

    private RedshiftNodeEstimatesContainer extractEstimatesContainer() {
        return new RedshiftNodeEstimatesContainer(extractCost(), extractRows());
    }

    private BigDecimal extractCost() {
        // Only the total cost and the rows are checked as numbers; the startup cost and the width
        // stay unchecked strings.
        return Try.of(() -> new BigDecimal(totalCostDetail)).getOrElseThrow(
                () -> new QuabevelExplainPlanParserException(NODE_TOTAL_COST, line));
    }

    private BigDecimal extractRows() {
        return Try.of(() -> new BigDecimal(rowsDetail)).getOrElseThrow(
                () -> new QuabevelExplainPlanParserException("Plan Rows", line));
    }

    private Map<String, String> extractDetails() {
        // LinkedHashMap keeps insertion order, so details read type, startup cost, total cost,
        // rows and width in that order; the plan parser reads the rows entry for its rows
        // estimate.
        final Map<String, String> detailMap = new LinkedHashMap<>();

        detailMap.put(NODE_TYPE_KEY, typeDetail);
        detailMap.put(NODE_STARTUP_COST, startupCostDetail);
        detailMap.put(NODE_TOTAL_COST, totalCostDetail);
        detailMap.put(NODE_PLAN_ROWS, rowsDetail);
        detailMap.put(NODE_PLAN_WIDTH, widthDetail);

        return detailMap;
    }

}
