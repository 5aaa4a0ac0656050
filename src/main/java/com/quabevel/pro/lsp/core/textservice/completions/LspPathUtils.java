/*
 * Static helpers that let completion providers handle dotted qualified names in SQL text.
 * Token-walking methods move backwards from the cursor across names, dots and the spaces that
 * touch dots, collecting qualifier segments up to a cap of four. searchForObjectsIfPathIsValid
 * matches such a qualifier against the platform's category tree, turns it into a database and
 * schema filter path, and queries DbObjectsService. getFqnReplaceRanges and applyTextEditRanges
 * turn the name at or after the cursor into a replace edit, so an accepted completion overwrites
 * that name instead of being inserted beside it. The class holds no state; everything passes
 * through Token navigation and the given context.
 */
package com.quabevel.pro.lsp.core.textservice.completions;

import com.quabevel.pro.lsp.core.DbObject;
import com.quabevel.pro.lsp.core.DbObjectFilter;
import com.quabevel.pro.lsp.core.DbObjectsService;
import com.quabevel.pro.lsp.core.documentservice.Document;
import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.tablereference.TableReference;
import com.quabevel.pro.lsp.core.utils.TextUtils;
import com.quabevel.pro.platform.api.PlatformRegistry;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.dbtree.treeview.CommonTreeViewUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlKeywordProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.Token;
import com.quabevel.pro.platform.commonapi.sql.parsing.TokenType;
import com.quabevel.pro.platform.commonapi.util.CategoryAndName;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.lsp4j.CompletionItem;
import org.eclipse.lsp4j.Position;
import org.eclipse.lsp4j.Range;
import org.eclipse.lsp4j.TextEdit;
import org.eclipse.lsp4j.jsonrpc.messages.Either;

public final class LspPathUtils {

  /** Maximum allowable size for a path in the SQL query */
  private static final int MAX_PATH_SIZE = 4;

  private LspPathUtils() {}

  /**
   * Finds database objects (like schemas, or tables) that match a given path.
   *
   * @param entityName Name of DbObject that's direct parent of expected results.
   * @param parents Names of the parent objects (database and/or schema).
   * @param childCategory The specific database object category to search for.
   * @param filterBuilder A builder for filtering database objects.
   * @param document The database document containing relevant SQL code.
   * @param platformRegistry Registry holding information about different database platforms.
   * @param dbObjectService Service for retrieving database objects based on criteria.
   * @return An Optional Stream of matching DbObject instances.
   */
  public static Optional<Stream<DbObject>> searchForObjectsIfPathIsValid(
      final String entityName,
      final List<String> parents,
      final EntityCategory childCategory,
      final DbObjectFilter.DbObjectFilterBuilder filterBuilder,
      final Document document,
      final PlatformRegistry platformRegistry,
      final DbObjectsService dbObjectService) {
    Optional<Stream<DbObject>> dbObjects;

    // With no parents the filter path is cleared, so the search is not limited to any database or
    // schema; otherwise the platform's category tree decides how many parents make sense.
    if (parents == null || parents.isEmpty()) {
      dbObjects =
          Optional.of(
              search(
                  entityName,
                  childCategory,
                  filterBuilder.overridingPath(null),
                  document,
                  dbObjectService));
    } else {
      // Yields empty when the document has no platform, when the registry does not know it, or
      // when there are more parents than levels the tree supports.
      dbObjects =
          document
              .getPlatform()
              .flatMap(platformRegistry::getById)
              .map(PlatformInfo::getCategoryTree)
              .flatMap(
                  categoryTree -> {
                    // withDatabase and withSchema tell whether the platform groups objects under
                    // databases and/or schemas; the tree nodes are compared by their index
                    // category.
                    final var withDatabase =
                        CommonTreeViewUtils.containsValue(
                            categoryTree, EntityCategory.DATABASES, LspPathUtils::getIndexCategory);
                    final var withSchema =
                        CommonTreeViewUtils.containsValue(
                            categoryTree, EntityCategory.SCHEMAS, LspPathUtils::getIndexCategory);
                    // Example: on a platform with both levels, parents [db, sch] (size 2) searches
                    // inside db.sch, while [a, b, c] exceeds 2 and gives empty instead of a query.
                    return isParentListTooLong(parents, withDatabase, withSchema)
                        ? Optional.empty()
                        : Optional.of(
                            search(
                                entityName,
                                childCategory,
                                filterBuilder.overridingPath(
                                    getInsideSchemaPath(parents, withDatabase, withSchema)),
                                document,
                                dbObjectService));
                  })
              .or(Optional::empty);
    }

    return dbObjects;
  }

