/*
 * Implements CodeLexer by building a fresh Tokenizer on each scan call. Each Tokenizer combines
 * the per-call TokenizerOptions with the splitter and platform quote and escape settings fixed at
 * construction. DEFAULT_CODE_LEXER pairs the simple splitter with backslash escaping, single-quote
 * literals, and double-quote or backtick identifiers.
 */
package com.quabevel.lexer.core;

import com.quabevel.lexer.api.CodeLexer;
import com.quabevel.lexer.api.StatementSplitter;
import com.quabevel.lexer.api.Token;
import com.quabevel.lexer.api.TokenizerOptions;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

public class CodeLexerImpl implements CodeLexer {
    public static final CodeLexer DEFAULT_CODE_LEXER = new CodeLexerImpl(new SimpleStatementSplitter(),
            PlatformTokenizerOptions.backlashEscaping(PlatformTokenizerOptions.GENERIC_IDENTIFIER_QUOTES,
                    PlatformTokenizerOptions.GENERIC_LITERAL_QUOTES));

    private final StatementSplitter statementSplitter;
    private final PlatformTokenizerOptions platformTokenizerOptions;

    public CodeLexerImpl(final StatementSplitter statementSplitter,
                         final PlatformTokenizerOptions platformTokenizerOptions) {
        this.statementSplitter = statementSplitter;
        this.platformTokenizerOptions = platformTokenizerOptions;
    }

    @Override
    public List<Token> scan(@Nonnull String str, TokenizerOptions options) {
        // Empty or whitespace-only input returns an empty list without creating a Tokenizer; a
        // null string throws NullPointerException here.
        if (str.isBlank()) {
            return Collections.emptyList();
        }

        // The lexer holds only its final fields and keeps no per-scan state of its own.
        Tokenizer tokenizer = new Tokenizer(str, statementSplitter, options.splitToStatements(),
                options.allowEmptyStatements(), options.incompleteStringLiteralQuote(), platformTokenizerOptions);
        return tokenizer.tokenize(options.parameterParsing());
    }

    @Override
    public PlatformTokenizerOptions getPlatformTokenizerOptions() {
        return platformTokenizerOptions;
    }
}
