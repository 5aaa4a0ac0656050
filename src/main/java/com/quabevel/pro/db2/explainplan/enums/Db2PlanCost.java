/*
 * Lists the cost figures of a plan, each with a display label and the Db2PlanUnit it is measured
 * in; there is no code lookup, so callers pick the constants directly.
 */
package com.quabevel.pro.db2.explainplan.enums;

public enum Db2PlanCost {
    TOTAL("Total", Db2PlanUnit.TIMERONS),
    IO("IO", Db2PlanUnit.PAGE_IOS),
    CPU("CPU", Db2PlanUnit.INSTRUCTIONS),
    FIRST_ROW("First row", Db2PlanUnit.TIMERONS),
    NEXT_ROW_TOTAL("Next row total", Db2PlanUnit.TIMERONS),
    NEXT_ROW_IO("Next row I/O", Db2PlanUnit.PAGE_IOS),
    NEXT_ROW_CPU("Next row CPU", Db2PlanUnit.INSTRUCTIONS),
    COMM("Communication", Db2PlanUnit.TCP_IP_FRAMES),
    FIRST_COMM("First communication", Db2PlanUnit.TCP_IP_FRAMES),
    REMOTE_TOTAL("Remote total", Db2PlanUnit.TIMERONS),
    REMOTE_COMM("Remote communication", Db2PlanUnit.TCP_IP_FRAMES);

    private final String text;
    private final Db2PlanUnit unit;

    Db2PlanCost(String text, Db2PlanUnit unit) {
        this.text = text;
        this.unit = unit;
    }

    /**
     * Returns the label, so NEXT_ROW_IO prints "Next row I/O"; use name() when the constant
     * identifier is needed.
     */
    @Override
    public String toString() {
        return text;
    }

    /**
     * TOTAL, FIRST_ROW, NEXT_ROW_TOTAL and REMOTE_TOTAL all share TIMERONS, so the unit alone does
     * not identify the cost.
     */
    public Db2PlanUnit getUnit() {
        return unit;
    }
}
