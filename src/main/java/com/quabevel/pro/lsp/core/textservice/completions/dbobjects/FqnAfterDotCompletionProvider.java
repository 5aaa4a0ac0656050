/*
 * Completes the segment after a dot in a dotted SQL path. dbObjectsCompletionsForFqn reads the
 * names typed before the current token. A single name that matches a table alias in the query
 * yields that reference's columns. Otherwise the platform's path shapes for that dot depth become
 * searches by parent name against DbObjectsService, and DbObjectsUtil converts the results.
 * Replace ranges for the whole path are computed once and applied to either kind of item. The
 * result is empty when there is no path token, or when no alias matches and the platform or its
 * paths for that depth are unknown.
 */
package com.quabevel.pro.lsp.core.textservice.completions.dbobjects;

import static com.quabevel.pro.lsp.core.textservice.completions.LspPathUtils.applyTextEditRanges;
import static com.quabevel.pro.lsp.core.textservice.completions.LspPathUtils.areParenthesisAfterFqn;
import static com.quabevel.pro.lsp.core.textservice.completions.LspPathUtils.getFqnReplaceRanges;
import static com.quabevel.pro.lsp.core.textservice.completions.LspPathUtils.getPathToken;
import static com.quabevel.pro.lsp.core.textservice.completions.LspPathUtils.getPathWithoutCurrentToken;
import static com.quabevel.pro.lsp.core.textservice.completions.dbobjects.DbObjectsUtil.dbObjectsToCompletionItems;
import static com.quabevel.pro.lsp.core.textservice.completions.dbobjects.InsertTextOptions.AFTER_DOT_INSERT_TEXT_OPTIONS;
import static com.quabevel.pro.lsp.core.textservice.completions.dbobjects.InsertTextOptions.AFTER_DOT_INSERT_TEXT_WITH_PARENTHESIS_OPTIONS;

import com.quabevel.pro.lsp.core.DbObjectFilter.DbObjectFilterBuilder;
import com.quabevel.pro.lsp.core.DbObjectsService;
import com.quabevel.pro.lsp.core.documentservice.Document;
import com.quabevel.pro.lsp.core.textservice.completions.CompletionItemRanges;
import com.quabevel.pro.lsp.core.textservice.completions.SqlCompletionContext;
import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.tablereference.ColumnsProvider;
import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.tablereference.TableReference;
import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.tablereference.TableReferencesProvider;
import com.quabevel.pro.platform.api.PlatformRegistry;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.dbtree.util.FqnPath;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlKeywordProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.Token;
import com.quabevel.pro.platform.commonapi.util.CategoryAndName;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.lsp4j.CompletionItem;

public class FqnAfterDotCompletionProvider {
  private final DbObjectsService dbObjectsService;
  private final Set<TableReferencesProvider> tableSourcesProviders;
  private final PlatformRegistry platformRegistry;

  @Inject
  public FqnAfterDotCompletionProvider(
      DbObjectsService dbObjectsService,
      Set<TableReferencesProvider> tableSourcesProviders,
      PlatformRegistry platformRegistry) {
    this.dbObjectsService = dbObjectsService;
    // Set.copyOf keeps an unmodifiable copy and rejects null elements.
    this.tableSourcesProviders = Set.copyOf(tableSourcesProviders);
    this.platformRegistry = platformRegistry;
  }

  /**
   * Alias columns take precedence; the database lookup runs only when no alias matches.
   */
  Optional<Stream<CompletionItem>> dbObjectsCompletionsForFqn(
      SqlCompletionContext context, DbObjectFilterBuilder dbFilterBuilder) {

    return getPathToken(context)
        .flatMap(
            fqnToken -> {
              // Holds the names before the current token, for example ["db","sales"] for
              // "db.sales.|", or an empty list when no path can be read.
              List<String> parentNames = getParentNames(fqnToken, context.keywordProvider);
              Optional<TableReference> aliasedColumnSource =
                  getAliasedColumnSource(parentNames, fqnToken, context.keywordProvider);
              // Null ranges mean the items keep their plain insert text.
              CompletionItemRanges ranges = getFqnReplaceRanges(context).orElse(null);

              return aliasedColumnSource
                  .map(cs -> getColumnCompletions(cs, ranges, dbFilterBuilder, context))
                  .or(
                      () ->
                          getDbCompletionItemsFilteredByParent(
                              parentNames, fqnToken, ranges, dbFilterBuilder, context));
            });
  }

  private static List<String> getParentNames(Token fqnToken, SqlKeywordProvider keywordProvider) {
    return getPathWithoutCurrentToken(fqnToken, keywordProvider).orElse(List.of());
  }

