/*
 * Merges several column sources behind one provider, as the existing comment describes, by
 * concatenating their object streams. Lombok generates accessors, equality and a constructor that
 * takes the list under the "providers" property.
 */
package com.quabevel.pro.lsp.core.textservice.completions.dbobjects.tablereference;

import com.quabevel.pro.lsp.core.DbObject;
import com.quabevel.pro.lsp.core.DbObjectFilter;
import com.quabevel.pro.lsp.core.DbObjectsService;
import com.quabevel.pro.lsp.core.documentservice.Document;
import com.quabevel.pro.platform.api.PlatformRegistry;

import java.beans.ConstructorProperties;
import java.util.List;
import java.util.stream.Stream;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * when one table reference could produce more than one option to provide columns
 */
@Data
@AllArgsConstructor(onConstructor = @__({ @ConstructorProperties("providers") }))
public class CompositeColumnsProvider implements ColumnsProvider {

    private final List<ColumnsProvider> providers;

    @Override
    public Stream<DbObject> provideColumnObjects(PlatformRegistry platformRegistry, Document document,
            DbObjectsService dbObjectsService, DbObjectFilter.DbObjectFilterBuilder dbFilter) {
        // Streams follow list order, and an empty list gives an empty stream. Items come only from
        // the default conversion of these objects, so a child that supplies items alone, such as
        // ColumnNameColumnsProvider, adds nothing here.
        return providers.stream()
                .flatMap(provider -> provider.provideColumnObjects(platformRegistry, document, dbObjectsService, dbFilter));
    }

}
