/*
 * Offers tables and similar sources as completions when the previous solid token marks a place
 * where a table name can follow. That token must be a comma, an equals sign or a left parenthesis,
 * or one of the listed keywords in any letter case. It must also not be followed by a left
 * parenthesis; otherwise the Optional is empty. Sources are gathered from every category in
 * DbObjectsUtil.TABLE_CATEGORIES.
 */
package com.quabevel.pro.lsp.core.textservice.completions.dbobjects;

import com.quabevel.pro.lsp.core.DbObjectFilter;
import com.quabevel.pro.lsp.core.DbObjectsService;
import com.quabevel.pro.lsp.core.documentservice.Document;
import com.quabevel.pro.lsp.core.textservice.completions.SqlCompletionContext;
import com.quabevel.pro.platform.commonapi.sql.parsing.Token;
import com.quabevel.pro.platform.commonapi.sql.parsing.TokenType;
import com.google.common.collect.ImmutableSortedSet;

import jakarta.inject.Inject;

import java.util.EnumSet;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import org.eclipse.lsp4j.CompletionItem;

public class TableSourceCompletionProvider extends AbstractDbCompletionsProvider {

  /**
   * The case-insensitive comparator makes contains treat "from", "From" and "FROM" alike, which a
   * plain Set.of would not.
   */
  private static final Set<String> PRE_TABLE_KEYWORDS =
      new ImmutableSortedSet.Builder<String>(String.CASE_INSENSITIVE_ORDER)
          .addAll(
              Set.of(
                  "FROM",
                  "JOIN",
                  "TABLE",
                  "VIEW",
                  "INTO",
                  "UPDATE",
                  "WHERE",
                  "ON",
                  "AND",
                  "OR",
                  "SELECT"))
          .build();

  /**
   * Token kinds after which a table name may follow whatever their text, as in "a = " or "(".
   */
  private static final Set<TokenType> PRE_TABLE_TOKEN_TYPES =
      EnumSet.of(TokenType.COMMA, TokenType.EQUALS, TokenType.LEFT_PARENTHESIS);

  @Inject
  public TableSourceCompletionProvider(
      DbObjectsService dbObjectsService, DbObjectFilterFactory filterFactory) {
    super(dbObjectsService, filterFactory);
  }

  @Override
  public Optional<Stream<CompletionItem>> completions(SqlCompletionContext context) {
    return context
        .prevSolidToken()
        .filter(TableSourceCompletionProvider::isPreTableToken)
        .map(prev -> getTableSourceCompletions(context.document));
  }

  /**
   * Public, so a caller can request table sources directly and skip the previous-token check done
   * in completions.
   */
  public Stream<CompletionItem> getTableSourceCompletions(Document document) {
    return withDbFilter(document, f -> findTableSources(document, f));
  }

  private Stream<CompletionItem> findTableSources(Document doc, DbObjectFilter.DbObjectFilterBuilder filter) {
    // Each category is queried in turn and the results are concatenated before conversion.
    return DbObjectsUtil.dbObjectsToCompletionItems(
        DbObjectsUtil.TABLE_CATEGORIES.stream().flatMap(c -> ofCategory(doc, filter, c)));
  }

  private static boolean isPreTableToken(Token token) {
    return nonFunction(token) && (isPreTableTokenType(token) || isPreTableKeyword(token));
  }

  /**
   * Rejects a token directly followed by a left parenthesis, so in "TABLE(" the word is treated as
   * a function call rather than a keyword before a table name.
   */
  private static boolean nonFunction(Token token) {
    return token
        .nextSolidToken()
        .filter(t -> t.type() == TokenType.LEFT_PARENTHESIS)
        .isEmpty();
  }

  private static boolean isPreTableTokenType(Token token) {
    return PRE_TABLE_TOKEN_TYPES.contains(token.type());
  }

  private static boolean isPreTableKeyword(Token token) {
    return PRE_TABLE_KEYWORDS.contains(token.text());
  }
}
