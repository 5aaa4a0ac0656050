/*
 * Holds the error text used when a TOP N query built with GROUP BY has no columns.
 */
package com.quabevel.amp.platformplugin.sqlgenerator;

public final class Messages {
    public static final String NO_COLUMNS_FOR_TOP_N_WITH_GROUP_BY = "Columns must be provided to generate TOP N query implemented with GROUP BY";

    private Messages() {}
}
