/*
 * Offers table functions as completions in any context, without inspecting tokens. The returned
 * Optional is always present, and nothing here restricts where table functions are offered. Items
 * come from the TABLE_FUNCTIONS category, fetched with ofCategory under the document's database
 * filter.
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

public class TableFunctionSourceCompletionProvider extends AbstractDbCompletionsProvider {

  @Inject
  public TableFunctionSourceCompletionProvider(
      DbObjectsService dbObjectsService, DbObjectFilterFactory filterFactory) {
    super(dbObjectsService, filterFactory);
  }

  @Override
  public Optional<Stream<CompletionItem>> completions(SqlCompletionContext context) {
    return Optional.of(getTableFunctionCompletions(context.document));
  }

  private Stream<CompletionItem> getTableFunctionCompletions(Document document) {
    return withDbFilter(document, f -> findTableFunctionSources(document, f));
  }

  private Stream<CompletionItem> findTableFunctionSources(
      Document doc, DbObjectFilter.DbObjectFilterBuilder filter) {
    return DbObjectsUtil.dbObjectsToCompletionItems(
        ofCategory(doc, filter, EntityCategory.TABLE_FUNCTIONS));
  }
}
