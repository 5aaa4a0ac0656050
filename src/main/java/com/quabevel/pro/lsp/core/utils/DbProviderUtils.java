/*
 * Adapts DbObjectsService lookups for a document to the PlatformDbObjectProvider interface. The
 * three-argument factory gets a filter builder for the document and returns EMPTY_PROVIDER when
 * there is none. Otherwise it derives table and column filters from that builder. The
 * four-argument factory returns a provider that queries the service on every call and converts
 * each DbObject through toPlatformDbObject.
 */
package com.quabevel.pro.lsp.core.utils;

import com.quabevel.pro.lsp.core.DbObject;
import com.quabevel.pro.lsp.core.DbObjectFilter;
import com.quabevel.pro.lsp.core.DbObjectsService;
import com.quabevel.pro.lsp.core.documentservice.Document;
import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.DbObjectFilterFactory;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.parsing.PlatformDbObject;
import com.quabevel.pro.platform.commonapi.sql.parsing.PlatformDbObjectProvider;

import java.util.List;

public final class DbProviderUtils {

    /**
     * Every call returns an empty list; it is used when the document yields no filter builder.
     */
    public static final PlatformDbObjectProvider EMPTY_PROVIDER = new PlatformDbObjectProvider() {
        @Override
        public List<PlatformDbObject> getTables() {
            return List.of();
        }

        @Override
        public List<PlatformDbObject> getColumns(String parentName) {
            return List.of();
        }
    };

    private DbProviderUtils() {
    }

    public static PlatformDbObjectProvider getDbObjectProvider(Document document,
            DbObjectFilterFactory dbObjectFilters,
            DbObjectsService dbObjectsService) {
        var filterBuilder = dbObjectFilters.filterBuilder(document);
        if (filterBuilder.isEmpty()) {
            return EMPTY_PROVIDER;
        }
        // Tables and columns are filtered by the same builder and differ only in the object type
        // set on it.
        return getDbObjectProvider(document, dbObjectsService, filterBuilder.get()
                .objectType(EntityCategory.TABLES).build(),
                filterBuilder.get().objectType(EntityCategory.TABLE_COLUMNS).build());
    }

    public static PlatformDbObjectProvider getDbObjectProvider(Document document,
            DbObjectsService dbObjectsService,
            DbObjectFilter tableFilter,
            DbObjectFilter columnFilter) {

        // Nothing is cached here, so each getTables or getColumns call queries the service again.
        return new PlatformDbObjectProvider() {
            @Override
            public List<PlatformDbObject> getTables() {
                return dbObjectsService.getDbObjects(document, tableFilter)
                        .map(DbProviderUtils::toPlatformDbObject)
                        .toList();
            }

            @Override
            public List<PlatformDbObject> getColumns(String tableName) {
                // Drops objects without a parent fqn and keeps those whose parent fqn contains the
                // table name as a substring; for example, a parent of "DB.SALES.ORDERS" passes for
                // "ORDERS".
                return dbObjectsService.getDbObjectsByParentName(document, columnFilter, tableName)
                        .filter(dbo -> dbo.getParentFqn() != null && dbo.getParentFqn().contains(tableName))
                        .map(DbProviderUtils::toPlatformDbObject)
                        .toList();
            }
        };
    }

    /**
     * A missing position becomes 0, and a present one is narrowed with intValue.
     */
    private static PlatformDbObject toPlatformDbObject(DbObject dbObject) {
        return new PlatformDbObject(dbObject.getUnquotedName(),
                dbObject.getSchemaName(),
                dbObject.getDatabaseName(),
                dbObject.getExtraText(),
                dbObject.getPosition() != null ? dbObject.getPosition().intValue() : 0);
    }
}
