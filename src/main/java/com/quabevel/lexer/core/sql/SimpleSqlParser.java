/*
 * Turns a SQL script into statements by scanning it with the supplied CodeLexer, optionally split
 * into statement tokens and narrowed to the token at a requested position. Each statement or
 * code-block token whose body holds more than comments and semicolons is scanned again from its
 * stripped body to find its parameter tokens. Parameters are merged by case-insensitive name into
 * one script-level map that mapStatement fills as a side effect, and statement parameters point to
 * those shared entries. substituteParameters works on its own: it scans the whole unsplit input
 * and swaps parameter tokens for the supplied values.
 */
package com.quabevel.lexer.core.sql;

import com.quabevel.lexer.api.CodeLexer;
import com.quabevel.lexer.api.Token;
import com.quabevel.lexer.api.TokenizerOptions;
import com.quabevel.lexer.api.exceptions.CodeLexerException;
import com.quabevel.lexer.api.sql.SqlParameter;
import com.quabevel.lexer.api.sql.SqlParser;
import com.quabevel.lexer.api.sql.SqlParserOptions;
import com.quabevel.lexer.api.sql.SqlProcessingException;
import com.quabevel.lexer.api.sql.SqlScript;
import com.quabevel.lexer.api.sql.SqlStatement;
import com.quabevel.lexer.api.sql.SqlStatementParameter;
import com.quabevel.lexer.core.model.CodeBlockToken;
import com.quabevel.lexer.core.model.CommentBlockToken;
import com.quabevel.lexer.core.model.ParameterToken;
import com.quabevel.lexer.core.model.StatementToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.Getter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Basic SQL parser splitting input into statements and tokenizing each of the statements.
 */
public final class SimpleSqlParser implements SqlParser {
    private static final Logger log = LoggerFactory.getLogger(SimpleSqlParser.class);
    private static final String ERROR_POS_OUTSIDE_SCRIPT =
            "Requested position (%d) is beyond the script length (%d)";

    @Getter
    private final String input;
    private final CodeLexer codeLexer;

    /**
     * -1 turns off position filtering; any other value selects a single token in filterTokens.
     */
    private final int queryAtPos;
    private final boolean splitToQueries;
    private final SqlParserOptions options;

    SimpleSqlParser(
            String script,
            CodeLexer codeLexer,
            int queryAtPos,
            boolean splitToQueries,
            SqlParserOptions options
    ) {
        this.queryAtPos = queryAtPos;
        this.input = script;
        this.splitToQueries = splitToQueries;
        this.options = options;
        this.codeLexer = codeLexer;

        // A position equal to the script length is accepted, so a caret just past the last
        // character is valid.
        if (this.queryAtPos > script.length()) {
            throw new IllegalArgumentException(
                    String.format(ERROR_POS_OUTSIDE_SCRIPT, queryAtPos, script.length())
            );
        }
    }

    /**
     * A fixed locale keeps case folding the same on every platform, so ":ID" and ":id" map to one
     * parameter.
     */
    private static String normalizeParameterName(String name) {
        return name.toLowerCase(Locale.ENGLISH);
    }

    @Override
    public SqlScript parse() {
        // Insertion order keeps script parameters in the order they first appear; mapStatement
        // adds to this map while the statements are mapped.
        var scriptParameters  = new LinkedHashMap<String, SqlParameter>();

        Collection<SqlStatement> sqlStatements;
        try {
            Collection<Token> tokens = filterTokens(
                    codeLexer.scan(
                            input,
                            new TokenizerOptions(splitToQueries, options.parameterParsing())
                    )
            );

            // Other top-level token types are dropped, and so are the nulls mapStatement returns
            // for empty statements.
            sqlStatements = tokens.stream()
                    .filter(token -> (token instanceof StatementToken || token instanceof CodeBlockToken))
                    .map(st -> mapStatement(st, scriptParameters))
                    .filter(Objects::nonNull)
                    .toList();
        } catch (CodeLexerException e) {
            // The message includes the whole input, and the lexer failure is kept as the cause.
            log.error(String.format("Can't process input: %s", input), e);
            throw new SqlProcessingException(String.format("Can't process input: %s", input), e);
        }

        // Reached, for example, by a script of only semicolons and comments, or when the position
        // filter matched no token.
        if (sqlStatements == null || sqlStatements.isEmpty()) {
            throw new SqlProcessingException(Messages.SCRIPT_IS_EMPTY);
        }

        return new SqlScript(
                scriptParameters.values(),
                sqlStatements
        );
    }

    @Override
    public String substituteParameters(Collection<SqlParameter> parameters) {
        // Splitting is off, so the first token is expected to hold the whole input; an empty scan
        // result raises IllegalArgumentException.
        Token token = codeLexer.scan(
                input,
                new TokenizerOptions(false, options.parameterParsing())
        ).stream()
            .findFirst()
            .orElseThrow(() -> new IllegalArgumentException(
                    String.format("Can't parse tokens for input: '%s'", input)
            ));

        Map<Token, String> paramsToReplace = mapParametersToSubstitute(token, parameters);

        return token.replaceTokensInBody(paramsToReplace);
    }

