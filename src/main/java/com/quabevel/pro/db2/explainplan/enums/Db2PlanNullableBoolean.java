/*
 * Two-state yes/no decoding for an optional flag, where null stands for an absent value.
 */
package com.quabevel.pro.db2.explainplan.enums;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.db2.explainplan.Messages;

public enum Db2PlanNullableBoolean {
    NO("No"),
    YES("Yes");

    private final String text;

    Db2PlanNullableBoolean(String text) {
        this.text = text;
    }

    /**
     * Returns null for null instead of failing, unlike Db2PlanRequiredBoolean; any other value
     * must be exactly "N" or "Y", so "" or " Y" throws with ofWhat in the message.
     */
    public static Db2PlanNullableBoolean getExistingValue(String code, String ofWhat) {
        if (code == null) {
            return null;
        }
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
