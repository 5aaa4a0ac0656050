/*
 * Returns a copy of the query in which every comment found by the lexer is overwritten with
 * spaces. The copy has the same length, so regex matches found in it give offsets that are also
 * valid for the original text.
 */
package com.quabevel.pro.platform.commonapi.query.execution.logging;

import com.quabevel.lexer.api.CodeLexer;
import com.quabevel.lexer.api.TokenizerOptions;
import com.quabevel.lexer.api.enums.ParameterParsing;
import com.quabevel.lexer.core.model.CommentBlockToken;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Blanks SQL comments with spaces, keeping character offsets unchanged.
 */
public final class SqlCommentMasker {

    private static final Logger log = LoggerFactory.getLogger(SqlCommentMasker.class);

    private SqlCommentMasker() {
    }

    public static String blankComments(CodeLexer codeLexer, String query) {
        try {
            StringBuilder view = new StringBuilder(query);
            // getChildrenRecursively collects the comment tokens nested inside each top-level
            // token.
            codeLexer.scan(query, new TokenizerOptions(false, ParameterParsing.SKIP_REGULAR)).stream()
                    .flatMap(token -> token.getChildrenRecursively(CommentBlockToken.class).stream())
                    .forEach(comment -> blankRange(view, comment.getStartPos(), comment.getEndPos()));
            return view.toString();
        } catch (RuntimeException e) {
            // On lexer failure, fall back to the unmasked query.
            log.error(e.getMessage(), e);
            return query;
        }
    }

    private static void blankRange(StringBuilder view, int start, int end) {
        // End is exclusive; each character in [start, end) becomes a space, so the length and all
        // other offsets stay the same.
        for (int i = start; i < end; i++) {
            view.setCharAt(i, ' ');
        }
    }
}
