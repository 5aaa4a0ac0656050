/*
 * Two-state yes/no decoding for a flag that must be present.
 */
package com.quabevel.pro.db2.explainplan.enums;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.db2.explainplan.Messages;

public enum Db2PlanRequiredBoolean {
    NO("No"),
    YES("Yes");

    private final String text;

    Db2PlanRequiredBoolean(String text) {
        this.text = text;
    }

    /**
     * Unlike Db2PlanNullableBoolean there is no null check, so a null code throws
     * NullPointerException from the switch; anything but exactly "N" or "Y" throws
     * QuabevelRuntimeException.
     */
    public static Db2PlanRequiredBoolean getExistingValue(String code, String ofWhat) {
        return switch (code) {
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
