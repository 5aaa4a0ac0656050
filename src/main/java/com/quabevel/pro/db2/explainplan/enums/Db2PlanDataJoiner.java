/*
 * Decodes the "N"/"Y" data joiner flag into a non-federated or federated plan constant with
 * display text.
 */
package com.quabevel.pro.db2.explainplan.enums;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.db2.explainplan.Messages;

public enum Db2PlanDataJoiner {
    NON_FEDERATED("Non-federated systems plan"),
    FEDERATED("Federated systems plan");

    private final String text;

    Db2PlanDataJoiner(String text) {
        this.text = text;
    }

    /**
     * Matches exactly and is case-sensitive: anything but "N" or "Y", blanks included, ends in a
     * QuabevelRuntimeException naming "Data joiner", and null throws NullPointerException from the
     * switch.
     */
    public static Db2PlanDataJoiner getExistingValue(String code) {
        return switch (code) {
            case "N" -> NON_FEDERATED;
            case "Y" -> FEDERATED;
            default -> throw new QuabevelRuntimeException(Messages.getUnknownCodeMessage(code, "Data joiner"));
        };
    }

    @Override
    public String toString() {
        return text;
    }
}
