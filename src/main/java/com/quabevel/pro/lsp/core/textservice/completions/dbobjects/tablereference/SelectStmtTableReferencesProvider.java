/*
 * Finds the table references of a SELECT statement by locating its FROM clause and handing that
 * FROM to TableReferencesParser.
 */
package com.quabevel.pro.lsp.core.textservice.completions.dbobjects.tablereference;

import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.DbObjectsUtil;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlKeywordProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.Token;
import com.quabevel.pro.platform.commonapi.sql.parsing.TokenType;

import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

public class SelectStmtTableReferencesProvider implements TableReferencesProvider {

    @Override
    public Optional<List<TableReference>> tables(Token token, SqlKeywordProvider keywordProvider) {
        // Tokens after SELECT pass through the parenthesis and brace skipper predicates, and
        // BRACES_STRING tokens are dropped; the first remaining FROM is parsed.
        return DbObjectsUtil.findSelect(token)
                .flatMap(select -> select.afterStream()
                        .filter(DbObjectsUtil.forwardParenthesisContentSkipper()
                                .and(DbObjectsUtil.forwardBracesContentSkipper())
                                .and(t -> t.type() != TokenType.BRACES_STRING))
                        .filter(DbObjectsUtil::isFrom).findFirst()
                        .map(from -> new TableReferencesParser(from, keywordProvider).tablesSources()))
                .filter(Predicate.not(List::isEmpty));
    }
}
