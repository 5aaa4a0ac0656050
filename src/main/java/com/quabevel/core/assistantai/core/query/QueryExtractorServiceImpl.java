/*
 * Returns, as the extracted query, the body of the first lexer token that contains or follows the
 * cursor.
 */
package com.quabevel.core.assistantai.core.query;

import com.quabevel.core.assistantai.api.query.ExtractSqlQueryResponse;
import com.quabevel.core.assistantai.api.query.QueryExtractorService;
import com.quabevel.lexer.api.CodeLexer;
import com.quabevel.lexer.api.Token;
import com.quabevel.lexer.core.CodeLexerImpl;

public class QueryExtractorServiceImpl implements QueryExtractorService {
    private final CodeLexer codeLexer = CodeLexerImpl.DEFAULT_CODE_LEXER;

    @Override
    public ExtractSqlQueryResponse extractQuery(String code, int cursorPosition) {
        // Tokens are checked in scan order, and a cursor exactly at a token's end still selects
        // that token; a cursor past every token leaves none, so orElseThrow raises
        // NoSuchElementException.
        Token blockToComplete = codeLexer.scan(code).stream()
                .filter(token -> token.getEndPos() >= cursorPosition)
                .findFirst()
                .orElseThrow();

        String extractedBlock = blockToComplete.getBody();

        return new ExtractSqlQueryResponse(extractedBlock);
    }
}
