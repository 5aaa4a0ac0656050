/*
 * Completes database names by listing objects of the DATABASES category within the document's
 * connection scope.
 */
package com.quabevel.pro.lsp.core.textservice.completions.dbobjects;

import com.quabevel.pro.lsp.core.DbObjectFilter;
import com.quabevel.pro.lsp.core.DbObjectsService;
import com.quabevel.pro.lsp.core.documentservice.Document;
import com.quabevel.pro.lsp.core.textservice.completions.SqlCompletionContext;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import jakarta.inject.Inject;

import java.util.Optional;
import java.util.stream.Stream;

import org.eclipse.lsp4j.CompletionItem;

public class DatabaseCompletionProvider extends AbstractDbCompletionsProvider {

    @Inject
    public DatabaseCompletionProvider(DbObjectsService dbObjectsService, DbObjectFilterFactory filterFactory) {
        super(dbObjectsService, filterFactory);
    }

    @Override
    public Optional<Stream<CompletionItem>> completions(SqlCompletionContext context) {
        // Always returns a present Optional, so this provider contributes in every context. A
        // document without a filter scope yields a present but empty stream.
        return Optional.of(withDbFilter(context.document, f -> findDatabases(context.document, f)));
    }

    private Stream<CompletionItem> findDatabases(Document doc, DbObjectFilter.DbObjectFilterBuilder filter) {
        // Objects are converted straight to items; no further filtering happens here.
        return DbObjectsUtil.dbObjectsToCompletionItems(
                ofCategory(doc, filter, EntityCategory.DATABASES));
    }

}
