/*
 * Collects the table references named in a list of SQL tokens. tablesSources splits the list on
 * commas, parseTables reads one table and then tries up to JOIN_LIMIT joins, and parseTable picks
 * a form from the current token: subquery, table function, TABLE(...), '@' reference or plain
 * name, followed by an optional alias. All methods share the token cursor inherited from
 * TokensParser and leave it just past what they consumed, so the order of calls decides what each
 * one sees.
 */
package com.quabevel.pro.lsp.core.textservice.completions.dbobjects.tablereference;

import com.quabevel.pro.lsp.core.textservice.completions.LspPathUtils;
import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.ResultColumn;
import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.ResultColumnListParser;
import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.TokensParser;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlKeywordProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.Token;
import com.quabevel.pro.platform.commonapi.sql.parsing.TokenType;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static com.quabevel.pro.lsp.core.textservice.completions.LspPathUtils.isName;
import static com.quabevel.pro.lsp.core.utils.TextUtils.getContentAt;
import static com.quabevel.pro.platform.commonapi.sql.parsing.TokenType.AT;
import static com.quabevel.pro.platform.commonapi.sql.parsing.TokenType.COMMA;
import static com.quabevel.pro.platform.commonapi.sql.parsing.TokenType.DOT;
import static com.quabevel.pro.platform.commonapi.sql.parsing.TokenType.LEFT_BRACE;
import static com.quabevel.pro.platform.commonapi.sql.parsing.TokenType.LEFT_PARENTHESIS;
import static com.quabevel.pro.platform.commonapi.sql.parsing.TokenType.RIGHT_PARENTHESIS;
import static com.quabevel.pro.platform.commonapi.sql.parsing.TokenType.SEMICOLON;

/**
 *
 * These parser can understand patterns such as
 * <ul>
 *     <li>CATALOG.SCHEMA.TABLE SOME_ALIAS</li>
 *     <li>SCHEMA.TABLE</li>
 *     <li>TABLE</li>
 *     <li>TABLE, TABLE2</li>
 *     <li>TABLE JOIN TABLE2 ON JCOL1 = JCOL2</li>
 *     <li>TABLE JOIN (SELECT ...) ON JCOL1 = JCOL2</li>
 * </ul>
 *
 */
public class TableReferencesParser extends TokensParser {

    /**
     * Caps how many times parseTables calls parseJoined for one comma-separated item, which bounds
     * that loop even if join keywords keep matching.
     */
    private final static int JOIN_LIMIT = 30;

    private final SqlKeywordProvider keywordProvider;

    /**
     * Starts from the tokens after from, dropping leading tokens that are not solid so the cursor
     * begins on the first solid one.
     */
    public TableReferencesParser(final Token from, final SqlKeywordProvider keywordProvider) {
        this(from.afterStream().dropWhile(Predicate.not(Token::isSolid)).collect(Collectors.toList()),keywordProvider);
    }

    public TableReferencesParser(final List<Token> elements, final SqlKeywordProvider keywordProvider) {
        super(elements);
        this.keywordProvider = keywordProvider;
    }

    public List<TableReference> tablesSources() {
        final var tables = new ArrayList<TableReference>();

        // The loop continues only while the current token is a comma and next() moves past it; for
        // 'a, b JOIN c' the first pass yields a and the second yields b and c.
        do {
            tables.addAll(parseTables());
        } while (is(COMMA) && next());

        return tables;
    }

    private List<TableReference> parseTables() {

        // Copies the zero-or-one element list from parseTable into a mutable list, because
        // parseJoined appends joined tables to it.
        final var tables = new ArrayList<TableReference>(parseTable());

        for (int i = 0; i < JOIN_LIMIT; i++) {
            if (!parseJoined(tables)) {
                break;
            }
        }
        return tables;
    }

    private List<TableReference> parseTable() {
        // Stays null for the '@' form and when no name is found; parseAlias accepts null and still
        // consumes an alias.
        var tableReference = (TableReference) null;

        skipToSolid();

        // A '(' whose previous solid token is a name is a table function call such as fn(...); any
        // other '(' opens a subquery.
        if (is(LEFT_PARENTHESIS)) {
            tableReference = parseTableFunctionAtLeftParenthesis()
                .orElseGet(this::parseSubQuery);

        } else if (is(AT)) {

            // Steps over '@', an optional braced block and one more token, producing no reference.
            next();

            if (is(LEFT_BRACE)) {
                skipBraces();
            }

            next();

        } else if (is("TABLE")) {

            // For 'TABLE(fn(...))', parseTableFunction returns on fn's own '(', so skipParenthesis
            // skips fn's arguments and the closing ')' of TABLE( is consumed if present.
            jumpToSolid();

            if (is(LEFT_PARENTHESIS)) {
                next();
                tableReference = parseTableFunction();

                skipParenthesis();
                jumpToSolid();

                if (is(RIGHT_PARENTHESIS)) {
                    next();
                }
            }

        } else {
            tableReference = parseTableName();
        }

        // Alias parsing runs after every form, so both 'x AS t' and 'x t' set the alias when a
        // reference exists.
        skipToSolid();
        parseAlias(tableReference);

        return tableReference != null ? List.of(tableReference) : List.of();
    }

