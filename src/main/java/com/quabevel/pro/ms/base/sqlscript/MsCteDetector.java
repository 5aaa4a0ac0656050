/*
 * Decides whether SQL text begins with the WITH keyword of a common table expression. It lexes the
 * text, takes the first token, removes block comments from its body, strips leading whitespace,
 * and checks the keyword case-insensitively at a word boundary.
 */
package com.quabevel.pro.ms.base.sqlscript;

import com.quabevel.lexer.api.CodeLexer;
import com.quabevel.lexer.core.model.CommentBlockToken;

public final class MsCteDetector {

    private static final String WITH = "WITH";

    private MsCteDetector() {
    }

    public static boolean isCteQuery(CodeLexer codeLexer, String sql) {
        // Null, empty or whitespace-only text is never a CTE, and the lexer is not called for it.
        if (sql == null || sql.isBlank()) {
            return false;
        }
        // Only the first scanned token is checked. If the scan finds no tokens, the result is
        // false.
        return codeLexer.scan(sql)
                .stream()
                .findFirst()
                .map(token -> token.removeTokensFromBody(CommentBlockToken.class::isInstance))
                .map(String::stripLeading)
                .map(MsCteDetector::startsWithCteKeyword)
                .orElse(false);
    }

    private static boolean startsWithCteKeyword(String body) {
        if (body.length() < WITH.length()) {
            return false;
        }
        if (!body.regionMatches(true, 0, WITH, 0, WITH.length())) {
            return false;
        }
        if (body.length() == WITH.length()) {
            // keyword without subsequent characters is not well-formed CTE code. There is no sense to gather columns for
            // such code.
            return false;
        }
        // A whole word is needed. "with cte AS" and "WITH(" pass, while "WITHOUT" and "WITH_x"
        // fail.
        char c = body.charAt(WITH.length());
        return !Character.isLetterOrDigit(c) && c != '_';
    }

}
