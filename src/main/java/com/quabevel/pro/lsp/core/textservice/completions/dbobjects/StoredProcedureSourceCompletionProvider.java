/*
 * Offers stored procedures as completions only where the previous solid token is judged a stored
 * procedure call by DbObjectsUtil. When that check fails, the Optional is empty, which leaves the
 * request to other providers. Otherwise procedures are fetched through ofCategory under the
 * document's database filter and mapped to completion items.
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

public class StoredProcedureSourceCompletionProvider extends AbstractDbCompletionsProvider {

  @Inject
  public StoredProcedureSourceCompletionProvider(
      DbObjectsService dbObjectsService, DbObjectFilterFactory filterFactory) {
    super(dbObjectsService, filterFactory);
  }

  @Override
  public Optional<Stream<CompletionItem>> completions(SqlCompletionContext context) {
    // Only the previous token's classification matters; once it passes the filter, the token
    // itself is not used.
    return context
        .prevSolidToken()
        .filter(DbObjectsUtil::isStoredProcedureCall)
        .map(prev -> getStoredProcedureCompletions(context.document));
  }

  private Stream<CompletionItem> getStoredProcedureCompletions(Document document) {
    return withDbFilter(document, f -> findStoredProcedureSources(document, f));
  }

  private Stream<CompletionItem> findStoredProcedureSources(
      Document doc, DbObjectFilter.DbObjectFilterBuilder filter) {
    return DbObjectsUtil.dbObjectsToCompletionItems(
        ofCategory(doc, filter, EntityCategory.STORED_PROCEDURES));
  }
}
