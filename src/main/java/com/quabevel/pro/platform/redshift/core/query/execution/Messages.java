/*
 * Holds user-facing message texts for Redshift query execution as constants.
 */
package com.quabevel.pro.platform.redshift.core.query.execution;

/**
 * Message constants.
 */
public final class Messages {
    public static final String EXTERNAL_SCHEMAS_CANNOT_BE_SELECTED = "External schemas cannot be selected for connection.\n" +
            "Select another schema or no schema";
    public static final String SESSION_INFO_IS_NOT_OBTAINED = "Session info is not obtained";

    /**
     * The private constructor prevents instantiating this constants holder.
     */
    private Messages() {
    }
}
