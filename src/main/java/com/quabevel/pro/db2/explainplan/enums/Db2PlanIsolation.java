/*
 * Decodes a two-letter isolation code such as "CS" into a constant whose toString gives the name
 * of the isolation level.
 */
package com.quabevel.pro.db2.explainplan.enums;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.db2.explainplan.Messages;

import java.util.Map;

public enum Db2PlanIsolation {
    REPEATABLE_READ("Repeatable read"),
    READ_STABILITY("Read stability"),
    CURSOR_STABILITY("Cursor Stability"),
    UNCOMMITTED_READ("Uncommitted Read");

    /**
     * Keys are exact upper-case two-letter strings, and Map.of refuses duplicates when the class
     * initialises.
     */
    private static final Map<String, Db2PlanIsolation> valuesByCode = Map.of(
            "RR", REPEATABLE_READ,
            "RS", READ_STABILITY,
            "CS", CURSOR_STABILITY,
            "UR", UNCOMMITTED_READ
    );

    private final String text;

    Db2PlanIsolation(String text) {
        this.text = text;
    }

    /**
     * Does no trimming or case folding, so "cs" or "CS " is not found and the method throws,
     * naming "isolation" in the message.
     */
    public static Db2PlanIsolation getExistingValue(String code) {
        var result = valuesByCode.get(code);
        if (result == null) {
            throw new QuabevelRuntimeException(Messages.getUnknownCodeMessage(code, "isolation"));
        }
        return result;
    }

    @Override
    public String toString() {
        return text;
    }
}
