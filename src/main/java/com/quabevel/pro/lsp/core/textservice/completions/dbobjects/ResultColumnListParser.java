/*
 * Finds the first SELECT at or after a start token and turns its select list into ResultColumn
 * entries. parse locates the SELECT and takes the tokens up to FROM as the select list.
 * TableReferencesParser reads the table references after the first FROM. Both go to
 * ResultListParser, which resolves asterisks against those references.
 */
package com.quabevel.pro.lsp.core.textservice.completions.dbobjects;

import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.tablereference.TableReference;
import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.tablereference.TableReferencesParser;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlKeywordProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.Token;
import com.quabevel.pro.platform.commonapi.sql.parsing.TokenType;

import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class ResultColumnListParser {

  private final Token first;
  private final SqlKeywordProvider keywordProvider;

  /**
   * Checks the start token itself, then only the solid tokens after it, so a SELECT nested in
   * later parentheses or braces is never chosen; with no SELECT the result is an empty Optional.
   */
  public Optional<List<ResultColumn>> parse() {
    return Stream.concat(Stream.of(first), solidTokens(first))
        .filter(DbObjectsUtil::isSelect)
        .findFirst()
        .map(
            select -> {
              List<Token> selectListTokens = selectListTokens(select);
              List<TableReference> tableReferences = tableReferences(select, keywordProvider);
              ResultListParser resultListParser =
                  new ResultListParser(selectListTokens, tableReferences);
              return resultListParser.resultColumns();
            });
  }

  /**
   * With no FROM, takeWhile never stops and the list runs to the end of the token stream.
   */
  private static List<Token> selectListTokens(Token select) {
    return solidTokens(select)
        .takeWhile(Predicate.not(DbObjectsUtil::isFrom))
        .collect(Collectors.toList());
  }

  /**
   * With no FROM after the SELECT this is an empty list, so a later asterisk expands to no
   * columns.
   */
  private static List<TableReference> tableReferences(
      Token select, SqlKeywordProvider keywordProvider) {
    return solidTokens(select)
        .filter(DbObjectsUtil::isFrom)
        .findFirst()
        .map(from -> new TableReferencesParser(from, keywordProvider).tablesSources())
        .orElse(List.of());
  }

  // Solid tokens after the given one, skipping parenthesis and braces contents.
  private static Stream<Token> solidTokens(Token tok) {
    // BRACES_STRING tokens are dropped as well, so they never count as select-list items.
    return tok.afterStream()
        .filter(Token::isSolid)
        .filter(
            DbObjectsUtil.forwardParenthesisContentSkipper()
                .and(DbObjectsUtil.forwardBracesContentSkipper())
                .and(t -> t.type() != TokenType.BRACES_STRING));
  }
}
