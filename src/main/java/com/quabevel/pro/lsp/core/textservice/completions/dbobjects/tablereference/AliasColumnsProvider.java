/*
 * Supplies completion for a result-list alias. It yields no catalog objects and exactly one
 * completion item, built from the alias text alone. Lombok makes instances immutable values, so
 * two providers with equal aliases compare equal.
 */
package com.quabevel.pro.lsp.core.textservice.completions.dbobjects.tablereference;

import com.quabevel.pro.lsp.core.DbObject;
import com.quabevel.pro.lsp.core.DbObjectFilter;
import com.quabevel.pro.lsp.core.DbObjectsService;
import com.quabevel.pro.lsp.core.documentservice.Document;
import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.DbObjectsUtil;
import com.quabevel.pro.platform.api.PlatformRegistry;

import java.beans.ConstructorProperties;
import java.util.stream.Stream;

import lombok.AllArgsConstructor;
import lombok.Data;
import org.eclipse.lsp4j.CompletionItem;

/**
 * The single column a result-list alias ("expr AS alias") exposes: the alias itself.
 */
@Data
@AllArgsConstructor(onConstructor = @__({ @ConstructorProperties("alias") }))
public class AliasColumnsProvider implements ColumnsProvider {

    // Set once by the constructor and used verbatim as the completion label.
    private final String alias;

    // Always an empty stream, so object-based column lookups find nothing for an alias; its only
    // column comes from provideColumnCompletionItems.
    @Override
    public Stream<DbObject> provideColumnObjects(PlatformRegistry platformRegistry, Document document,
            DbObjectsService dbObjectsService, DbObjectFilter.DbObjectFilterBuilder dbFilter) {
        return Stream.empty();
    }

    // A single-element stream, whatever the alias text.
    @Override
    public Stream<CompletionItem> provideColumnCompletionItems(PlatformRegistry platformRegistry,
            Document document, DbObjectsService dbObjectsService, DbObjectFilter.DbObjectFilterBuilder dbFilter) {
        return Stream.of(DbObjectsUtil.columnToCompletionItem(alias));
    }
}
