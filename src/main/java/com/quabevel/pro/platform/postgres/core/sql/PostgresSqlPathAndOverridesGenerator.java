/*
 * Static helpers that derive, from an object's fully qualified name, its database and schema
 * override values and its schema-qualified SQL path.
 */
package com.quabevel.pro.platform.postgres.core.sql;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.RootEntityCategory;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.Map;

public final class PostgresSqlPathAndOverridesGenerator {

  private PostgresSqlPathAndOverridesGenerator() {}

  public static Map<String, Object> getPostgresObjectInSchemaOverrides(DbObjectFqn fqn) {
    // Map.of throws NullPointerException on a null value, so both names must resolve to non-null
    // strings.
    return Map.of(
        RootEntityCategory.DATABASE.getOverrideName(),
        fqn.getObjectNameOrThrow(EntityCategory.DATABASES).getName(),
        RootEntityCategory.SCHEMA.getOverrideName(),
        fqn.getObjectNameOrThrow(EntityCategory.SCHEMAS).getName());
  }

  public static String getPostgresObjectInSchemaSqlPath(DbObjectFqn fqn) {
    // Joins the parent name and object name with a dot through joinIfNotBlank.
    return CommonStringUtils.joinIfNotBlank(
        ".", new String[] {fqn.getParentObjectNameOrThrow().getName(), fqn.getNameOrThrow()});
  }
}
