/*
 * Decides which normalized schema name applies when a tree is built for a given database.
 */
package com.quabevel.pro.platform.core.dbtree;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.util.function.Function;

public final class ViewBuilderUtil {
    private ViewBuilderUtil() {}

    /**
     * Returns an empty string when the schema is blank or when a selected database differs from
     * currentDatabase after normalization. With no database selected, the schema applies to any
     * database. For example, database "d1" against current "d2" gives an empty string, while a
     * blank database with schema "s" gives normalized "s".
     */
    public static String getNormalizedTargetSchemaNameIfRelevant(
            String selectedOrDefaultDatabase,
            String selectedOrDefaultSchema,
            DbObjectName currentDatabase,
            Function<String, String> normalizeDatabaseIdentifierToCompare,
            Function<String, String> normalizeSchemaIdentifierToCompare) {
        if (CommonStringUtils.isBlank(selectedOrDefaultSchema)) {
            return "";
        }
        if (CommonStringUtils.isBlank(selectedOrDefaultDatabase)) {
            return normalizeSchemaIdentifierToCompare.apply(selectedOrDefaultSchema);
        }
        var normalizedCurrentDatabase = normalizeDatabaseIdentifierToCompare.apply(currentDatabase.getName());
        var normalizedSelectedOrDefaultDatabase = normalizeDatabaseIdentifierToCompare.apply(selectedOrDefaultDatabase);
        if (!normalizedCurrentDatabase.equals(normalizedSelectedOrDefaultDatabase)) {
            return "";
        }
        return normalizeSchemaIdentifierToCompare.apply(selectedOrDefaultSchema);
    }
}