  /**
   * Returns the qualifier before the name being typed. For db.sch.ta with the cursor on ta, or on
   * a space after a dot, the preceding dot is walked and [db, sch] results; a name with no dot
   * before it gives empty. Any other token, such as a trailing dot, is walked as is, so db.sch.
   * also yields [db, sch].
   */
  public static Optional<List<String>> getPathWithoutCurrentToken(
      final Token token, final SqlKeywordProvider keywordProvider) {
    if (isName(token, keywordProvider) || isSpace(token)) {
      return token
          .prevSolidToken()
          .filter(t -> t.type() == TokenType.DOT)
          .flatMap(t -> getPathWithCurrentToken(t, keywordProvider));
    } else {
      return getPathWithCurrentToken(token, keywordProvider);
    }
  }

  /**
   * Because && binds tighter than ||, the provider check applies only to KEYWORD tokens, and a
   * keyword counts as a name only when the provider allows it as an identifier.
   */
  public static boolean isName(final Token token, final SqlKeywordProvider keywordProvider) {
    return token.type() == TokenType.IDENTIFIER
        || token.type() == TokenType.KEYWORD
            && keywordProvider.isKeywordIdentifier(token.text());
  }

  public static boolean isSpace(final Token token) {
    // Null-safe; RETURN (line break) tokens count as space as well.
    return token != null
        && (token.type() == TokenType.WHITESPACE || token.type() == TokenType.RETURN);
  }

  /**
   * Exact, case-sensitive match element by element; two empty lists fit each other.
   */
  public static boolean tableFitsPath(final List<String> tablePath, final List<String> path) {
    if (tablePath.size() != path.size()) {
      return false;
    }

    for (int i = 0; i < tablePath.size(); i++) {
      if (!tablePath.get(i).equals(path.get(i))) {
        return false;
      }
    }

    return true;
  }

  public static boolean isTableRestrictedColumn(
      final Token t, final TableReference table, final SqlKeywordProvider provider) {
    // A token other than a dot carries no qualifier, so every table qualifies. After a dot the
    // qualifier must equal the table's path exactly: t. matches only a table whose path is [t].
    // When no qualifier can be collected, the empty list matches only a table with an empty path.
    return t.type() != TokenType.DOT
        || tableFitsPath(table.getPath(), getPathWithCurrentToken(t, provider).orElseGet(List::of));
  }

  public static boolean areParenthesisAfterFqn(
      final Token token, final SqlKeywordProvider keywordProvider) {
    // Moves to the last contiguous FQN token and then checks the next non-space token, so sch.fn (
    // counts as a call while sch.fn alone does not.
    return gotoFqnEnd(token, keywordProvider)
        .nextSolidToken()
        .filter(t -> t.type() == TokenType.LEFT_PARENTHESIS)
        .isPresent();
  }

  public static Optional<CompletionItemRanges> getFqnReplaceRanges(
      final SqlCompletionContext context) {
    // The token right after the cursor wins when it is a name, so completing inside an existing
    // name replaces all of it. Otherwise the cursor token is used, and the result is empty when
    // neither token is a name.
    return context
        .afterCursorToken
        .filter(t -> isName(t, context.keywordProvider))
        .or(() -> context.token.filter(t -> isName(t, context.keywordProvider)))
        .flatMap(
            t ->
                Optional.of(
                    getRanges(context.document.getContent(), t.startOffset(), t.endOffset())));
  }

  public static CompletionItem applyTextEditRanges(
      final CompletionItem item, final CompletionItemRanges ranges) {
    // Only items without a text edit are converted, so a second call leaves the first edit in
    // place. The insert text moves into an edit over editRange; clearRanges delete the further
    // lines that a multi-line name spans. The item is changed in place and returned.
    if (item.getTextEdit() == null) {
      final var text = item.getInsertText();
      item.setInsertText(null);
      item.setTextEdit(Either.forLeft(new TextEdit(ranges.editRange, text)));
      if (!ranges.clearRanges.isEmpty()) {
        item.setAdditionalTextEdits(ranges.clearRanges);
      }
    }
    return item;
  }

  public static boolean isFqnAfterDot(final SqlCompletionContext context) {
    // True when the FQN token near the cursor has at least one qualifier segment before it, as in
    // db. or db.ta.
    return getPathToken(context)
        .filter(
            t ->
                getPathWithoutCurrentToken(t, context.keywordProvider)
                    .filter(path -> !path.isEmpty())
                    .isPresent())
        .isPresent();
  }

