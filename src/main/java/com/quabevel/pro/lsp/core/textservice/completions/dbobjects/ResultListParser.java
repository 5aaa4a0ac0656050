/*
 * Classifies a flat SELECT-list token sequence into ResultColumn entries. resultColumns walks the
 * tokens with the cursor inherited from TokensParser and keeps a sliding window of the last three
 * tokens. At each comma, or at the final token, it decides whether the finished item ends in an
 * alias, a column name or an asterisk. Asterisks are expanded from the table references given at
 * construction: a bare asterisk uses all of them, and a qualified one uses the reference whose
 * table name or alias matches the qualifier.
 */
package com.quabevel.pro.lsp.core.textservice.completions.dbobjects;

import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.tablereference.TableReference;
import com.quabevel.pro.platform.commonapi.sql.parsing.Token;
import com.quabevel.pro.platform.commonapi.sql.parsing.TokenType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

final class ResultListParser extends TokensParser {

  private final List<TableReference> tableReferences;

  ResultListParser(List<Token> tokens, List<TableReference> tableReferences) {
    super(tokens);
    // Immutable copy; List.copyOf throws on a null list or a null element.
    this.tableReferences = List.copyOf(tableReferences);
  }

  List<ResultColumn> resultColumns() {
    // When checkBound fails there is nothing to walk and the result is an empty list.
    if (!checkBound()) {
      return Collections.emptyList();
    }
    List<ResultColumn> rs = new ArrayList<>();
    // Keeps the last three tokens of the current list item; reset at each comma.
    Token curr = null;
    Token prev = null;
    // Because both slots are cleared when an item ends, prevPrev is null for the first two tokens
    // of the next item, which is how a lone name or a lone asterisk is recognised.
    do {
      Token prevPrev = prev;
      prev = curr;
      curr = tok();
      if (curr.type() == TokenType.COMMA) {
        // Here curr is the comma, so prev is the item's last token and prevPrev the one before it;
        // for "a AS x," these are x and AS, giving alias x.
        addBeforeCommaResultColumns(rs, prev, prevPrev);
        curr = null;
        prev = null;
      } else if (isLast()) {
        // A trailing comma is already handled by the branch above, so this branch only sees an
        // item with no comma after it.
        addLastResultColumns(rs, curr, prev, prevPrev);
        curr = null;
        prev = null;
      }
    } while (next());

    return rs;
  }

  /**
   * Examples: "col," and "t.col," give column col; "t.*," resolves t against the references; "*,"
   * expands every reference; "a + b," matches no rule and adds nothing.
   */
  private void addBeforeCommaResultColumns(List<ResultColumn> rs, Token prev, Token prevPrev) {
    if (isAlias(prev, prevPrev)) {
      rs.add(ResultColumn.forAlias(prev.text()));
    } else if (isColumn(prev, prevPrev)) {
      rs.add(ResultColumn.forColumn(prev.text()));
    } else if (isAsterisk(prev)) {
      // The window holds the dot, not the qualifier, so the qualifier is taken from the dot's
      // previous solid token.
      if (prevPrev != null && prevPrev.type() == TokenType.DOT) {
        prevPrev
            .prevSolidToken()
            .map(Token::text)
            .ifPresent(sourceName -> addResultColumnForAsteriskedSource(rs, sourceName));
      } else if (prevPrev == null) {
        addResultColumnsForAsterisk(rs);
      }
    }
  }

  /**
   * Same rules as the comma case, shifted by one token because no comma sits in the window: "col
   * AS c" gives alias c, "t.col" and "col" give column col, and for "t.*" prevPrev t is the
   * qualifier.
   */
  private void addLastResultColumns(List<ResultColumn> rs, Token curr, Token prev, Token prevPrev) {
    if (curr.type() == TokenType.IDENTIFIER) {
      if (isLastAlias(prev)) {
        rs.add(ResultColumn.forAlias(curr.text()));
      } else if (isLastColumn(prev)) {
        rs.add(ResultColumn.forColumn(curr.text()));
      }
    } else if (curr.type() == TokenType.ASTERISK) {
      if (prev != null && prev.type() == TokenType.DOT && prevPrev != null) {
        String sourceName = prevPrev.text();
        addResultColumnForAsteriskedSource(rs, sourceName);
      } else if (prev == null) {
        addResultColumnsForAsterisk(rs);
      }
    }
  }

  /**
   * References for which forTableReference finds nothing are skipped without error.
   */
  private void addResultColumnsForAsterisk(List<ResultColumn> rs) {
    rs.addAll(
        tableReferences.stream()
            .flatMap(tr -> forTableReference(tr).stream())
            .collect(Collectors.toList()));
  }

  /**
   * Matching ignores case; when no reference matches, nothing is added.
   */
  private void addResultColumnForAsteriskedSource(List<ResultColumn> rs, String sourceName) {
    tableReferences.stream()
        .filter(tr -> isTableNameOrAlias(tr, sourceName))
        .findAny()
        .flatMap(ResultListParser::forTableReference)
        .ifPresent(rs::add);
  }

  /**
   * Prefers the reference's own column providers, named by the reference name or an empty string.
   * Next comes its table name with its parents, passing null when it has none, and then its alias.
   */
  private static Optional<ResultColumn> forTableReference(TableReference tr) {
    return tr.getColumnProviders()
        .map(list -> ResultColumn.forProviders(tr.name().orElse(""), list))
        .or(
            () ->
                tr.getTableName()
                    .map(n -> ResultColumn.forTable(tr.getParents().orElse(null), n))
                    .or(() -> tr.getAlias().map(ResultColumn::forAlias)))
        .or(
            () ->
                tr.getTableName()
                    .map(n -> ResultColumn.forTableFunction(tr.getParents().orElse(null), n))
                    .or(() -> tr.getAlias().map(ResultColumn::forAlias)));
  }

  private static boolean isTableNameOrAlias(TableReference tr, String sourceName) {
    return tr.getTableName().map(sourceName::equalsIgnoreCase).orElse(false)
        || tr.getAlias().map(sourceName::equalsIgnoreCase).orElse(false);
  }

  /**
   * A name after a dot or an operator is not an alias: in "t.x" or "a + b", x and b are not
   * aliases.
   */
  private static boolean isAlias(Token prev, Token prevPrev) {
    return isIdentifier(prev)
        && prevPrev != null
        && prevPrev.type() != TokenType.DOT
        && !prevPrev.type().isOperator();
  }

  private static boolean isLastAlias(Token prev) {
    return prev != null && prev.type() != TokenType.DOT && !prev.type().isOperator();
  }

  private static boolean isColumn(Token prev, Token prevPrev) {
    return isIdentifier(prev) && (prevPrev == null || prevPrev.type() == TokenType.DOT);
  }

  private static boolean isLastColumn(Token prev) {
    return prev == null || prev.type() == TokenType.DOT;
  }
}
