/*
 * Kinds a token can have; isOperator is true only for the nine arithmetic and comparison kinds in
 * OPERATORS, so DOT, COMMA or AT return false.
 */
package com.quabevel.pro.platform.commonapi.sql.parsing;

import java.util.EnumSet;

public enum TokenType {
    UNKNOWN,
    IDENTIFIER,
    QUOTE,
    KEYWORD,
    DOT,
    WHITESPACE,
    RETURN,
    COMMENT,
    LEFT_PARENTHESIS,
    RIGHT_PARENTHESIS,
    COMMA,
    SEMICOLON,
    ASTERISK,
    PLUS,
    MINUS,
    EQUALS,
    GT,
    LT,
    GTE,
    LTE,
    SLASH,
    AT,
    LEFT_BRACE,
    RIGHT_BRACE,
    BRACES_STRING;

    private static final EnumSet OPERATORS = EnumSet.of(ASTERISK, PLUS, MINUS, EQUALS, SLASH, GT, GTE, LT, LTE);

    public boolean isOperator() {
        return OPERATORS.contains(this);
    }
}