  public static Optional<Token> getPathToken(final SqlCompletionContext context) {
    // Prefers the cursor token, then the token after the cursor, when either belongs to a
    // qualified name; otherwise it falls back to the cursor token as is, which may be empty.
    return context
        .token
        .filter(t -> isFqnPart(t, context.keywordProvider))
        .or(
            () ->
                context.afterCursorToken.filter(t -> isFqnPart(t, context.keywordProvider)))
        .or(() -> context.token);
  }

  private static Optional<List<String>> getPathWithCurrentToken(
      final Token token, final SqlKeywordProvider keywordProvider) {
    final var path = getPathWithCurrentToken(token, null, keywordProvider);
    // Treats a null result (nothing collected) and an empty list alike as Optional.empty, so
    // callers see a present value only when at least one segment was found.
    return Optional.ofNullable(path == null || path.isEmpty() ? null : path);
  }

  /**
   * Walks backwards and prepends one segment per name, so the result reads left to right. A dot
   * adds nothing unless it directly follows another dot, which inserts an empty segment: db..x
   * read from the second dot gives [db, ""]. A token that is neither a name nor a dot ends the
   * walk and leaves path unchanged.
   */
  private static List<String> getPathWithCurrentToken(
      final Token token, List<String> path, final SqlKeywordProvider keywordProvider) {
    // Checked on entry, so once the limit is reached the recursion stops before another segment is
    // added.
    if (isPathSizeLimitReached(path)) {
      return path;
    }

    Optional<Token> prevToken = Optional.empty();
    String pathNode = null;
    if (token.type() == TokenType.DOT) {
      prevToken = token.prevSolidToken();
      if (prevToken.isPresent()) {
        if (prevToken.get().type() != TokenType.DOT) {
          return getPathWithCurrentToken(prevToken.get(), path, keywordProvider);
        } else {
          pathNode = "";
        }
      }
    } else if (isName(token, keywordProvider)) {
      // A name continues the walk only through a dot directly before it, to the token in front of
      // that dot; without such a dot the name is the leftmost segment.
      prevToken =
          token
              .prevSolidToken()
              .filter(t -> t.type() == TokenType.DOT)
              .flatMap(Token::prevSolidToken);
      pathNode = token.text();
    }

    if (pathNode != null) {
      if (path == null) {
        path = new ArrayList<>();
      }
      // Inserted at index 0 because segments are met from right to left.
      path.add(0, pathNode);
    }

    if (prevToken.isPresent()) {
      path = getPathWithCurrentToken(prevToken.get(), path, keywordProvider);
    }

    return path;
  }

  /**
   * Splits [start, end) into one range per line. A range that reaches a newline includes it (end
   * column i - lineStart + 1), later lines start at column 0, and text after the last newline
   * forms the final range. For a single-line name at offsets 10..14 on a line starting at 6, the
   * range ends at column 14 - 6 = 8 and there are no clear edits. Expects start < end, since the
   * first range is read unconditionally.
   */
  private static CompletionItemRanges getRanges(
      final CharSequence text, final int start, final int end) {
    final var ranges = new ArrayList<Range>();
    var lineStart = getLineStart(text, start);
    var lineStartPos = TextUtils.getPosition(text, start);
    for (var i = start; i < end; i++) {
      final var ch = text.charAt(i);
      if (ch == '\n') {
        ranges.add(
            new Range(lineStartPos, new Position(lineStartPos.getLine(), i - lineStart + 1)));
        lineStart = i + 1;
        lineStartPos = new Position(lineStartPos.getLine() + 1, 0);
      }
    }

    if (lineStart < end) {
      ranges.add(new Range(lineStartPos, new Position(lineStartPos.getLine(), end - lineStart)));
    }

    final var firstRange = ranges.get(0);
    ranges.remove(0);
    return new CompletionItemRanges(
        firstRange,
        ranges.stream().map(r -> new TextEdit(r, "")).collect(Collectors.toList()));
  }

  private static int getLineStart(final CharSequence text, final int offset) {
    // Scans back from offset - 1 to the nearest newline; returns 0 for offsets on the first line.
    for (var i = offset - 1; i >= 0; i--) {
      if (text.charAt(i) == '\n') {
        return i + 1;
      }
    }
    return 0;
  }

  private static boolean isNameOrDot(final Token token, final SqlKeywordProvider keywordProvider) {
    return isName(token, keywordProvider) || token.type() == TokenType.DOT;
  }

