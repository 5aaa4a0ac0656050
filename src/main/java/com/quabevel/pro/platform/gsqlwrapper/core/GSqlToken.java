/*
 * Presents one token of a parser-produced token list as a Token, keeping the shared list and its
 * own index so it can walk to neighbouring tokens. Every navigation method builds fresh GSqlToken
 * instances through newToken, and those share the same lexer, list and script, so a chain of prev
 * and next calls stays within one list. The token kind is mapped from the parser's own type once,
 * at construction. The solid and keyword searches then filter lazy streams by that mapped kind,
 * and character offsets are handed to GSqlLexer along with the script text.
 */
package com.quabevel.pro.platform.gsqlwrapper.core;

import com.quabevel.pro.platform.commonapi.sql.parsing.Lexer;
import com.quabevel.pro.platform.commonapi.sql.parsing.Token;
import com.quabevel.pro.platform.commonapi.sql.parsing.TokenType;

import evriro.gsqlparser.ETokenType;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TSourceTokenList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.Spliterators;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

final class GSqlToken implements Token {
    private final Lexer lexer;
    private final TSourceTokenList sourceTokenList;
    private final TSourceToken sourceToken;
    /**
     * Position of sourceToken inside sourceTokenList. All neighbour lookups count from here, so it
     * must match the list the token came from.
     */
    private final int sourceTokenIndex;
    private final TokenType type;
    private final String script;

    GSqlToken(Lexer lexer, TSourceTokenList sourceTokenList, TSourceToken sourceToken, int sourceTokenIndex, String script) {
        this.lexer = lexer;
        this.sourceTokenList = sourceTokenList;
        this.sourceToken = sourceToken;
        this.sourceTokenIndex = sourceTokenIndex;
        this.script = script;
        // Resolved once here rather than on each call, because the search filters call type() on
        // every token they pass over.
        this.type = resolveType(sourceToken.astext, sourceToken.tokentype);
    }

    @Override
    public String script() {
        return script;
    }

    @Override
    public String text() {
        return sourceToken.astext;
    }

    @Override
    public TokenType type() {
        return type;
    }

    /**
     * Maps the parser's token kinds onto the platform's TokenType, and any kind not listed falls
     * to UNKNOWN. Both ttdqstring and ttdbstring are reported as IDENTIFIER, so callers see them
     * the same as plain identifiers.
     */
    private static TokenType resolveType(String text, ETokenType tokenType) {
        switch (tokenType) {
            case ttidentifier:
            case ttdqstring:
            case ttdbstring: return TokenType.IDENTIFIER;
            case ttkeyword: return TokenType.KEYWORD;
            case ttperiod: return TokenType.DOT;
            case ttwhitespace: return TokenType.WHITESPACE;
            case ttreturn: return TokenType.RETURN;
            case ttsinglequote:
            case ttdoublequote: return TokenType.QUOTE;
            case ttsimplecomment:
            case ttbracketedcomment: return TokenType.COMMENT;
            case ttleftparenthesis: return TokenType.LEFT_PARENTHESIS;
            case ttrightparenthesis: return TokenType.RIGHT_PARENTHESIS;
            case ttcomma: return TokenType.COMMA;
            case ttsemicolon: return TokenType.SEMICOLON;
            case ttplussign: return TokenType.PLUS;
            case ttminussign: return TokenType.MINUS;
            case ttlessthan: return TokenType.LT;
            case ttgreaterthan: return TokenType.GT;
            case ttasterisk: return TokenType.ASTERISK;
            case ttslash: return TokenType.SLASH;
            case ttatsign: return TokenType.AT;
            case ttequals: return TokenType.EQUALS;
            case ttleftbrace: return TokenType.LEFT_BRACE;
            case ttrightbrace: return TokenType.RIGHT_BRACE;
            case ttbrstring: return TokenType.BRACES_STRING;
            // Multi-character operators are the only kind whose text is needed to pick a type.
            case ttmulticharoperator: return resolveMulticharOperatorType(text);
            default: return TokenType.UNKNOWN;
        }
    }

    /**
     * Recognises only "<=" and ">="; any other operator text, for example "<>" or "!=", yields
     * UNKNOWN.
     */
    private static TokenType resolveMulticharOperatorType(String text) {
        if ("<=".equalsIgnoreCase(text)) {
            return TokenType.LTE;
        } else if (">=".equalsIgnoreCase(text)) {
            return TokenType.GTE;
        } else {
            return TokenType.UNKNOWN;
        }
    }

