/*
 * Describes which database objects to look for: a connection, database, schema and object
 * category, with Lombok supplying getters, equality and a builder. An optional path list can
 * replace the database and schema given directly.
 */
package com.quabevel.pro.lsp.core;

import static com.quabevel.pro.common.utils.CommonStringUtils.isBlank;
import static java.lang.String.format;

import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.util.CategoryAndName;

import java.util.List;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode
@Builder
public class DbObjectFilter {
    private final String connectionId;
    private final String dbName;
    private final String schemaName;
    private final EntityCategory objectType;
    private List<CategoryAndName> overridingPath;

    /**
     * The builder passes its values here. Database and schema are resolved through getValue, so a
     * matching path entry overrides the explicit argument.
     */
    DbObjectFilter(String connectionId, String dbName, String schemaName, EntityCategory objectType, List<CategoryAndName> overridingPath) {
        this.connectionId = connectionId;
        this.dbName = getValue(dbName, overridingPath, EntityCategory.DATABASES);
        this.schemaName = getValue(schemaName, overridingPath, EntityCategory.SCHEMAS);
        this.objectType = objectType;
    }

    /**
     * Returns the name of the first entry with the given category. A null list, or one with no
     * such entry, yields the default. For example, [(SCHEMAS, a), (SCHEMAS, b)] gives a.
     */
    private static String getValue(String defaultValue, List<CategoryAndName> overridingPath, EntityCategory category) {
        return overridingPath == null
                ? defaultValue
                : overridingPath
                .stream()
                .filter(cn -> cn.getCategory() == category)
                .findFirst()
                .map(CategoryAndName::getName)
                .orElse(defaultValue);
    }

    @Override
    public String toString() {
        String db = isBlank(dbName) ? "" : format("DB:[%s]", dbName);
        // Blank parts are dropped, and the comma appears only when both database and schema are
        // set. An example result is "DB:[sales], Schema:[dbo] T (Connection ID:c1)".
        String schema = isBlank(schemaName) ? "" : format("Schema:[%s]", schemaName);
        String connId = isBlank(connectionId) ? "" : format(" (Connection ID:%s)", connectionId);
        return format(
                "%s%s%s %s%s",
                db,
                (!isBlank(dbName) && !isBlank(schemaName)) ? ", " : "",
                schema,
                objectType,
                connId
        );
    }
}
