/*
 * Decodes a stream's distribution code into a constant paired with an optional node number,
 * returned as Db2PlanStreamOnWithNode. Six named codes resolve through a static map.
 * TO_PREDETERMINED_SINGLE_NODE has no code of its own and is reached only when the trimmed code
 * parses as an integer, which then becomes the node.
 */
package com.quabevel.pro.db2.explainplan.enums;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.db2.explainplan.Messages;
import com.quabevel.pro.db2.explainplan.info.auxiliary.Db2PlanStreamOnWithNode;

import java.util.Map;

public enum Db2PlanStreamOn {
    ON_MULTIPLE_PARTITIONS("On multiple database partitions"),
    ON_COORDINATOR_NODE("On coordinator node"),
    USING_HASHING("Directed using hashing"),
    USING_ROW_ID("Directed using the row ID"),
    USING_FUNCTION("Directed using a function (HASHEDVALUE() or DBPARTITIONNUM()"),
    USING_CORRELATION_VALUE("Directed using a correlation value"),
    TO_PREDETERMINED_SINGLE_NODE("Directed to predetermined single node");

    /**
     * Holds six entries, one for every constant except TO_PREDETERMINED_SINGLE_NODE. Lookups are
     * case-sensitive.
     */
    private static final Map<String, Db2PlanStreamOn> valuesByCode = Map.of(
            "MULT", ON_MULTIPLE_PARTITIONS,
            "COOR", ON_COORDINATOR_NODE,
            "HASH", USING_HASHING,
            "RID", USING_ROW_ID,
            "FUNC", USING_FUNCTION,
            "CORR", USING_CORRELATION_VALUE);

    private final String text;

    Db2PlanStreamOn(final String text) {
        this.text = text;
    }

    /**
     * Null gives null instead of an exception. A known code gives a null node, and a numeric code
     * such as " 3" gives TO_PREDETERMINED_SINGLE_NODE with node 3. Anything else throws
     * QuabevelRuntimeException.
     */
    public static Db2PlanStreamOnWithNode getExistingValue(final String code) {
        if (code == null) {
            return null;
        }
        var result = valuesByCode.get(code.trim());
        // Stays null for every named code. Only the numeric branch below sets it.
        Integer predeterminedSingleNode = null;

        if (result == null) {
            // a numeric code names the single node the stream is directed to
            try {
                // Integer.valueOf accepts a leading sign, so "-1" or "+7" also take this branch. A
                // number past int range fails with NumberFormatException and throws like any
                // unknown code.
                predeterminedSingleNode = Integer.valueOf(code.trim());
                result = TO_PREDETERMINED_SINGLE_NODE;
            } catch (NumberFormatException nfe) {
                throw new QuabevelRuntimeException(
                        Messages.getUnknownCodeMessage(code, "parallelism"));
            }
        }

        return new Db2PlanStreamOnWithNode(result, predeterminedSingleNode);
    }

    @Override
    public String toString() {
        return text;
    }
}