    private Optional<TableReference> parseTableFunctionAtLeftParenthesis() {
        // Looks back from the current '(' to the previous solid token; the result is empty when
        // that token is not a name, and parseTable then falls back to a subquery.
        return tok()
            .prevSolidToken()
            .filter(t -> isName(t, keywordProvider))
            .map(this::parseTableFunctionAtLeftParenthesis);
    }

    private TableReference parseTableFunctionAtLeftParenthesis(final Token identifier) {
        final var functionReference = new TableFunctionTableReference(identifier, keywordProvider);

        // The alias is read only when skipParenthesis finds the end of the argument list.
        skipParenthesis().ifPresent(t -> {
            jumpToSolid();
            parseAlias(functionReference);
        });

        return functionReference;
    }

    private TableReference parseSubQuery() {
        final var tableReference = new SubQueryTableReference();

        // start is the opening '(', since parseTable calls this only at a LEFT_PARENTHESIS.
        final var start = tok();

        skipParenthesis()
            .ifPresent(end -> {
                // The text strictly between the parentheses is lexed on its own, so the new
                // lexer's offsets start at 0; its select list supplies the column providers of the
                // subquery.
                final var subQuery = getContentAt(start.script(), start.endOffset(), end.startOffset()).toString();
                final var sqLexer  = start.lexer().createNewFor(subQuery);

                sqLexer
                    .atOffset(0)
                    .flatMap(first -> new ResultColumnListParser(first, keywordProvider).parse())
                    .ifPresent(resultColumns ->
                            tableReference.setColumnsProviders(resultColumns.stream()
                                                                        .map(ResultColumn::getColumnsProvider)
                                                                        .collect(Collectors.toList())));
            });

        // next() runs whether or not a matching end was found; without one, the reference is
        // returned with no column providers.
        next();

        return tableReference;
    }

    private TableReference parseTableName() {
        var tblRef = (TableReference) null;

        // Walks forward until a token ends the name; for 'sch.tab t', sch, '.' and tab fall
        // through, and the whitespace before t has no dot beside it, so tab becomes the reference.
        do {
            var needBreak = true;

            // A name that is the very last token is taken itself, because no later separator will
            // arrive to end it.
            if (isLast() && isNameWithCheck()) {
                tblRef = new TableTokenTableReference(tok(), keywordProvider);
                next();
            } else if (isAfterTableNameToken()) {
                tblRef = tok()
                    .prevSolidToken()
                    .filter(t -> isName(t, keywordProvider))
                    .map(t -> new TableTokenTableReference(t, keywordProvider))
                    .orElse(null);

                // A comma stays current so that tablesSources sees it and starts the next item.
                if (!is(COMMA)) {
                    next();
                }
            } else if (is(LEFT_PARENTHESIS)) {
                // table function
                tblRef = parseTableFunctionAtLeftParenthesis().orElse(null);
            } else {
                needBreak = false;
            }

            if (needBreak) {
                break;
            }
        } while (next());

        return tblRef;
    }

    private boolean isAfterTableNameToken() {
        return isAfterTableSeparator()
            || isWhiteSpaceOrReturnNotInsideFqnOrFunctionCall();
    }

    private boolean isAfterTableSeparator() {
        return is(COMMA)
            || is(SEMICOLON)
            || is(RIGHT_PARENTHESIS);
    }

    private boolean isWhiteSpaceOrReturnNotInsideFqnOrFunctionCall() {
        // For 'sch . tab' the whitespace after sch is followed by a dot, and for 'fn (' it is
        // followed by '(', so neither ends a name.
        return (is(TokenType.WHITESPACE) || is(TokenType.RETURN))
                // neither prev is DOT nor next is DOT or LEFT_PARENTHESIS
                && tok().nextSolidToken()
                        .filter(t -> t.type() == DOT || t.type() == LEFT_PARENTHESIS)
                        .or(() -> tok()
                                        .prevSolidToken()
                                        .filter(t -> t.type() == DOT)).isEmpty();
    }