  /**
   * Only a single leading name is checked against aliases, as in "o.|".
   */
  private Optional<TableReference> getAliasedColumnSource(
      List<String> parentNames, Token fqnToken, SqlKeywordProvider keywordProvider) {
    // aliasedColumnSource currently handles only aliasX.column case, not schemaX.aliasY.column or
    // dbsX.schemaY.aliasX.column
    return parentNames.size() == 1
        ? getAliasedTableReference(fqnToken, parentNames.get(0), keywordProvider)
        : Optional.empty();
  }

  private Stream<CompletionItem> getColumnCompletions(
      TableReference columnSource,
      CompletionItemRanges ranges,
      DbObjectFilterBuilder dbFilterBuilder,
      SqlCompletionContext context) {
    // A reference without column providers yields no items; when ranges are known, they are
    // applied to each provided column item.
    return columnSource.getColumnProviders().orElse(List.<ColumnsProvider>of()).stream()
        .flatMap(
            p ->
                p.provideColumnCompletionItems(
                        platformRegistry, context.document, dbObjectsService, dbFilterBuilder)
                    .map(ci -> ranges == null ? ci : applyTextEditRanges(ci, ranges)));
  }

  private Optional<Stream<CompletionItem>> getDbCompletionItemsFilteredByParent(
      List<String> parentNames,
      Token fqnToken,
      CompletionItemRanges ranges,
      DbObjectFilterBuilder dbFilterBuilder,
      SqlCompletionContext context) {
    // The dot level is the number of names before the cursor, for example 2 for "db.sales.|", and
    // it selects the platform's paths of that depth.
    return getPathsByDotLevel(context.document, parentNames.size())
        .map(
            categoryPaths -> {
              // When parentheses already follow the path, no "()" is added; parent prefixing is
              // off in both cases because the parents are already typed.
              boolean parenthesisAfterFqn = areParenthesisAfterFqn(fqnToken, context.keywordProvider);

              return dbObjectsToCompletionItems(
                  getSearchByParentStream(categoryPaths, parentNames)
                      .flatMap(
                          search ->
                              dbObjectsService.getDbObjectsByParentName(
                                  context.document,
                                  dbFilterBuilder
                                      .overridingPath(search.getOverridingPath())
                                      .objectType(search.getCategory())
                                      .build(),
                                  search.getParentName())),
                  parenthesisAfterFqn
                      ? AFTER_DOT_INSERT_TEXT_OPTIONS
                      : AFTER_DOT_INSERT_TEXT_WITH_PARENTHESIS_OPTIONS,
                  ranges);
            });
  }

  /**
   * The linked set issues each equal search only once and keeps first-seen order across paths.
   */
  private static Stream<SearchByParent> getSearchByParentStream(
      List<FqnPath> parentPaths, List<String> parentNames) {
    Set<SearchByParent> result = new LinkedHashSet<>();

    for (FqnPath path : parentPaths) {
      result.addAll(getSearches(path, parentNames));
    }

    return result.stream();
  }

  private static Collection<SearchByParent> getSearches(
      FqnPath path, List<String> parentNames) {
    // Creates one search per child category of the path, each using the last typed name as the
    // parent to search under and the leading database and schema names as the overriding path.
    return path.getChildCategories().stream()
        .map(
            childCategory ->
                new SearchByParent(
                    combineCategoriesAndNames(path.getParentCategories(), parentNames),
                    childCategory,
                    parentNames.get(parentNames.size() - 1)))
        .collect(Collectors.toList());
  }

  private static List<CategoryAndName> combineCategoriesAndNames(
      List<EntityCategory> categories, List<String> names) {
    // Example: categories [DATABASES, SCHEMAS, TABLES] with names ["db","sales"] give [(DATABASES,
    // db), (SCHEMAS, sales)]; pairing stops at the first category that is neither a database nor a
    // schema.
    ArrayList<CategoryAndName> result = new ArrayList<>();

    for (int i = 0; i < categories.size(); i++) {
      EntityCategory category = categories.get(i);

      if (category != EntityCategory.DATABASES && category != EntityCategory.SCHEMAS) break;

      result.add(new CategoryAndName(category, names.get(i)));
    }

    return result;
  }

  private Optional<TableReference> getAliasedTableReference(
      Token token, String parentName, SqlKeywordProvider keywordProvider) {
    // Collects table references from every provider for this token and keeps one whose alias
    // equals the name, ignoring case; when several match, findAny may return any of them.
    return tableSourcesProviders.stream()
        .flatMap(p -> p.tables(token, keywordProvider).orElse(List.of()).stream())
        .filter(ref -> ref.getAlias().filter(parentName::equalsIgnoreCase).isPresent())
        .findAny();
  }

  private Optional<List<FqnPath>> getPathsByDotLevel(Document document, int level) {
    // Empty when the document has no platform, the registry does not know that platform, or the
    // platform has no paths for this level.
    return document
        .getPlatform()
        .flatMap(platformRegistry::getById)
        .map(PlatformInfo::getPathsByDotLevel)
        .flatMap(pathsByLevel -> Optional.ofNullable(pathsByLevel.get(level)));
  }
}
