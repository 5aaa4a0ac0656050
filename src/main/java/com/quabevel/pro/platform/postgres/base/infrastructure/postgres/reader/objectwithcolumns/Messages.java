/*
 * Builds error message texts for column reading. Two report that a constraint's own column list
 * and the list on the other side differ in length; one reports an object with no columns.
 * Arguments are inserted with String.formatted, so the Fqn and table appear through their
 * toString.
 */
package com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.postgres.base.core.model.PostgresPlatformObjectAndSchema;

public final class Messages {
    private Messages() {
    }

    public static String getCurrentAndReferencedColumnListsAreOfDifferentSizeMessage(
        DbObjectFqn constraintFqn,
        int currentColumnListSize,
        int referencedByColumnListSize
    ) {
        // Example: sizes 2 and 3 give "Current column list is 2 columns long while referenced
        // column list is 3 columns long:". The constraint Fqn follows on the next line.
        return ("Current column list is %s columns long while referenced column list is %s columns long:\n" + "%s")
            .formatted(currentColumnListSize, referencedByColumnListSize, constraintFqn);
    }

    public static String getCurrentAndReferencedByColumnListsAreOfDifferentSizeMessage(
        DbObjectFqn constraintFqn,
        int currentColumnListSize,
        int referencedByColumnListSize
    ) {
        return ("Current column list is %s columns long while referenced by column list is %s columns long:\n" + "%s")
            .formatted(currentColumnListSize, referencedByColumnListSize, constraintFqn);
    }

    public static String getNoColumnsFoundForTableMessage(PostgresPlatformObjectAndSchema table) {
        return "No columns found for the following entity:\n%s".formatted(table);
    }
}