  private static boolean isDotInFqn(final Token token, final SqlKeywordProvider keywordProvider) {
    // A dot belongs to a qualified name when a name or another dot sits next to it on either side,
    // with whitespace skipped.
    return token.type() == TokenType.DOT
        && (isAfter(
                token, t -> isNameOrDot(t, keywordProvider))
            || isBefore(
                token, t -> isNameOrDot(t, keywordProvider)));
  }

  private static boolean isSpaceInsideFqn(final Token token, final SqlKeywordProvider keywordProvider) {
    // Whitespace counts as part of a qualified name only when it touches a dot, as in db . t; the
    // space in db t does not count.
    return isSpace(token)
        && (afterDotAndBeforeDotOrName(token, keywordProvider)
            || beforeDotAndAfterDotOrName(token, keywordProvider));
  }

  private static boolean beforeDotAndAfterDotOrName(final Token token, final SqlKeywordProvider keywordProvider) {
    return isBefore(token, TokenType.DOT)
        && isAfter(
            token, t -> isNameOrDot(t, keywordProvider));
  }

  private static boolean afterDotAndBeforeDotOrName(final Token token, final SqlKeywordProvider keywordProvider) {
    return isAfter(token, TokenType.DOT)
        && isBefore(
            token, t -> isNameOrDot(t, keywordProvider));
  }

  private static boolean isBefore(final Token token, final TokenType type) {
    return isBefore(token, t -> t.type() == type);
  }

  private static boolean isAfter(final Token token, final TokenType type) {
    return isAfter(token, t -> t.type() == type);
  }

  private static boolean isBefore(final Token token, final Predicate<Token> filter) {
    // isBefore checks the next non-space token and isAfter the previous one, that is, whether this
    // token stands before or after a match.
    return token.nextSolidToken().filter(filter).isPresent();
  }

  private static boolean isAfter(final Token token, final Predicate<Token> filter) {
    return token.prevSolidToken().filter(filter).isPresent();
  }

  private static List<CategoryAndName> getInsideSchemaPath(
      final List<String> parentNames, final boolean withDatabase, final boolean withSchema) {
    final var result = new ArrayList<CategoryAndName>();
    // Expects a non-empty parentNames, which the caller guarantees. The schema is always the last
    // name, and the first name is read as a database only when the platform has no schemas or two
    // names are given; so [sch] on a database-and-schema platform is treated as a schema alone.
    if (withDatabase && (!withSchema || parentNames.size() > 1)) {
      result.add(new CategoryAndName(EntityCategory.DATABASES, parentNames.get(0)));
    }

    if (withSchema) {
      result.add(
          new CategoryAndName(EntityCategory.SCHEMAS, parentNames.get(parentNames.size() - 1)));
    }

    return result;
  }

  private static Stream<DbObject> search(
      final String entityName,
      final EntityCategory childCategory,
      final DbObjectFilter.DbObjectFilterBuilder filterBuilder,
      final Document document,
      final DbObjectsService dbObjectsService) {
    // Narrows the filter to childCategory and looks up objects whose parent is named entityName.
    return dbObjectsService.getDbObjectsByParentName(
        document, filterBuilder.objectType(childCategory).build(), entityName);
  }

  private static boolean isParentListTooLong(
      final List<String> parentNames, final boolean withDatabase, final boolean withSchema) {
    // Example: a platform with databases but no schemas allows one parent, so two parents give
    // true.
    return parentNames.size() > booleanToInt(withDatabase) + booleanToInt(withSchema);
  }

  private static int booleanToInt(final boolean b) {
    return b ? 1 : 0;
  }

  private static boolean isPathSizeLimitReached(final List<String> path) {
    return path != null && path.size() >= MAX_PATH_SIZE;
  }

  private static Token gotoFqnEnd(final Token token, final SqlKeywordProvider keywordProvider) {
    var result = token;

    // Follows raw next tokens rather than solid ones, so the walk stops at the first token that is
    // not a name, an FQN dot or a space touching a dot.
    while (result.nextToken().filter(t -> isFqnPart(t, keywordProvider)).isPresent()) {
      result = result.nextToken().get();
    }

    return result;
  }

  private static boolean isFqnPart(final Token token, final SqlKeywordProvider keywordProvider) {
    return isName(token, keywordProvider)
        || isDotInFqn(token, keywordProvider)
        || isSpaceInsideFqn(token, keywordProvider);
  }

  private static EntityCategory getIndexCategory(final EntityCategory category) {
    // Null-safe key extractor used when searching the category tree.
    return category == null ? null : category.getIndexCategory();
  }
}
