/*
 * Offers scalar and aggregate functions as completions when a WHERE, UPDATE or SELECT is found
 * from the cursor token and no dot is found. When the context does not fit, this returns a present
 * but empty stream. It returns an empty Optional only when the context has no token.
 */
package com.quabevel.pro.lsp.core.textservice.completions.dbobjects;

import com.quabevel.pro.lsp.core.DbObjectFilter;
import com.quabevel.pro.lsp.core.DbObjectsService;
import com.quabevel.pro.lsp.core.documentservice.Document;
import com.quabevel.pro.lsp.core.textservice.completions.SqlCompletionContext;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import org.eclipse.lsp4j.CompletionItem;

public class ScalarFunctionSourceCompletionProvider extends AbstractDbCompletionsProvider {

  public ScalarFunctionSourceCompletionProvider(
      DbObjectsService dbObjectsService, DbObjectFilterFactory filterFactory) {
    super(dbObjectsService, filterFactory);
  }

  @Override
  public Optional<Stream<CompletionItem>> completions(SqlCompletionContext context) {
    return context.token.map(
        t -> {
          // A dot found from the token rules out completions even inside a matching clause.
          if ((DbObjectsUtil.findWhere(t).isPresent()
                  || DbObjectsUtil.findUpdate(t).isPresent()
                  || DbObjectsUtil.findSelect(t).isPresent())
              && DbObjectsUtil.findDot(t).isEmpty()) {
            return getFunctionCompletions(context.document);
          } else {
            return Stream.empty();
          }
        });
  }

  private Stream<CompletionItem> getFunctionCompletions(Document document) {
    return withDbFilter(document, f -> findFunctionSources(document, f));
  }

  private Stream<CompletionItem> findFunctionSources(
      Document document, DbObjectFilter.DbObjectFilterBuilder filter) {
    // The same filter builder is reused, with objectType set to each category just before build;
    // results are concatenated in list order, scalar functions first.
    return DbObjectsUtil.dbObjectsToCompletionItems(
        List.of(EntityCategory.SCALAR_FUNCTIONS, EntityCategory.AGGREGATE_FUNCTIONS)
            .stream()
            .flatMap(c -> dbObjectsService.getDbObjects(document, filter.objectType(c).build())));
  }
}
