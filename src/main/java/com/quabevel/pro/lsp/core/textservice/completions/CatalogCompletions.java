package com.quabevel.pro.lsp.core.textservice.completions;

import static com.quabevel.pro.lsp.core.textservice.ProTextDocumentService.CATALOG_CLOSING_CHARACTER;
import static com.quabevel.pro.lsp.core.textservice.ProTextDocumentService.CATALOG_START_CHARACTER;
import static com.quabevel.pro.lsp.core.textservice.ProTextDocumentService.CATALOG_TRIGGER_CHARACTER;

import com.quabevel.pro.catalog.api.representations.SqlEntityRepresentation;
import com.quabevel.pro.lsp.core.CatalogService;
import com.quabevel.pro.lsp.core.documentservice.CatalogFqnAtPos;
import com.quabevel.pro.lsp.core.utils.TextUtils;
import com.google.gson.JsonObject;

import jakarta.inject.Inject;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.lsp4j.CompletionItem;
import org.eclipse.lsp4j.CompletionItemKind;
import org.eclipse.lsp4j.CompletionList;
import org.eclipse.lsp4j.MarkupContent;
import org.eclipse.lsp4j.Position;
import org.eclipse.lsp4j.TextEdit;
import org.eclipse.lsp4j.jsonrpc.messages.Either;

/**
 * Completions and lazy documentation for catalog entities. The catalog map is keyed by entity id,
 * with the fqn as value.
 */
public class CatalogCompletions {
  private final CatalogService catalogService;

  @Inject
  public CatalogCompletions(CatalogService catalogService) {
    this.catalogService = catalogService;
  }

  /**
   * Completes catalog object by the result of {@link #toCatalogCompletionItem} method. The method
   * fetches entity definition by id from json object.
   *
   * @param data Id recovered from json completion item
   * @param unresolved incomplete completion item
   * @return enriched completion item
   */
  CompletionItem resolveCompletionItem(JsonObject data, CompletionItem unresolved) {
    // Expects the "id" put into the item data by toCatalogCompletionItem. If "id" is missing,
    // Gson's get returns null and getAsString throws.
    final StringBuilder doc = new StringBuilder();
    final SqlEntityRepresentation sql = catalogService.getSqlEntityById(data.get("id").getAsString());
    // Builds markdown, so name "orders" with content "select 1" yields a "### orders" heading
    // followed by a sql fenced block. %n inserts the platform line separator.
    doc.append(String.format("### %s%n", sql.getName()));
    doc.append(String.format("```sql%n%s%n```", sql.getContent()));
    unresolved.setDocumentation(new MarkupContent("markdown", doc.toString()));
    return unresolved;
  }

  /**
   * Provides completions when catalog completion trigger is used. Note that it is still possible
   * provides no completions when cursor position does not matches expectation.
   *
   * @param context completion context
   * @return completion list, empty when the previous character is not the catalog start character
   */
  CompletionList catalogCompletionTriggered(final SqlCompletionContext context) {
    final Position prevPos = CompletionsUtil.getPrevPosition(context.completion.getPosition());
    // Fires on "{". Items are offered only when "@" comes before it.
    final boolean isCatalogObjectCompletion = CATALOG_START_CHARACTER.equals(context.document.getCharAt(prevPos));
    if (isCatalogObjectCompletion) {
      return CompletionsUtil.completions(getCompletionOfCatalogObjectsTriggered());
    } else {
      return CompletionsUtil.emptyCompletions();
    }
  }

  /**
   * Provides completions of all objects managed and seen by catalog service, each replacing the range
   * of the catalog fqn at the position.
   *
   * @param prevPos catalog fqn found at the completion position
   * @return completion items of catalog entities
   */
  List<CompletionItem> getCompletionsOfCatalogObjectsForInvokedInsideFqn(final CatalogFqnAtPos prevPos) {
    // The edit replaces the whole fqn range at the cursor, so a partially typed name is
    // overwritten rather than appended to.
    return getCompletionsCatalogObjs(e -> {
      final CompletionItem ci = toCatalogCompletionItem(e.getKey(), e.getValue());
      ci.setTextEdit(Either.forLeft(new TextEdit(TextUtils.toRange(prevPos), e.getValue())));
      return ci;
    });
  }

  /**
   * Get completions of all objects withing catalog, limited by parameter limit. The result converted to
   * completion items that insert the full catalog reference.
   *
   * @param limit maximum number of completions in the stream
   * @return completion items of catalog entities
   */
  Stream<CompletionItem> getCompletionsOfCatalogObjectsForInvoked(Long limit) {
    final Stream<Map.Entry<String, String>> completionItemStream = catalogService
        .getSqlEntityFqns()
        .entrySet()
        .stream();

    // Nothing of the reference has been typed yet, so the full "@{fqn}" is inserted.
    return CompletionsUtil.maybeLimitStream(limit, completionItemStream).map(e -> {
      final CompletionItem ci = toCatalogCompletionItem(e.getKey(), e.getValue());
      ci.setInsertText(catalogObjInsertText(e.getValue()));
      return ci;
    });
  }

  private List<CompletionItem> getCompletionOfCatalogObjectsTriggered() {
    return getCompletionsCatalogObjs(
        e -> {
          final CompletionItem ci = toCatalogCompletionItem(e.getKey(), e.getValue());
          // "@{" is already typed, so the bare fqn is inserted. No closing "}" is added.
          ci.setInsertText(e.getValue());
          return ci;
        });
  }

  /**
   * The data map carries type and id for resolveCompletionItem. The sort text places catalog items
   * after DB objects and before keywords.
   */
  private static CompletionItem toCatalogCompletionItem(String id, String fqn) {
    final CompletionItem ci = new CompletionItem();
    ci.setLabel(fqn);
    ci.setKind(CompletionItemKind.Reference);
    ci.setData(Map.of(
        "type", CompletionsUtil.ObjectType.CATALOG.name(),
        "id", id
    ));
    ci.setSortText(CompletionsUtil.getSortTextWithCategory(
        CompletionCategory.CATALOG_OBJECT,
        fqn
    ));
    return ci;
  }

  /**
   * It uses the CatalogService to get catalog object names, then build an
   * CompletionItem for each
   *
   * @param mapper A function which maps entity fqn and id into completion item
   * @return A list of extracted catalog object names as CompletionItems
   */
  private List<CompletionItem> getCompletionsCatalogObjs(
      Function<Map.Entry<String, String>, CompletionItem> mapper) {
    // One item per catalog entity, with no limit applied.
    return catalogService
        .getSqlEntityFqns()
        .entrySet()
        .stream()
        .map(mapper)
        .collect(Collectors.toList());
  }

  /**
   * For example, "sales.orders" becomes "@{sales.orders}".
   */
  private static String catalogObjInsertText(String value) {
    return String.format("%s%s%s%s",
        CATALOG_START_CHARACTER,
        CATALOG_TRIGGER_CHARACTER,
        value,
        CATALOG_CLOSING_CHARACTER);
  }
}
