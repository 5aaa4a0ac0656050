/*
 * Turns a one-letter plan flag into a three-state yes/no/not-applicable value whose toString gives
 * display text, and passes null through as null.
 */
package com.quabevel.pro.db2.explainplan.enums;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.db2.explainplan.Messages;

public enum Db2PlanBoolean {
    NOT_APPLICABLE("Not applicable"),
    NO("No"),
    YES("Yes");

    private final String text;

    Db2PlanBoolean(String text) {
        this.text = text;
    }

    /**
     * Trims the code first, so a blank code such as "   " becomes NOT_APPLICABLE and " Y" becomes
     * YES; ofWhat is used only in the error, which quotes the untrimmed code.
     */
    public static Db2PlanBoolean getExistingValue(String code, String ofWhat) {
        if (code == null) {
            return null;
        }
        return switch (code.trim()) {
            case "" -> NOT_APPLICABLE;
            case "N" -> NO;
            case "Y" -> YES;
            default -> throw new QuabevelRuntimeException(Messages.getUnknownCodeMessage(code, ofWhat));
        };
    }

    @Override
    public String toString() {
        return text;
    }
}
