/*
 * Holds one node's estimate values, keyed by graph estimate type, and exposes cost and rows
 * values, percentages and formatted text. At construction it also derives the display estimate
 * list handed to the superclass, together with the two to-indicate flags. The two for-summary
 * flags are stored here instead and drive the mapper's summary ranking. Every percentage divides
 * by the plan total: cumulative types use the isolated value and singular types the raw value.
 */
package com.quabevel.pro.platform.oracle.core.query.queryplan.graph;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.queryplan.Calculable;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanNodeEstimate;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanNodeEstimatesContainer;
import com.quabevel.pro.platform.oracle.core.query.queryplan.OracleExplainPlanUtil;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

import lombok.EqualsAndHashCode;
import lombok.Value;
import lombok.experimental.NonFinal;

@Value
@NonFinal
@EqualsAndHashCode(callSuper = true)
public class OracleNodeEstimatesContainer extends QueryPlanNodeEstimatesContainer implements Calculable {

    /**
     * Types missing from this map make the matching getters return null.
     */
    private final Map<OracleNodeEstimateType, OracleQueryPlanEstimateValue> estimateValues;

    boolean costliestForSummary;
    boolean largestForSummary;

    public OracleNodeEstimatesContainer(
            final Map<OracleNodeEstimateType, OracleQueryPlanEstimateValue> estimateValues,
            final boolean costliestForSummary,
            final boolean costliestToIndicate,
            final boolean largestForSummary,
            final boolean largestToIndicate
    ) {
        super(
                toGraphEstimates(estimateValues),
                costliestToIndicate,
                largestToIndicate);
        this.costliestForSummary = costliestForSummary;
        this.largestForSummary = largestForSummary;
        this.estimateValues = estimateValues;
    }

    private static List<QueryPlanNodeEstimate> toGraphEstimates(
            final Map<OracleNodeEstimateType, OracleQueryPlanEstimateValue> estimateValues
    ) {
        // Follows enum declaration order, so the list always runs COST, CPU_COST, IO_COST,
        // TIME_SEC, ROWS, BYTES, TEMP_SPACE, whatever the map's order. Types absent from the map,
        // and any whose percentage comes out blank, are dropped.
        return Stream.of(OracleNodeEstimateType.values())
                .filter(estimateValues::containsKey)
                .map(type -> toGraphEstimate(type, estimateValues.get(type)))
                .filter(Objects::nonNull)
                .toList();
    }

    @Override
    public BigDecimal getCostPercentage() {
        return getPercentage(OracleNodeEstimateType.COST);
    }

    @Override
    public BigDecimal getRowsPercentage() {
        return getPercentage(OracleNodeEstimateType.ROWS);
    }

    @Override
    public BigDecimal getCost() {
        return getValue(OracleNodeEstimateType.COST);
    }

    @Override
    public BigDecimal getRows() {
        return getValue(OracleNodeEstimateType.ROWS);
    }

    @Override
    public String getRowsAsString() {
        return OracleExplainPlanUtil.formatValue(getValue(OracleNodeEstimateType.ROWS));
    }

    @Override
    public String getRowsPercentageWithPercentageSign() {
        return getFormattedPercentage(OracleNodeEstimateType.ROWS);
    }

    @Override
    public String getCostPercentageWithPercentageSign() {
        return getFormattedPercentage(OracleNodeEstimateType.COST);
    }

    private BigDecimal getValue(final OracleNodeEstimateType type) {
        final var estimate = estimateValues.get(type);
        return estimate == null ? null : estimate.rawValue();
    }

    /**
     * For COST with raw value 120, isolated value 30 and total 300, calcPercentage receives 30 and
     * 300, not the cumulative 120; for ROWS it receives the raw value.
     */
    private BigDecimal getPercentage(final OracleNodeEstimateType type) {
        final var estimate = estimateValues.get(type);
        if (estimate == null) {
            return null;
        }
        return OracleExplainPlanUtil.calcPercentage(
                type.isCumulative() ? estimate.isolatedValue() : estimate.rawValue(),
                estimate.total()
        );
    }

    /**
     * Uses the same choice of value as getPercentage, but returns formatted text instead of a
     * number.
     */
    private String getFormattedPercentage(final OracleNodeEstimateType type) {
        final var estimate = estimateValues.get(type);
        if (estimate == null) {
            return null;
        }
        final var value = type.isCumulative() ? estimate.isolatedValue() : estimate.rawValue();
        return OracleExplainPlanUtil.formatPercentage(value, estimate.total());
    }

    private static QueryPlanNodeEstimate toGraphEstimate(
            final OracleNodeEstimateType type,
            final OracleQueryPlanEstimateValue estimateValue
    ) {
        // Returning null when the percentage text is blank removes this estimate from the display
        // list built in toGraphEstimates.
        final var percentage = OracleExplainPlanUtil.formatPercentageValue(
                type.isCumulative() ? estimateValue.isolatedValue() : estimateValue.rawValue(),
                estimateValue.total()
        );
        if (CommonStringUtils.isBlank(percentage)) {
            return null;
        }
        // Indicator types (cost, CPU cost, IO cost, time) show the percentage with a "%" sign and
        // pass the bare percentage as the indicator. The other types show their formatted raw
        // value and pass the percentage text with "%" as the last argument.
        return new QueryPlanNodeEstimate(
                type,
                type.isIndicatorIncluded() ? percentage + "%" : OracleExplainPlanUtil.formatValue(estimateValue.rawValue()),
                type.isIndicatorIncluded() ? percentage : null,
                type.isIndicatorIncluded() ? null : percentage + "%"
        );
    }

}