    @Override
    public Stream<Token> beforeStream() {
        // Walks backwards, nearest token first: for a token at index 3 the stream yields indexes
        // 2, 1 and 0, and for index 0 it is empty. Tokens are created only as the stream pulls
        // them, so findFirst in the callers stops building tokens at the first match.
        return StreamSupport.stream(Spliterators.spliteratorUnknownSize(new Iterator<>() {
            private int i = sourceTokenIndex;

            @Override
            public boolean hasNext() {
                return i > 0;
            }

            @Override
            public Token next() {
                // Decrements before reading, because i starts at this token's own index, which
                // must not be returned. The check guards against next() being called after
                // hasNext() has turned false.
                int nextIndex = --i;
                if (nextIndex < 0) {
                    throw new NoSuchElementException();
                }
                return newToken(nextIndex, sourceTokenList.get(nextIndex));
            }
        }, 0), false);
    }

    @Override
    public Stream<Token> afterStream() {
        return StreamSupport.stream(Spliterators.spliteratorUnknownSize(new Iterator<>() {
            private int i = sourceTokenIndex;
            // The size is read once, when the stream is created, not on each step.
            private int size = sourceTokenList.size();

            @Override
            public boolean hasNext() {
                // Stops one short of size because next() pre-increments: at index 3 in a list of 6
                // the stream yields 4 and 5, and for the last token it is empty.
                return i < size - 1;
            }

            @Override
            public Token next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                int nextIndex = ++i;
                return newToken(nextIndex, sourceTokenList.get(nextIndex));
            }
        }, 0), false);
    }

    @Override
    public Optional<Token> prevSolidToken() {
        // Skips WHITESPACE, RETURN and COMMENT tokens as isSolid defines them. The result is empty
        // when only such tokens lie before this one, or when this is the first token.
        return beforeStream()
                .filter(GSqlToken::isSolid)
                .findFirst();
    }

    @Override
    public Optional<Token> nextSolidToken() {
        return afterStream()
                .filter(GSqlToken::isSolid)
                .findFirst();
    }

    @Override
    public Optional<Token> prevToken() {
        int prevIndex = sourceTokenIndex - 1;
        if (prevIndex < 0) {
            return Optional.empty();
        }
        return Optional.of(newToken(prevIndex, sourceTokenList.get(prevIndex)));
    }

    @Override
    public Optional<Token> nextToken() {
        // Unlike the solid variants, this returns the immediate neighbour whatever its type, and
        // it is empty when this is the last index.
        int nextIndex = sourceTokenIndex + 1;
        if (nextIndex > sourceTokenList.size() - 1) {
            return Optional.empty();
        }
        return Optional.of(newToken(nextIndex, sourceTokenList.get(nextIndex)));
    }


    @Override
    public Optional<Token> prevKeyword() {
        // Returns the nearest preceding KEYWORD token and passes over identifiers, punctuation and
        // every other kind on the way.
        return beforeStream()
                .filter(t -> isSolid(t) && t.type() == TokenType.KEYWORD)
                .findFirst();
    }

    @Override
    public Optional<Token> nextKeyword() {
        return afterStream()
                .filter(t -> isSolid(t) && t.type() == TokenType.KEYWORD)
                .findFirst();
    }

    /**
     * Shared by the solid and keyword searches in both directions, so changing the excluded types
     * changes all four.
     */
    private static boolean isSolid(Token t) {
        TokenType type = t.type();
        return type != TokenType.WHITESPACE
                && type != TokenType.RETURN
                && type != TokenType.COMMENT;
    }

    @Override
    public int startOffset() {
        // The offset is computed by GSqlLexer from the token and the script text; it is not stored
        // on this object.
        return GSqlLexer.getOffsetStart(sourceToken, script);
    }

    @Override
    public int endOffset() {
        return GSqlLexer.getOffsetEnd(sourceToken, script);
    }

    @Override
    public Lexer lexer() {
        return lexer;
    }

    @Override
    public List<Token> byNameInStatement(String name) {
        return findTokens(name);
    }

    /**
     * Scans the whole list from index 0, not just the tokens around this one, and compares
     * case-insensitively. The result keeps list order, includes this token itself when its text
     * matches, and is empty when nothing matches; a null name throws NullPointerException.
     */
    private List<Token> findTokens(String name) {
        List<Token> result = new ArrayList<>();
        for (int i = 0; i < sourceTokenList.size(); i++) {
            TSourceToken current = sourceTokenList.get(i);
            if (name.equalsIgnoreCase(current.astext)) {
                result.add(newToken(i, current));
            }
        }
        return result;
    }

    /**
     * New tokens reuse this token's lexer, list and script, so they navigate the same list.
     */
    private GSqlToken newToken(int index, TSourceToken tSourceToken) {
        return new GSqlToken(lexer, sourceTokenList, tSourceToken, index, script);
    }

    @Override
    public String toString() {
        // The full script text is included, so the string grows as long as the script.
        return "GSqlToken(" +
                "sourceToken=" + sourceToken +
                ", sourceTokenIndex=" + sourceTokenIndex +
                ", type=" + type +
                ", script=" + script +
                ')';
    }
}
