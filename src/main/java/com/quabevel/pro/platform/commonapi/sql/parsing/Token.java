/*
 * Contract for a token that exposes its script, text, type, offsets, neighbours and lexer. isSolid
 * is false for WHITESPACE, RETURN and COMMENT tokens, and before and after collect their streams
 * into unmodifiable lists with Stream.toList.
 */
package com.quabevel.pro.platform.commonapi.sql.parsing;

import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

public interface Token {
    String script();

    String text();

    TokenType type();

    default boolean isSolid() {
        return type() != TokenType.WHITESPACE && type() != TokenType.RETURN && type() != TokenType.COMMENT;
    }

    Stream<Token> beforeStream();

    default List<Token> before() {
        return beforeStream().toList();
    }

    Stream<Token> afterStream();

    default List<Token> after() {
        return afterStream().toList();
    }

    Optional<Token> prevSolidToken();

    Optional<Token> nextSolidToken();

    Optional<Token> prevToken();

    Optional<Token> nextToken();
    Optional<Token> prevKeyword();

    Optional<Token> nextKeyword();
    int startOffset();
    int endOffset();

    Lexer lexer();

    List<Token> byNameInStatement(final String text);
}
