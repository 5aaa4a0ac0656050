/*
 * Derives two things from a DbObjectFqn: an override map and the dotted SQL path used to address
 * Redshift objects. The override map is keyed by the override names of the root and next-to-root
 * entity categories. Because HashMap accepts null values, a null entry leaves the key present but
 * without a value.
 */
package com.quabevel.pro.platform.redshift.core.sql;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.redshift.core.RedshiftEntityCategories;
import com.quabevel.pro.platform.redshift.core.RedshiftPlatformInfo;

import java.util.HashMap;
import java.util.Map;

public final class RedshiftSqlPathAndOverridesGenerator {

    private RedshiftSqlPathAndOverridesGenerator() {}

    /**
     * The root key gets the name of the database-category component and the next-to-root key is
     * always null.
     */
    public static Map<String, Object> getSchemaOverrides(DbObjectFqn fqn) {
        HashMap<String, Object> overrides = new HashMap<>();
        overrides.put(
                RedshiftPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(),
                fqn.getObjectNameOrThrow(RedshiftEntityCategories.CATEGORIES_DATABASE_ARRAY).getName());
        overrides.put(RedshiftPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(), null);
        return overrides;
    }

    public static Map<String, Object> getRedshiftObjectOverrides(DbObjectFqn fqn) {
        HashMap<String, Object> overrides = new HashMap<>();
        // Objects under a shared schema get only the null next-to-root entry and no root entry.
        if (fqn.containsCategory(RedshiftEntityCategories.SHARED_SCHEMAS)) {
            overrides.put(RedshiftPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(), null);
        } else {
            overrides.put(
                    RedshiftPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(),
                    fqn.getObjectNameOrThrow(RedshiftEntityCategories.CATEGORIES_DATABASE_ARRAY).getName());
            // Under an external schema the next-to-root key is null. Otherwise it holds the name
            // of the SCHEMAS component.
            overrides.put(
                    RedshiftPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(),
                    fqn.containsCategory(RedshiftEntityCategories.EXTERNAL_SCHEMAS)
                            ? null
                            : fqn.getObjectNameOrThrow(EntityCategory.SCHEMAS).getName());
        }
        return overrides;
    }

    public static String getRedshiftObjectInSchemaSqlPath(DbObjectFqn fqn) {
        // Objects under external or shared schemas take three parts (grandparent.parent.name),
        // while all others take parent.name. For example, a table t in schema s gives s.t.
        return fqn.containsCategory(RedshiftEntityCategories.EXTERNAL_SCHEMAS, RedshiftEntityCategories.SHARED_SCHEMAS)
                ? CommonStringUtils.joinIfNotBlank(
                        ".",
                        fqn.getGrandParentObjectNameOrThrow().getName(),
                        fqn.getParentObjectNameOrThrow().getName(),
                        fqn.getNameOrThrow())
                : CommonStringUtils.joinIfNotBlank(
                        ".", fqn.getParentObjectNameOrThrow().getName(), fqn.getNameOrThrow());
    }
}
