/*
 * Contract for sources of column suggestions. An implementation supplies DbObjects from the
 * platform registry, the document, the objects service and a filter builder, and completion items
 * are derived from those objects unless an implementation overrides that step.
 */
package com.quabevel.pro.lsp.core.textservice.completions.dbobjects.tablereference;

import com.quabevel.pro.lsp.core.DbObject;
import com.quabevel.pro.lsp.core.DbObjectFilter;
import com.quabevel.pro.lsp.core.DbObjectsService;
import com.quabevel.pro.lsp.core.documentservice.Document;
import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.DbObjectsUtil;
import com.quabevel.pro.platform.api.PlatformRegistry;

import java.util.stream.Stream;

import org.eclipse.lsp4j.CompletionItem;

public interface ColumnsProvider {

    public Stream<DbObject> provideColumnObjects(PlatformRegistry platformRegistry, Document document,
            DbObjectsService dbObjectsService, DbObjectFilter.DbObjectFilterBuilder dbFilter);

    /**
     * Converts whatever provideColumnObjects yields, so an empty object stream gives no items.
     */
    default public Stream<CompletionItem> provideColumnCompletionItems(PlatformRegistry platformRegistry,
            Document document, DbObjectsService dbObjectsService, DbObjectFilter.DbObjectFilterBuilder dbFilter) {
        return DbObjectsUtil
                .dbObjectsToCompletionItems(provideColumnObjects(platformRegistry, document, dbObjectsService, dbFilter));
    }
}
