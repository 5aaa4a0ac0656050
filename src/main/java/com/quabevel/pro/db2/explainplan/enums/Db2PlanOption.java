/*
 * Decodes the explain option code "P" or "S" into a plan-selection or section-explain constant
 * with display text.
 */
package com.quabevel.pro.db2.explainplan.enums;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.db2.explainplan.Messages;

public enum Db2PlanOption {
    PLAN_SELECTION("PLan selection"),
    SECTION_EXPLAIN("Section explain");

    private final String text;

    Db2PlanOption(String text) {
        this.text = text;
    }

    /**
     * Matches exactly, so other values, padded ones included, throw with "explain option" in the
     * message, and null makes the switch throw NullPointerException.
     */
    public static Db2PlanOption getExistingValue(String code) {
        return switch (code) {
            case "P" -> PLAN_SELECTION;
            case "S" -> SECTION_EXPLAIN;
            default -> throw new QuabevelRuntimeException(Messages.getUnknownCodeMessage(code, "explain option"));
        };
    }

    @Override
    public String toString() {
        return text;
    }
}
