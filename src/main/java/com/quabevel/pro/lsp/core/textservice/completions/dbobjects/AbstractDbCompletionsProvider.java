/*
 * Base for the DB completion providers here: it holds the DB-objects service and filter factory,
 * runs a subclass's item-building code only when the document has a filter scope, and fetches
 * objects of one entity category within that scope.
 */
package com.quabevel.pro.lsp.core.textservice.completions.dbobjects;

import com.quabevel.pro.lsp.core.DbObject;
import com.quabevel.pro.lsp.core.DbObjectFilter;
import com.quabevel.pro.lsp.core.DbObjectsService;
import com.quabevel.pro.lsp.core.documentservice.Document;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import io.vavr.control.Try;

import java.util.function.Function;
import java.util.stream.Stream;

import org.eclipse.lsp4j.CompletionItem;

abstract class AbstractDbCompletionsProvider implements DbCompletionsProvider {

    protected final DbObjectsService dbObjectsService;
    private final DbObjectFilterFactory dbObjectsFilterFactory;

    protected AbstractDbCompletionsProvider(DbObjectsService dbObjectsService,
                                            DbObjectFilterFactory dbObjectsFilterFactory) {
        this.dbObjectsService = dbObjectsService;
        this.dbObjectsFilterFactory = dbObjectsFilterFactory;
    }

    /**
     * Runs f with the document's filter builder. The result is an empty stream when no builder can
     * be made, or when building it or calling f throws. The Try covers only work done before the
     * stream is returned.
     */
    Stream<CompletionItem> withDbFilter(Document document,
                                        Function<DbObjectFilter.DbObjectFilterBuilder, Stream<CompletionItem>> f) {
        return Try.of(() -> dbObjectsFilterFactory.filterBuilder(document)
                              .map(f)
                              .orElse(Stream.empty())).getOrElse(Stream.empty());
    }

    Stream<DbObject> ofCategory(Document doc, DbObjectFilter.DbObjectFilterBuilder filter, EntityCategory category) {
        return dbObjectsService.getDbObjects(doc, filter.objectType(category).build());
    }
}
