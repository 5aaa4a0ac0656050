/*
 * Supplies the column aliases declared in the SELECT found from a token as completion items. It
 * locates the SELECT, lets ColumnsAliasesParser collect the alias tokens, and maps their texts
 * through DbObjectsUtil.aliasToCompletion.
 */
package com.quabevel.pro.lsp.core.textservice.completions.dbobjects;

import com.quabevel.pro.platform.commonapi.sql.parsing.Token;

import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;

import org.eclipse.lsp4j.CompletionItem;

class SelectStmtColumnAliasesProvider {

  /**
   * Returns an empty Optional both when no SELECT is found and when no alias is found; duplicates
   * are removed by exact text, so "a" and "A" are both kept.
   */
  Optional<Stream<CompletionItem>> aliases(Token token) {

    return DbObjectsUtil.findSelect(token)
        .flatMap(
            select ->
                Optional.of(new ColumnsAliasesParser(select, token).aliases())
                    .filter(Predicate.not(List::isEmpty))
                    .map(
                        tokens ->
                            tokens.stream()
                                .map(Token::text)
                                .distinct()
                                .map(DbObjectsUtil::aliasToCompletion)));
  }
}
