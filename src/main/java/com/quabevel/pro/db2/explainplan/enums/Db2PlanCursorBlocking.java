/*
 * Maps the one-letter cursor blocking code to a constant whose toString is a readable description.
 */
package com.quabevel.pro.db2.explainplan.enums;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.db2.explainplan.Messages;

public enum Db2PlanCursorBlocking {
    NO_BLOCKING("No cursor blocking"),
    BLOCK_UNAMBIGUOUS("Block unambiguous cursors"),
    BLOCK_ALL("Block all cursors");

    private final String text;

    Db2PlanCursorBlocking(String text) {
        this.text = text;
    }

    /**
     * Matches the code exactly, without trimming, so "N " or a lower-case "n" throws; a null code
     * makes the string switch throw NullPointerException before any case is tried.
     */
    public static Db2PlanCursorBlocking getExistingValue(String code) {
        return switch (code) {
            case "N" -> NO_BLOCKING;
            case "U" -> BLOCK_UNAMBIGUOUS;
            case "B" -> BLOCK_ALL;
            default -> throw new QuabevelRuntimeException(Messages.getUnknownCodeMessage(code, "cursor blocking"));
        };
    }

    @Override
    public String toString() {
        return text;
    }
}
