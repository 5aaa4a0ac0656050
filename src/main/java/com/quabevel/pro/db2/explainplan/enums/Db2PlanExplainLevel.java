/*
 * Looks up the one-letter explain level code in a fixed map and returns the matching constant,
 * whose toString is a description; unknown codes raise QuabevelRuntimeException.
 */
package com.quabevel.pro.db2.explainplan.enums;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.db2.explainplan.Messages;

import java.util.Map;

public enum Db2PlanExplainLevel {
    EFFECTIVE_SQL("Effective SQL text"),
    ROW_AND_COLUMN_ACCESS_CONTROL_BEFORE_OPTIMIZATION("Statement with row and column access control applied, before optimization"),
    ORIGINAL_TEXT("Original text (as entered by user)"),
    PLAN_SELECTION("Plan selection"),
    SECTION_EXPLAIN("Section explain");

    /**
     * Map.of is unmodifiable and rejects duplicate keys, so a code entered twice fails with
     * IllegalArgumentException when the enum initialises instead of silently overwriting the first
     * entry.
     */
    private static final Map<String, Db2PlanExplainLevel> valuesByCode = Map.of(
            "E", EFFECTIVE_SQL,
            "F", ROW_AND_COLUMN_ACCESS_CONTROL_BEFORE_OPTIMIZATION,
            "O", ORIGINAL_TEXT,
            "P", PLAN_SELECTION,
            "S", SECTION_EXPLAIN
    );

    private final String text;

    Db2PlanExplainLevel(String text) {
        this.text = text;
    }

    /**
     * Uses the code as given, without trimming, so "P " misses the map and throws just like an
     * unknown letter.
     */
    public static Db2PlanExplainLevel getExistingValue(String code) {
        var result = valuesByCode.get(code);
        if (result == null) {
            throw new QuabevelRuntimeException(Messages.getUnknownCodeMessage(code, "explain level"));
        }
        return result;
    }

    @Override
    public String toString() {
        return text;
    }
}
