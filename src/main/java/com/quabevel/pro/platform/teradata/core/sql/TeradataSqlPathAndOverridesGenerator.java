/*
 * Derives SQL-generation values for an object inside a Teradata database from its fully qualified
 * name. It produces three things: an override map, the bare object name, and a qualified path
 * built by the shared SqlPathUtil.
 */
package com.quabevel.pro.platform.teradata.core.sql;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.SqlPathUtil;
import com.quabevel.pro.platform.teradata.core.TeradataEntityCategories;
import com.quabevel.pro.platform.teradata.core.TeradataPlatformInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TeradataSqlPathAndOverridesGenerator {
    private TeradataSqlPathAndOverridesGenerator() {
    }

    public static Map<String, Object> getTeradataDbObjectInDatabaseOverrides(DbObjectFqn fqn) {
        // The map has one entry. It is keyed by the root entity category's override name and holds
        // the name of the component found under the Teradata database categories.
        Map<String, Object> result = new LinkedHashMap<>();
        result.put(TeradataPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), fqn.getObjectNameOrThrow(TeradataEntityCategories.TERADATA_DATABASE_CATEGORIES).getName());
        return result;
    }

    public static String getTeradataDbObjectInDatabaseSqlPath(DbObjectFqn fqn) {
        // Unlike the qualified variant below, this returns only the name taken from the FQN, not a
        // dotted path.
        return fqn.getNameOrThrow();
    }

    public static String getTeradataDbObjectInDatabaseQualifiedSqlPath(DbObjectFqn fqn) {
        return SqlPathUtil.toSqlPathString(fqn);
    }
}
