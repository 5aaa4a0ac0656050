/*
 * Decodes "O" or "D" into an operator or data-object reference type with display text.
 */
package com.quabevel.pro.db2.explainplan.enums;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.db2.explainplan.Messages;

public enum Db2PlanReferenceType {
    OPERATOR("Operator"),
    DATA_OBJECT("Data object");

    private final String text;

    Db2PlanReferenceType(String text) {
        this.text = text;
    }

    /**
     * The caller names the field in ofWhat, which is used only in the error message; the match is
     * exact, so blanks, other letters or padded codes throw, and null throws NullPointerException.
     */
    public static Db2PlanReferenceType getExistingValue(String code, String ofWhat) {
        return switch (code) {
            case "O" -> OPERATOR;
            case "D" -> DATA_OBJECT;
            default -> throw new QuabevelRuntimeException(Messages.getUnknownCodeMessage(code, ofWhat));
        };
    }

    @Override
    public String toString() {
        return text;
    }
}
