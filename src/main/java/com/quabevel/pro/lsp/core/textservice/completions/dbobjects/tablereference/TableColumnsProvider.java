/*
 * Resolves a table's columns through the catalog. The table name and its parent path go to the
 * path search with the table-columns category, and a path that does not resolve yields no columns
 * instead of an error. Only object lookup is overridden, so completion items come from the
 * interface's default.
 */
package com.quabevel.pro.lsp.core.textservice.completions.dbobjects.tablereference;

import com.quabevel.pro.lsp.core.DbObject;
import com.quabevel.pro.lsp.core.DbObjectFilter;
import com.quabevel.pro.lsp.core.DbObjectsService;
import com.quabevel.pro.lsp.core.documentservice.Document;
import com.quabevel.pro.lsp.core.textservice.completions.LspPathUtils;
import com.quabevel.pro.platform.api.PlatformRegistry;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.beans.ConstructorProperties;
import java.util.List;
import java.util.stream.Stream;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Columns of a table, looked up by the table name under its parent path.
 */
@Data
@AllArgsConstructor(onConstructor = @__({ @ConstructorProperties({ "parents", "table" }) }))
public class TableColumnsProvider implements ColumnsProvider {

    // Qualifying names written before the table; TableTokenTableReference passes an empty list,
    // not null, when the name is unqualified.
    private final List<String> parents;
    private final String table;

    // An invalid path gives an empty Optional, which orElse turns into an empty stream. For
    // example, "a.b.t" where "a.b" does not resolve gives no columns.
    @Override
    public Stream<DbObject> provideColumnObjects(
            PlatformRegistry platformRegistry
            , Document document
            , DbObjectsService dbObjectsService
            , DbObjectFilter.DbObjectFilterBuilder filterBuilder) {
        return LspPathUtils.searchForObjectsIfPathIsValid(table, parents, EntityCategory.TABLE_COLUMNS, filterBuilder, document, platformRegistry, dbObjectsService)
                .orElse(Stream.empty());
    }
}
