package com.quabevel.pro.platform.oracle.core.sql;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.SqlPathUtil;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.OraclePlatformInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * SQL paths and connection overrides of objects that live in a schema: the overrides select the
 * (pluggable) database and the schema, the path names the object within its schema.
 */
public final class OracleSqlPathAndOverridesGenerator {
    private OracleSqlPathAndOverridesGenerator() {
    }

    /**
     * A PUBLIC object has no schema, so the schema override is null (HashMap keeps the null).
     */
    public static Map<String, Object> getOracleObjectInSchemaOverrides(final DbObjectFqn fqn) {
        final Map<String, Object> result = new HashMap<>();
        result.put(OraclePlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(),
                fqn.getObjectNameOrThrow(OracleEntityCategories.ORACLE_DATABASE_CATEGORIES).getName());
        result.put(OraclePlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(),
                fqn.getObjectName(OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORIES).map(DbObjectName::getName).orElse(null));
        return result;
    }

    /**
     * SCHEMA.OBJECT, or the bare object name for a PUBLIC object.
     */
    public static String getOracleObjectInSchemaSqlPath(final DbObjectFqn fqn) {
        final String name = SqlPathUtil.toSqlPathName(fqn.getLastComponentOrThrow());
        return fqn.getObjectName(OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORIES)
                .map(schema -> schema.getName() + "." + name)
                .orElse(name);
    }
}
