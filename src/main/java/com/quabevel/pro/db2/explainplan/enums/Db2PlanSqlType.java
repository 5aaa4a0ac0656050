/*
 * Decodes "S" or "D" into a static or dynamic SQL constant whose toString is a label.
 */
package com.quabevel.pro.db2.explainplan.enums;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.db2.explainplan.Messages;

public enum Db2PlanSqlType {
    STATIC("Static SQL"),
    DYNAMIC("Dynamic SQL");

    private final String text;

    Db2PlanSqlType(String text) {
        this.text = text;
    }

    /**
     * Matches exactly and is case-sensitive, so "s" or "S " throws naming "SQL type", and a null
     * code throws NullPointerException from the switch.
     */
    public static Db2PlanSqlType getExistingValue(String code) {
        return switch (code) {
            case "S" -> STATIC;
            case "D" -> DYNAMIC;
            default -> throw new QuabevelRuntimeException(Messages.getUnknownCodeMessage(code, "SQL type"));
        };
    }

    @Override
    public String toString() {
        return text;
    }
}
