/*
 * Finds the alias tokens declared in a SELECT list before the token being completed. The
 * constructor narrows the tokens after SELECT to solid ones that end before that token and precede
 * FROM. aliases() then walks them, remembering the last two tokens seen, to decide which
 * identifiers are aliases.
 */
package com.quabevel.pro.lsp.core.textservice.completions.dbobjects;

import com.quabevel.pro.platform.commonapi.sql.parsing.Token;
import com.quabevel.pro.platform.commonapi.sql.parsing.TokenType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

final class ColumnsAliasesParser extends TokensParser {

    ColumnsAliasesParser(Token select, Token token) {
        super(selectListTokens(select, token));
    }

    private static List<Token> selectListTokens(Token select, Token token) {
        int offsetUpBound = token.startOffset();

        return select.afterStream()
          .filter(Token::isSolid)
          .filter(DbObjectsUtil.forwardParenthesisContentSkipper().and(DbObjectsUtil.forwardBracesContentSkipper())
                                                    .and(t -> t.type() != TokenType.BRACES_STRING)
                                                    .and(t -> t.endOffset() < offsetUpBound)
          )
          .takeWhile(Predicate.not(DbObjectsUtil::isFrom))
          .toList();
    }

    /**
     * Items end at commas. In x AS y , z, at the comma prev is y and prevPrev is AS, so y is kept.
     * Then z, the last identifier, has a null prev after the reset, so it is not kept. For a.b c
     * at the end, prev is b, so c is kept. A dot or operator before the candidate rejects it.
     */
    List<Token> aliases() {
        if (!checkBound()) {
            return Collections.emptyList();
        }
        List<Token> aliases = new ArrayList<>();
        Token prev, prevPrev;
        Token curr = null;
        prev = null;
        do {
            prevPrev = prev;
            prev = curr;
            curr = tok();
            if (curr.type() == TokenType.COMMA) {
                if (isAlias(prev, prevPrev)) {
                    aliases.add(prev);
                }
                // The reset stops tokens of the previous item, the comma included, from serving as
                // prev or prevPrev in the next one.
                curr = null;
                prev = null;
            } else if (curr.type() == TokenType.IDENTIFIER && isLast()) {
                if (isLastAlias(prev)) {
                    aliases.add(curr);
                }
                curr = null;
                prev = null;
            }
        }
        while (next());
        return aliases;
    }

    private static boolean isAlias(Token prev, Token prevPrev) {
        return isIdentifier(prev)
               && prevPrev != null
               && !prevPrev.type().isOperator()
               && prevPrev.type() != TokenType.DOT;
    }

    private static boolean isLastAlias(Token prev) {
        return prev != null
               && prev.type() != TokenType.DOT
               && !prev.type().isOperator();
    }

}
