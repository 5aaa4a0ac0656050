/*
 * A cursor over an immutable copy of a token list that subclasses drive to parse table references.
 * The shared index i is the only mutable state: next, skipUntil, jumpUntil and skipLinkedSymbols
 * move it forward, and the is checks read the token under it. Every is check tests the bound
 * first, so once the cursor runs past the end they return false instead of throwing. tok() itself
 * does no bound check and throws past the end. Keyword lookups ignore case.
 */
package com.quabevel.pro.lsp.core.textservice.completions.dbobjects;

import com.quabevel.pro.platform.commonapi.sql.parsing.Token;
import com.quabevel.pro.platform.commonapi.sql.parsing.TokenType;
import com.google.common.collect.ImmutableSortedSet;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

public class TokensParser {

    protected static final String NATURAL = "NATURAL";
    protected static final String LEFT = "LEFT";
    protected static final String RIGHT = "RIGHT";
    protected static final String FULL = "FULL";
    protected static final String INNER = "INNER";
    protected static final String OUTER = "OUTER";
    protected static final String JOIN = "JOIN";
    protected static final String ON = "ON";
    protected static final String USING = "USING";
    protected static final String TABLE = "TABLE";

    /**
     * Membership ignores case because of the comparator, so "left" or "Join" match. FULL and OUTER
     * are not members, so a join starting with FULL is not detected here.
     */
    protected static final Set<String> START_JOIN_KEYWORDS = ImmutableSortedSet.orderedBy(String.CASE_INSENSITIVE_ORDER)
            .add(
                    LEFT
                    , RIGHT
                    , INNER
                    , NATURAL
                    , JOIN
            )
            .build();

    protected static final String ALTER = "ALTER";
    protected static final String CREATE = "CREATE";
    protected static final String DELETE = "DELETE";
    protected static final String DROP = "DROP";
    protected static final String GRANT = "GRANT";
    protected static final String INSERT = "INSERT";
    protected static final String MERGE = "MERGE";
    protected static final String REVOKE = "REVOKE";
    protected static final String SELECT = "SELECT";
    protected static final String SET = "SET";
    protected static final String UPDATE = "UPDATE";
    protected static final String WITH = "WITH";

    protected static final Set<String> START_STMT_KEYWORDS = ImmutableSortedSet.orderedBy(String.CASE_INSENSITIVE_ORDER)
            .add(
                    ALTER
                    , CREATE
                    , DELETE
                    , DROP
                    , GRANT
                    , INSERT
                    , MERGE
                    , REVOKE
                    , SELECT
                    , SET
                    , UPDATE
                    , WITH
            )
            .build();

    private List<Token> tokens;
    private int i;

    protected boolean anyStartJoinKeyword(Token t) {
        return START_JOIN_KEYWORDS.contains(t.text());
    }

    protected boolean anyStartStmtKeyword(Token t) {
        // True only for a non-solid token, such as whitespace, whose next solid token starts a
        // statement. For the space in "; SELECT" this is true; a solid SELECT token itself gives
        // false.
        return !t.isSolid() && t.nextSolidToken().filter(next -> START_STMT_KEYWORDS.contains(next.text())).isPresent();
    }

    public TokensParser(List<Token> tokens) {
        this.i = 0;
        // List.copyOf rejects null elements, and later changes to the caller's list are not seen.
        // An empty list is accepted, but tok() then throws at once.
        this.tokens = List.copyOf(tokens);
    }

    protected Token tok() {
        return tokens.get(i);
    }

    protected boolean is(String text) {
        return checkBound() && tok().text().equalsIgnoreCase(text);
    }

    protected boolean is(TokenType type) {
        return checkBound() && tok().type() == type;
    }

    protected boolean is(Predicate<Token> predicate) {
        return checkBound() && predicate.test(tok());
    }

    /**
     * For an empty list size - 1 is -1, so this is never true there.
     */
    protected boolean isLast() {
        return i == tokens.size() - 1;
    }

    /**
     * The index is incremented even when it is already past the end; the result tells whether the
     * new position is valid.
     */
    protected boolean next() {
        ++i;
        return checkBound();
    }

    protected boolean checkBound() {
        return i < tokens.size();
    }

    protected void skipToSolid() {
        skipUntil(Token::isSolid);
    }

    protected void jumpToSolid() {
        jumpUntil(Token::isSolid);
    }

    protected Optional<Token> skipParenthesis() {
        return skipLinkedSymbols(TokenType.LEFT_PARENTHESIS, TokenType.RIGHT_PARENTHESIS);
    }

    protected Optional<Token> skipBraces() {
        return skipLinkedSymbols(TokenType.LEFT_BRACE, TokenType.RIGHT_BRACE);
    }

    /**
     * Expects the cursor on the opening symbol, which is why counter starts at 1. On the first "("
     * of "(a(b))" the counter goes to 2, then 1, then 0, and the outer ")" is returned with the
     * cursor on it. If the input is unbalanced, the result is empty and the cursor is left past
     * the end.
     */
    protected Optional<Token> skipLinkedSymbols(TokenType left, TokenType right) {
        int counter = 1;
        Token token;
        while (next()) {
            token = tok();
            if (token.type() == left) {
                ++counter;
            } else if (token.type() == right) {
                --counter;
            }
            if (counter == 0) {
                return Optional.of(token);
            }
        }
        return Optional.empty();
    }

    /**
     * Tests the current token before moving, so a matching current token stays put; it stops on
     * the first match or at the end.
     */
    protected void skipUntil(Predicate<Token> predicate) {
        while (!is(predicate) && next());
    }

    /**
     * Moves at least once before testing, so the current token is never the result even if it
     * matches.
     */
    protected void jumpUntil(Predicate<Token> predicate) {
        while (next() && !is(predicate));
    }

    /**
     * A null token gives false rather than throwing.
     */
    protected static boolean isAsterisk(Token token) {
        return token != null && token.type() == TokenType.ASTERISK;
    }

    protected static boolean isIdentifier(Token token) {
        return token != null && token.type() == TokenType.IDENTIFIER;
    }
}