    private TableReference parseTableFunction() {

        var functionReference = (TableFunctionTableReference) null;

        // Returns at the first whitespace, '(' or ')' that follows a name, with a reference for
        // that name; a reference from the last-token case is returned only once next() fails.
        do {
            if (isLast() && isNameWithCheck()) {
                functionReference = new TableFunctionTableReference(tok(), keywordProvider);
            }

            if (isAfterTableFunctionNameToken()) {
                final var functionNameToken = tok()
                    .prevSolidToken()
                    .filter(t -> LspPathUtils.isName(t, keywordProvider));

                if (functionNameToken.isPresent()) {
                    functionReference = new TableFunctionTableReference(functionNameToken.get(), keywordProvider);
                }

                return functionReference;
            }
        } while (next());

        return functionReference;
    }

    private boolean isAfterTableFunctionNameToken() {
        return isAfterTableFunctionNameSpace()
            && tok().prevSolidToken().filter(t -> LspPathUtils.isName(t, keywordProvider)).isPresent();
    }

    private boolean isAfterTableFunctionNameSpace() {
        return isWhiteSpaceOrReturnNotInsideFqnOrFunctionCall()
            || is(LEFT_PARENTHESIS)
            || is(RIGHT_PARENTHESIS);
    }

    private boolean assignAlias(final TableReference tableReference) {
        // Consumes a name token as the alias even when tableReference is null, so the cursor moves
        // past it either way; the result tells whether one was consumed.
        final var result = isNameWithCheck();

        if (result) {
            if (tableReference != null) {
                tableReference.setAlias(tok().text());
            }
            next();
        }

        return result;
    }

    private void parseAlias(final TableReference tableReference) {
        var isAlias = assignAlias(tableReference);

        if (!isAlias && is("AS")) {
            jumpToSolid();
            isAlias = assignAlias(tableReference);
        }

        // A '(' right after an alias is skipped, as in 't(a, b)'.
        if (isAlias && is(LEFT_PARENTHESIS)) {
            skipParenthesis();
        }
    }

    private boolean parseJoined(final List<TableReference> tables) {
        skipToSolid();
        var joined = maybeParseJoinedTableName(tables);

        if (joined) {
            // A comma or join keyword right after the join means it has no condition; otherwise ON
            // is skipped up to the next comma, statement start or join start, and USING is skipped
            // together with its parenthesised list.
            if (!is(COMMA) && !is(this::anyStartJoinKeyword)) {
                skipToSolid();
                if (is(TokenType.KEYWORD)) {
                    if (is("ON")) {
                        skipUntil(t -> t.type() == COMMA || anyStartStmtKeyword(t) || anyStartJoinKeyword(t));
                    }
                    if (is("USING")) {
                        skipToSolid();
                        if (is(LEFT_PARENTHESIS)) {
                            skipParenthesis();
                        }
                    }
                }
            }
        }

        // Returning false ends the join loop in parseTables.
        return joined;
    }

    private boolean maybeParseJoinedTableName(final List<TableReference> tables) {

        var joined = false;

        // These are separate ifs, not else-ifs, so each one tests whatever token the earlier
        // branch left current; NATURAL is only stepped over.
        if (is(TokenType.KEYWORD)) {

            if (is("NATURAL")) {
                jumpToSolid();
            }

            if (is("LEFT")) {
                joined = maybeParseOuterJoin(tables);
            }

            if (is("RIGHT")) {
                joined = maybeParseOuterJoin(tables);
            }

            if (is("FULL")) {
                joined = maybeParseOuterJoin(tables);
            }

            if (is("INNER")) {
                jumpToSolid();

                if (is("JOIN")) {
                    joined = parseJoinedTableName(tables);
                }
            }

            if (is("JOIN")) {
                joined = parseJoinedTableName(tables);
            }
        }

        return joined;
    }

    private boolean maybeParseOuterJoin(final List<TableReference> joined) {
        // Stays false when LEFT, RIGHT or FULL is not followed by JOIN, with or without OUTER
        // between them.
        var join = false;

        jumpToSolid();

        if (is("OUTER")) {
            jumpToSolid();
        }

        if (is("JOIN")) {
            join = parseJoinedTableName(joined);
        }

        return join;
    }

    private boolean parseJoinedTableName(final List<TableReference> tables) {
        // Always reports a join, even when parseTable found no reference, so parseTables keeps
        // looping.
        jumpToSolid();
        tables.addAll(parseTable());
        return true;
    }

    private boolean isNameWithCheck() {
        // tok() is read only after checkBound() passes.
        return checkBound() && isName(tok(), keywordProvider);
    }

}
