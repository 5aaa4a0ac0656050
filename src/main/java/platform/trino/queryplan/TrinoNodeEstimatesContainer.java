/*
 * Holds one plan node's raw estimates, fixed at construction, plus cost and rows percentages that
 * the parser sets afterwards. It renders all of them as plain decimal strings rounded to two
 * places.
 */
package platform.trino.queryplan;

import com.quabevel.pro.platform.commonapi.queryplan.Calculable;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanNodeEstimatesContainer;

import java.math.BigDecimal;
import java.math.RoundingMode;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Contains information about the node statistics and their percentages.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TrinoNodeEstimatesContainer extends QueryPlanNodeEstimatesContainer implements Calculable {
    /**
     * Every string getter rounds to this many places with HALF_UP, then strips trailing zeros. So
     * 12.345 becomes 12.35, 5.00 becomes 5, and 100.00 becomes 100, because toPlainString avoids
     * the 1E+2 form.
     */
    private static final int DEFAULT_SCALE = 2;
    // Operator Statistics
    private final BigDecimal cost;
    private final BigDecimal rows;
    private final BigDecimal outputSize;
    private final BigDecimal memory;
    private final BigDecimal network;
    // Node Statistics
    private BigDecimal costPercentage;
    private BigDecimal rowsPercentage;


    public TrinoNodeEstimatesContainer(BigDecimal cost, BigDecimal rows, BigDecimal outputSize, BigDecimal memory, BigDecimal network) {
        this.cost = cost;
        this.rows = rows;
        this.outputSize = outputSize;
        this.memory = memory;
        this.network = network;
    }

    public String getCostPercentageAsString() {
        return costPercentage.setScale(DEFAULT_SCALE, RoundingMode.HALF_UP)
                .stripTrailingZeros()
                .toPlainString();
    }

    /**
     * Appends a percent sign to the rounded cost percentage, so 12.345 reads 12.35%.
     */
    @Override
    public String getCostPercentageWithPercentageSign() {
        return getCostPercentageAsString().concat("%");
    }

    public String getRowsPercentageAsString() {
        return rowsPercentage.setScale(DEFAULT_SCALE, RoundingMode.HALF_UP)
                .stripTrailingZeros()
                .toPlainString();
    }

    public String getOutputSizeAsString() {
        return outputSize.setScale(DEFAULT_SCALE, RoundingMode.HALF_UP)
                .stripTrailingZeros()
                .toPlainString();
    }

    @Override
    public String getRowsAsString() {
        return rows.setScale(DEFAULT_SCALE, RoundingMode.HALF_UP)
                .stripTrailingZeros()
                .toPlainString();
    }

    public String getNetworkAsString() {
        return network.setScale(DEFAULT_SCALE, RoundingMode.HALF_UP)
                .stripTrailingZeros()
                .toPlainString();
    }

    public String getMemoryAsString() {
        return memory.setScale(DEFAULT_SCALE, RoundingMode.HALF_UP)
                .stripTrailingZeros()
                .toPlainString();
    }

    @Override
    public String getRowsPercentageWithPercentageSign() {
        return getRowsPercentageAsString().concat("%");
    }

}
