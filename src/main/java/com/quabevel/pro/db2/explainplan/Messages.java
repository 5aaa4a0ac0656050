/*
 * Holds the user-facing error texts used when an explain plan cannot be found or identified, plus
 * formatters for unknown codes and duplicate instance rows.
 */
package com.quabevel.pro.db2.explainplan;

public final class Messages {
    public static final String ERROR_PLAN_NOT_FOUND = "Explain plan not found in explain tables";
    public static final String ERROR_PLAN_NOT_UNIQUE = "Failed to uniquely identify plan in explain tables. Please try to explain plan once more";
    public static final String ERROR_PLAN_INSTANCE_NOT_FOUND = "Explain plan instance row is not found in the EXPLAIN_INSTANCE table";

    private Messages() {
    }

    /**
     * For example, code "X" and ofWhat "operator type" give "Unknown value 'X' is obtained for
     * operator type."
     */
    public static String getUnknownCodeMessage(final String code, final String ofWhat) {
        return String.format("Unknown value '%s' is obtained for %s.", code, ofWhat);
    }

    /**
     * A count of 3 ends the message with "but 3 rows were obtained".
     */
    public static String getNotUniqueInstanceMessage(final int count) {
        return String.format(
                "Explain plan instance row is expected to be unique in the EXPLAIN_INSTANCE table but %s rows were obtained",
                count);
    }
}
