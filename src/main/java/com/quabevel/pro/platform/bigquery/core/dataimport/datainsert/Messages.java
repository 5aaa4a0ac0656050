/*
 * Builds the error text used when the insertability query returns nothing, with the table's full
 * name on its own line.
 */
package com.quabevel.pro.platform.bigquery.core.dataimport.datainsert;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;

public final class Messages {
    private Messages() {}

    public static String getTableNotFoundOnCheckingIfItIsInsertable(DbObjectFqn tableFqn) {
        return "Table is not found on checking if it is insertable:\n%s".formatted(tableFqn);
    }
}
