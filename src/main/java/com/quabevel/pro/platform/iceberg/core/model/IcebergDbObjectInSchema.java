/*
 * Gives objects nested in a schema default overrides and SQL paths derived only from their FQN.
 * The default getOverrides and the static getOverridesByFqn build the same two-entry map keyed by
 * the root and next-to-root override names; the static form lets a schema reuse it without
 * implementing this interface.
 */
package com.quabevel.pro.platform.iceberg.core.model;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.HasOverrides;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.sqlgenerator.HasSqlPath;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.iceberg.core.IcebergPlatformInfo;

import java.util.Map;

/**
 * Define an entity that is nested in a schema. It can provide a sql path, and some overrides.
 */
public interface IcebergDbObjectInSchema extends DbObject, HasOverrides, HasSqlPath {
    @Override
    default Map<String, Object> getOverrides(MetadataReader metadataReader) {
        // Example: an FQN for SALES.PUBLIC.ORDERS yields SALES under the root override name and
        // PUBLIC under the next-to-root name.
        return Map.of(IcebergPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), getFqn().getObjectNameOrThrow(EntityCategory.DATABASES).getName(),
            IcebergPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(), getFqn().getObjectNameOrThrow(EntityCategory.SCHEMAS).getName());
    }

    @Override
    default String getSqlPath(MetadataReader metadataReader) {
        DbObjectFqn objectFqn = getFqn();
        // Gives a two-part path of parent then name, such as PUBLIC.ORDERS for an object in schema
        // PUBLIC; the database is left out.
        return CommonStringUtils.joinIfNotBlank(".", objectFqn.getParentObjectNameOrThrow().getName(), objectFqn.getNameOrThrow());
    }

    static String getDbObjectFullPath(DbObjectFqn objectFqn) {
        // Adds the grandparent in front, giving a three-part path such as SALES.PUBLIC.ORDERS.
        return CommonStringUtils.joinIfNotBlank(".", objectFqn.getParentFqnOrThrow().getParentObjectNameOrThrow().getName(), objectFqn.getParentObjectNameOrThrow().getName(),
            objectFqn.getNameOrThrow());
    }

    static Map<String, Object> getOverridesByFqn(DbObjectFqn fqn) {
        return Map.of(IcebergPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), fqn.getObjectNameOrThrow(EntityCategory.DATABASES).getName(),
            IcebergPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(), fqn.getObjectNameOrThrow(EntityCategory.SCHEMAS).getName());
    }
}
