/*
 * Offers every schema as a completion without looking at the cursor token. The Optional is always
 * present, so a caller that treats an empty Optional as not applicable never skips this provider.
 * Schemas are fetched through ofCategory under the filter that withDbFilter prepares for the
 * document.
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

public class SchemaCompletionProvider extends AbstractDbCompletionsProvider {

  @Inject
  public SchemaCompletionProvider(
      DbObjectsService dbObjectsService, DbObjectFilterFactory filterFactory) {
    super(dbObjectsService, filterFactory);
  }

  @Override
  public Optional<Stream<CompletionItem>> completions(SqlCompletionContext context) {
    return Optional.of(withDbFilter(context.document, f -> findSchemas(context.document, f)));
  }

  private Stream<CompletionItem> findSchemas(Document doc, DbObjectFilter.DbObjectFilterBuilder filter) {
    return DbObjectsUtil.dbObjectsToCompletionItems(ofCategory(doc, filter, EntityCategory.SCHEMAS));
  }
}
