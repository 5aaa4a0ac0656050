/*
 * Carries the outcome of a data insert: the target table's qualified name and the inserted row
 * count.
 */
package com.quabevel.pro.platform.api.dataimport.datainsert;

public record DataInsertResult(
        String tableFqn,
        long rowsInserted) {
}