    /**
     * For example, " ; ; " becomes blank after semicolons are removed and counts as no statement.
     */
    private static boolean isNoStatementBody(String body) {
        return body.replace(";", "").isBlank();
    }

    private SqlStatement mapStatement(
            Token token,
            Map<String, SqlParameter> scriptParameters
    ) {
        // Comment blocks are removed here only to decide whether the statement is empty; the kept
        // body depends on omitComments.
        String bodyWithoutComments = token.removeTokensFromBody(CommentBlockToken.class::isInstance).strip();
        if (isNoStatementBody(bodyWithoutComments)) {
            return null;
        }

        String body = options.omitComments() ? bodyWithoutComments : token.getBody().strip();

        // The chosen body is scanned again without splitting, so parameter positions come from
        // this text, not from the whole script.
        List<Token> cleanedTokens = codeLexer.scan(
                body,
                new TokenizerOptions(false, options.parameterParsing())
        );

        Optional<Token> cleanedToken = cleanedTokens.stream().findFirst();

        Collection<SqlStatementParameter> sqlStatementParameters =
                cleanedToken.map(t -> getSqlStatementParameters(t, scriptParameters)).orElseGet(List::of);

        // Only the statement text changes when the trailing semicolon is cut; parameters were
        // found beforehand.
        return new SqlStatement(removeEndOfStatement(body), sqlStatementParameters);
    }

    private Collection<SqlStatementParameter> getSqlStatementParameters(
            Token token,
            Map<String, SqlParameter> scriptParameters
    ) {
        // When parameter parsing is off, statements get no parameters and the shared script map
        // stays empty.
        if (!options.parameterParsing().isParameterParsingEnabled()) {
            return List.of();
        }

        return mapToSqlStatementParameters(
                token.getChildrenRecursively(ParameterToken.class),
                scriptParameters
        );
    }

    private static Collection<SqlStatementParameter> mapToSqlStatementParameters(
            Collection<ParameterToken> parameters,
            Map<String, SqlParameter> scriptParameters
    ) {
        // Keyed by normalized name, so ":Id ... :id" in one statement yields one statement
        // parameter with two positions, tied to a script parameter named "Id" after its first
        // spelling.
        var statementParameters = new LinkedHashMap<String, SqlStatementParameter>();

        for (ParameterToken token : parameters) {
            var normalizedName = normalizeParameterName(token.getName());
            var scriptParameter = scriptParameters.computeIfAbsent(
                    normalizedName,
                    s -> new SqlParameter(token.getName())
            );

            // Default values from each occurrence, across all statements, are added to the one
            // shared script parameter.
            token.getDefaultValue().ifPresent(scriptParameter::addDefaultValue);

            var statementParameter = statementParameters.computeIfAbsent(
                    normalizedName,
                    s -> new SqlStatementParameter(scriptParameter)
            );

            statementParameter.addPosition(token.getStartPos());
        }

        return new ArrayList<>(statementParameters.values());
    }

    private static Map<Token, String> mapParametersToSubstitute(
            Token token,
            Collection<SqlParameter> parametersToSubstitute
    ) {
        // A null value becomes an empty string; two supplied parameters whose names differ only in
        // case collide, and toMap then throws IllegalStateException.
        Map<String, Object> paramNameToValue = parametersToSubstitute.stream()
                .collect(Collectors.toMap(
                        param -> normalizeParameterName(param.getName()),
                        param -> param.getValue() == null ? "" : param.getValue()
                ));

        // Parameter tokens with no supplied value are left out, so their text stays as it is in
        // the result; values are inserted through toString.
        return token.getChildrenRecursively(ParameterToken.class).stream()
            .filter(parameter -> paramNameToValue.containsKey(normalizeParameterName(parameter.getName())))
            .collect(Collectors.toMap(
                    parameter -> parameter,
                    parameter -> paramNameToValue.get(normalizeParameterName(parameter.getName())).toString()
            ));
    }

    /**
     * Removes at most one trailing semicolon, so "x;;" becomes "x;".
     */
    private static String removeEndOfStatement(String sql) {
        if (sql.endsWith(";")) {
            return sql.substring(0, sql.length() - 1);
        }

        return sql;
    }

    /**
     * Returns either every token, a single-token list, or an empty list; an empty result makes
     * parse fail with SCRIPT_IS_EMPTY.
     */
    private Collection<Token> filterTokens(List<Token> tokens) {
        if (queryAtPos == -1) {
            return tokens;
        }

        // falls back to the last token when the position lies after it
        return tokens.stream()
                .filter(token -> token.containsPosition(queryAtPos))
                .findFirst()
                .or(() -> Optional.of(tokens.get(tokens.size() - 1))
                        .filter(t -> t.isBeforeOrEq(queryAtPos))
                )
                .map(List::of)
                .orElseGet(List::of);
    }
}
