/*
 * Carries a plan node's cost and row estimates together with their percentages, and formats them
 * as display strings. The string getters round to two decimals with HALF_UP, drop trailing zeros
 * and avoid exponent notation. For example, 12.345 becomes "12.35" and 50.00 becomes "50" rather
 * than "5E+1". Equality also takes in the superclass fields.
 */
package com.quabevel.pro.platform.redshift.core.queryplan;

import com.quabevel.pro.platform.commonapi.queryplan.Calculable;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanNodeEstimate;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanNodeEstimatesContainer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@ToString
@Setter
@EqualsAndHashCode(callSuper = true)
public class RedshiftNodeEstimatesContainer extends QueryPlanNodeEstimatesContainer implements Calculable {

    private static final int DEFAULT_SCALE = 2;

    private final BigDecimal cost;
    private final BigDecimal rows;
    private BigDecimal costPercentage;
    private BigDecimal rowsPercentage;

    /**
     * This constructor leaves both percentages null, so they must be set through the setters
     * before the percentage string getters are called, or those getters fail on null.
     */
    public RedshiftNodeEstimatesContainer(final BigDecimal cost,
                                          final BigDecimal rows) {
        this.cost = cost;
        this.rows = rows;
    }

    /**
     * The costliest and largest flags and the estimates list go to the superclass constructor.
     */
    public RedshiftNodeEstimatesContainer(final BigDecimal cost,
                                          final BigDecimal rows,
                                          final BigDecimal costPercentage,
                                          final BigDecimal rowsPercentage,
                                          final boolean costliest,
                                          final boolean largest,
                                          final List<QueryPlanNodeEstimate> estimates) {
        super(estimates, costliest, largest);
        this.cost = cost;
        this.rows = rows;
        this.costPercentage = costPercentage;
        this.rowsPercentage = rowsPercentage;
    }

    public String getCostPercentageAsString() {
        return costPercentage.setScale(DEFAULT_SCALE, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * For example, a cost percentage of 7.005 gives "7.01%".
     */
    public String getCostPercentageWithPercentageSign() {
        return getCostPercentageAsString() + "%";
    }

    public String getRowsAsString() {
        return rows.setScale(DEFAULT_SCALE, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public String getRowsPercentageAsString() {
        return rowsPercentage.setScale(DEFAULT_SCALE, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public String getRowsPercentageWithPercentageSign() {
        return getRowsPercentageAsString() + "%";
    }
}
