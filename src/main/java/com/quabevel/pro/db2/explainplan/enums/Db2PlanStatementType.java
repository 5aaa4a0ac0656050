/*
 * Maps short statement-type codes to ten constants. Each constant carries readable text, which
 * toString returns. Codes resolve through a static map built once when the class loads, and
 * getExistingValue does the lookup.
 */
package com.quabevel.pro.db2.explainplan.enums;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.db2.explainplan.Messages;

import java.util.Map;

public enum Db2PlanStatementType {
    CALL("Call"),
    DYNAMIC_SQL("Compound SQL (Dynamic)"),
    DELETE("Delete"),
    DELETE_WITH_CURSOR("Delete where current of cursor"),
    INSERT("Insert"),
    MERGE("Merge"),
    SELECT("Select"),
    SET_INTEGRITY_OR_REFRESH_TABLE("Set Integrity or Refresh Table"),
    UPDATE("Update"),
    UPDATE_WITH_CURSOR("Update where current of cursor");

    /**
     * Map.of gives an immutable map and would fail at class load on a duplicate key. Codes match
     * exactly and case-sensitively, so "s" finds nothing.
     */
    private static final Map<String, Db2PlanStatementType> valuesByCode = Map.of(
            "CL", CALL,
            "CP", DYNAMIC_SQL,
            "D", DELETE,
            "DC", DELETE_WITH_CURSOR,
            "I", INSERT,
            "M", MERGE,
            "S", SELECT,
            "SI", SET_INTEGRITY_OR_REFRESH_TABLE,
            "U", UPDATE,
            "UC", UPDATE_WITH_CURSOR);

    private final String text;

    Db2PlanStatementType(final String text) {
        this.text = text;
    }

    /**
     * Trims surrounding spaces before lookup, so a padded code such as "S " still matches. A null
     * code throws NullPointerException, and an unknown code throws QuabevelRuntimeException rather
     * than returning null.
     */
    public static Db2PlanStatementType getExistingValue(final String code) {
        final Db2PlanStatementType result = valuesByCode.get(code.trim());

        if (result == null) {
            // The message is built from the code as passed, padding included, not the trimmed
            // form.
            throw new QuabevelRuntimeException(
                    Messages.getUnknownCodeMessage(code, "statement type"));
        }

        return result;
    }

    @Override
    public String toString() {
        return text;
    }
}
