/*
 * Decides whether a Teradata statement that the splitter is gathering is still unfinished, so
 * semicolons inside procedure, macro or trigger bodies don't end it early. isIncompleteStart
 * cleans the text, tries the PATTERNS map in order, stores the matched kind in the context state
 * and then calls isComplete. isComplete reads that state back, so isIncompleteStart must have set
 * it first. A procedure is complete when the regex counts of block openers and closers are equal
 * and, if a compound BEGIN is present, the text ends with END. A macro needs balanced parentheses,
 * and a trigger needs both checks.
 */
package com.quabevel.pro.platform.teradata.core.sql.split;

import com.quabevel.lexer.api.StatementSplitter;
import com.quabevel.lexer.core.sql.split.StatementSplitterContext;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.teradata.core.sql.clean.TeradataScriptCleaner;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.MatchResult;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class TeradataStatementSplitter implements StatementSplitter {
    /**
     * Iteration order is the order isIncompleteStart tries the kinds, and the first kind whose
     * match starts at offset 0 wins.
     */
    private static final Map<TeradataStatement, Pattern> PATTERNS = new LinkedHashMap<>();

    private static final String SPACE = "\\s";
    private static final String BEFORE_STATEMENT = zeroOrMore(SPACE);
    // unquoted identifier character
    private static final String IDENTIFIER = "[A-Z0-9_$#]";
    // any character that can't be part of an unquoted identifier
    private static final String NON_IDENTIFIER = "[^A-Z0-9_$#]";
    // keyword is either at the beginning of text, or after any non-identifier symbol
    private static final String NON_IDENTIFIER_BEFORE = requiredNonCapturingGroup(NON_IDENTIFIER, "\\A");
    /**
     * With CASE_INSENSITIVE the class also covers lowercase letters, so BEGIN inside BEGINNING or
     * begin_ts never counts as a keyword.
     */
    private static final String NON_IDENTIFIER_AFTER = "(?!" + IDENTIFIER + ")";
    // quoted identifier as it is left by the cleaner
    private static final String CLEANED_QUOTED_IDENTIFIER = "\"\"";
    private static final String BEGIN = "BEGIN";
    private static final String END = "END";
    /**
     * Lets CASE, IF, LOOP and REPEAT be matched together with a preceding END. "END IF" is then
     * captured as one match starting with END, which listBegins drops, so it is never counted as
     * an opener.
     */
    private static final String OPTIONAL_END_WITH_SEPARATOR = optionalNonCapturingGroup(END + oneOrMore(SPACE));
    private static final String CREATE_OR_REPLACE = requiredNonCapturingGroup("CREATE", "REPLACE");
    /**
     * Rejects BEGIN or END written in call form, as in BEGIN(p) or END (p), so these are not
     * counted as blocks.
     */
    private static final String NO_PERIOD_BOUND_CALL_AHEAD = "(?!" + zeroOrMore(SPACE) + "\\()";
    /**
     * Rejects BEGIN or END followed by one of these words, e.g. BEGIN TRANSACTION or END QUERY
     * LOGGING, which are not blocks.
     */
    private static final String NO_SESSION_CONTROL_WORD_AHEAD =
            noWordsAhead(
                    "TRANSACTION",
                    "QUERY",
                    "LOGGING",
                    "ISOLATED");
    private static final String BLOCK_KEYWORD_EXCLUSIONS = NO_PERIOD_BOUND_CALL_AHEAD + NO_SESSION_CONTROL_WORD_AHEAD;
    // excludes CASE used as an option, i.e. followed by ',' or ')' or OR
    private static final String NO_CASE_N_OPTION_AHEAD = "(?!" + zeroOrMore(SPACE) + "[,)])(?!" + oneOrMore(SPACE) + "OR" + NON_IDENTIFIER_AFTER + ")";
    // we catch blocks beginning with END to be able to exclude them later
    private static final Pattern BEGIN_BLOCK_TO_CAPTURE = Pattern.compile(
            NON_IDENTIFIER_BEFORE
                    + requiredCapturingGroup(
                    BEGIN + BLOCK_KEYWORD_EXCLUSIONS + NON_IDENTIFIER_AFTER, // BEGIN kw (may be for compound statement)
                    OPTIONAL_END_WITH_SEPARATOR + "CASE" + NO_CASE_N_OPTION_AHEAD + NON_IDENTIFIER_AFTER, // CASE kw (not CASE_N)
                    OPTIONAL_END_WITH_SEPARATOR + "IF" + NON_IDENTIFIER_AFTER,
                    OPTIONAL_END_WITH_SEPARATOR + "LOOP" + NON_IDENTIFIER_AFTER,
                    OPTIONAL_END_WITH_SEPARATOR + "REPEAT" + NON_IDENTIFIER_AFTER,
                    "DO" + NON_IDENTIFIER_AFTER), Pattern.CASE_INSENSITIVE);

    /**
     * The specific END forms come before the bare END so that "END IF" is counted once. A bare END
     * closes a BEGIN block or a CASE expression, e.g. "CASE WHEN x THEN 1 END" gives one opener
     * and one closer.
     */
    private static final Pattern END_BLOCK_TO_CAPTURE = Pattern.compile(
            NON_IDENTIFIER_BEFORE
                    + requiredCapturingGroup(
                    END + oneOrMore(SPACE) + "CASE" + NON_IDENTIFIER_AFTER,
                    END + oneOrMore(SPACE) + "IF" + NON_IDENTIFIER_AFTER,
                    END + oneOrMore(SPACE) + "LOOP" + NON_IDENTIFIER_AFTER,
                    END + oneOrMore(SPACE) + "WHILE" + NON_IDENTIFIER_AFTER,
                    END + oneOrMore(SPACE) + "FOR" + NON_IDENTIFIER_AFTER,
                    END + oneOrMore(SPACE) + "REPEAT" + NON_IDENTIFIER_AFTER,
                    END + BLOCK_KEYWORD_EXCLUSIONS + NON_IDENTIFIER_AFTER), Pattern.CASE_INSENSITIVE);

    /**
     * Matches a final END, optionally followed by labels or cleaned quoted names, an optional
     * semicolon and trailing whitespace, e.g. "... END main_blk;".
     */
    private static final Pattern TRAILING_END =
            Pattern.compile(NON_IDENTIFIER_BEFORE
                    + END
                    + zeroOrMore(requiredNonCapturingGroup(oneOrMore(SPACE) + requiredNonCapturingGroup(oneOrMore(IDENTIFIER), CLEANED_QUOTED_IDENTIFIER)))
                    + zeroOrMore(SPACE)
                    + optionalNonCapturingGroup(";")
                    + zeroOrMore(SPACE)
                    + "\\Z", Pattern.CASE_INSENSITIVE);

    static {
        // The trailing NON_IDENTIFIER needs one more character after the keyword, so text ending
        // exactly at "PROCEDURE" does not match.
        PATTERNS.put(TeradataStatement.CREATE_PROCEDURE,
                Pattern.compile(BEFORE_STATEMENT + CREATE_OR_REPLACE + oneOrMore(SPACE) + "PROCEDURE" + NON_IDENTIFIER, Pattern.CASE_INSENSITIVE));
        PATTERNS.put(TeradataStatement.CREATE_MACRO,
                Pattern.compile(BEFORE_STATEMENT + CREATE_OR_REPLACE + oneOrMore(SPACE) + "MACRO" + NON_IDENTIFIER, Pattern.CASE_INSENSITIVE));
        PATTERNS.put(TeradataStatement.CREATE_TRIGGER,
                Pattern.compile(BEFORE_STATEMENT + CREATE_OR_REPLACE + oneOrMore(SPACE) + "TRIGGER" + NON_IDENTIFIER, Pattern.CASE_INSENSITIVE));
    }

    @Override
    public StatementSplitterContext<TeradataStatementSplitterContextState> createStatementContext() {
        return new StatementSplitterContext<>();
    }

    @Override
    public boolean isIncompleteStart(String statementBody, Object statementContext) {
        TeradataScriptCleaner cleaner = new TeradataScriptCleaner(statementBody);
        var cleanedStatement = cleaner.clean();

        for (Map.Entry<TeradataStatement, Pattern> entry : PATTERNS.entrySet()) {
            // The first match found is the earliest one, so checking start() == 0 is enough to
            // require that the keyword open the statement, with leading whitespace allowed by
            // BEFORE_STATEMENT.
            var matchResult = entry.getValue().matcher(cleanedStatement).results().findFirst().orElse(null);
            if (matchResult != null && matchResult.start() == 0) {
                ((StatementSplitterContext<TeradataStatementSplitterContextState>) statementContext)
                        .setState(new TeradataStatementSplitterContextState(entry.getKey()));
                // Returns true only for a recognized kind that is not yet complete. Any other
                // statement returns false and is left to the default splitting.
                return !isComplete(statementBody, statementContext);
            }
        }

        return false;
    }

    @Override
    public boolean isComplete(String statementBody, Object statementContext) {
        var cleanedStatement = new TeradataScriptCleaner(statementBody).clean();
        if (CommonStringUtils.isBlank(cleanedStatement)) {
            // Text that is blank once cleaned is never reported as complete.
            return false;
        }

        var state = ((StatementSplitterContext<TeradataStatementSplitterContextState>) statementContext)
                .getState();
        // The cast and getState rely on the state set by isIncompleteStart for this same context.
        return switch (state.getStatement()) {
            case CREATE_PROCEDURE -> isBlockStatementsComplete(cleanedStatement);
            case CREATE_MACRO -> isParenthesesBalanced(cleanedStatement);
            case CREATE_TRIGGER -> isParenthesesBalanced(cleanedStatement) && isBlockStatementsComplete(cleanedStatement);
        };
    }

    /**
     * Example: "BEGIN IF a THEN b; END IF;" has 2 openers and 1 closer, so it is incomplete.
     * Adding "END;" makes the counts 2 and 2 and the text end with END, so it is complete.
     */
    private static boolean isBlockStatementsComplete(String cleanedStatement) {
        return countBegins(cleanedStatement) == countEnds(cleanedStatement)
                && (!hasCompoundBegin(cleanedStatement) || isTrailingEnd(cleanedStatement));
    }

    private static boolean isParenthesesBalanced(String cleanedStatement) {
        return countChars(cleanedStatement, '(') == countChars(cleanedStatement, ')');
    }

    private static boolean isTrailingEnd(String cleanedStatement) {
        // The pattern is anchored at \Z, so find succeeds only when the END closes the text.
        return TRAILING_END.matcher(cleanedStatement).find();
    }

    private static long countBegins(String s) {
        return listBegins(s).count();
    }

    private static long countEnds(String s) {
        return listEnds(s).count();
    }

    private static boolean hasCompoundBegin(String s) {
        // This separates a real BEGIN block from procedures built only from IF, LOOP or CASE,
        // which skip the trailing-END check.
        return listBegins(s).anyMatch(mr -> startsWithKeyword(mr.group(1), BEGIN));
    }

    private static Stream<MatchResult> listBegins(String s) {
        return BEGIN_BLOCK_TO_CAPTURE.matcher(s).results()
                .filter(mr -> !startsWithKeyword(mr.group(1), END)); // If a block starts with END, it must be an end-kind
    }

    private static Stream<MatchResult> listEnds(String s) {
        return END_BLOCK_TO_CAPTURE.matcher(s).results();
    }

    private static long countChars(String s, char ch) {
        return s.chars().filter(c -> c == ch).count();
    }

    private static boolean startsWithKeyword(String group, String keyword) {
        // The comparison ignores case, matching the case-insensitive patterns that produced the
        // group.
        if (!group.regionMatches(true, 0, keyword, 0, keyword.length())) {
            return false;
        }
        // Verify that the keyword is a complete word, not a partial match like END in ENDLESS
        return group.length() == keyword.length() || !isIdentifierCharacter(group.charAt(keyword.length()));
    }

    private static boolean isIdentifierCharacter(char ch) {
        // Character.isLetterOrDigit also accepts non-ASCII letters and digits, which is wider than
        // the IDENTIFIER class.
        return Character.isLetterOrDigit(ch) || ch == '_' || ch == '$' || ch == '#';
    }

    private static String noWordsAhead(String... words) {
        StringBuilder pattern = new StringBuilder();
        for (String word : words) {
            // Each word gets its own negative lookahead, so the whole result fails if any one of
            // the words follows.
            pattern.append("(?!").append(oneOrMore(SPACE)).append(word).append(NON_IDENTIFIER_AFTER).append(")");
        }
        return pattern.toString();
    }

    private static String or(String... patterns) {
        return String.join("|", patterns);
    }

    private static String requiredCapturingGroup(String... items) {
        return "(" + or(items) + ")";
    }

    private static String requiredNonCapturingGroup(String... items) {
        return "(?:" + or(items) + ")";
    }

    private static String optionalNonCapturingGroup(String... items) {
        return "(?:" + or(items) + ")?";
    }

    private static String zeroOrMore(String item) {
        return item + "*";
    }

    private static String oneOrMore(String item) {
        return item + "+";
    }

    /**
     * Immutable holder for the statement kind that isIncompleteStart detected and isComplete
     * switches on.
     */
    public static class TeradataStatementSplitterContextState {
        private final TeradataStatement statement;

        public TeradataStatementSplitterContextState(TeradataStatement statement) {
            this.statement = statement;

        }

        public TeradataStatement getStatement() {
            return statement;
        }
    }
}
