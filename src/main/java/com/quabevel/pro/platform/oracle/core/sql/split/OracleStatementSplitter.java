/*
 * Decides whether a growing piece of Oracle script text forms a finished statement, so a caller
 * can keep appending text until a PL/SQL unit is whole. isIncompleteStart cleans the text and
 * picks the first header pattern in PATTERNS that matches at offset zero. It stores that kind and
 * match in the shared context state and then asks isComplete. Later isComplete calls reuse the
 * stored kind for a kind-specific check, most of which compare block openers with closers after
 * InternalRoutineBypasser skips nested FUNCTION and PROCEDURE bodies. The state's isIncompleteCall
 * flag is true only during the first check, the only time compound triggers and external-language
 * routines are recognised.
 */
package com.quabevel.pro.platform.oracle.core.sql.split;

import com.quabevel.lexer.api.StatementSplitter;
import com.quabevel.lexer.core.sql.split.StatementSplitterContext;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.oracle.core.Messages;
import com.quabevel.pro.platform.oracle.core.sql.clean.OracleScriptCleaner;
import com.quabevel.pro.platform.oracle.core.sql.split.bypassroutines.AfterRoutines;
import com.quabevel.pro.platform.oracle.core.sql.split.bypassroutines.InternalRoutineBypasser;
import com.quabevel.pro.platform.oracle.core.sql.split.bypassroutines.MatchType;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.MatchResult;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import static com.quabevel.pro.platform.oracle.core.sql.split.EndKind.ANONYMOUS;
import static com.quabevel.pro.platform.oracle.core.sql.split.EndKind.MAY_BY_NAMED;
import static com.quabevel.pro.platform.oracle.core.sql.split.OracleSqlProcessorUtil.isTrailingEnd;
import static com.quabevel.pro.platform.oracle.core.sql.split.OracleSqlProcessorUtil.startsWithEnd;
import static com.quabevel.pro.platform.oracle.core.sql.split.OracleStatement.BEGIN_END;
import static com.quabevel.pro.platform.oracle.core.sql.split.OracleStatement.CREATE_COMPOUND_TRIGGER;
import static com.quabevel.pro.platform.oracle.core.sql.split.OracleStatement.CREATE_PACKAGE;
import static com.quabevel.pro.platform.oracle.core.sql.split.OracleStatement.CREATE_ROUTINE;
import static com.quabevel.pro.platform.oracle.core.sql.split.OracleStatement.CREATE_TRIGGER;
import static com.quabevel.pro.platform.oracle.core.sql.split.OracleStatement.CREATE_TYPE_BODY;
import static com.quabevel.pro.platform.oracle.core.sql.split.OracleStatement.DECLARE_BEGIN_END;
import static com.quabevel.pro.platform.oracle.core.sql.split.OracleStatement.WITH;
import static com.quabevel.pro.platform.oracle.core.sql.split.bypassroutines.MatchType.BEGIN;
import static com.quabevel.pro.platform.oracle.core.sql.split.bypassroutines.MatchType.END;
import static java.util.regex.Pattern.CASE_INSENSITIVE;
import static java.util.regex.Pattern.compile;

/**
 * Holds no per-statement data of its own; that lives in the StatementSplitterContext it creates,
 * and the patterns are static.
 */
public class OracleStatementSplitter implements StatementSplitter {

	/** Pattern to find statement start. Also used for complete check */
	private static final Map<OracleStatement, Pattern> PATTERNS = new LinkedHashMap<>();

	private static final String SPACE = "\\s";
	/**
	 * Matches any character including line breaks, which a bare dot does not without DOTALL.
	 */
	private static final String ANY_CHARS = "[\\S\\s]";

	private static final String BEFORE_STATEMENT = zeroOrMore(SPACE);

	/** Oracle's label opener - can be the begin of block. */
	private static final String ANGLED_OPEN = "<<";
	private static final String ANGLED_CLOSE = ">>";

	private static final String CURLY_OPEN = "\\{\\{";
	private static final String CURLY_CLOSE = "\\}\\}";

	/**
	 * Used as a word boundary that also consumes the boundary character; with CASE_INSENSITIVE
	 * lowercase letters are excluded too, so a space, digit or semicolon counts as a boundary.
	 */
	private static final String NON_IDENTIFIER = "[^A-Z_$]";

	/**
	 * Also accepts the start of input, so a BEGIN at offset zero is still counted.
	 */
	private static final String NON_IDENTIFIER_BEFORE = requiredNonCapturingGroup(NON_IDENTIFIER, "\\A");

	/**
	 * Also accepts the end of input, so a final END with no semicolon is still counted.
	 */
	private static final String NON_IDENTIFIER_AFTER = requiredNonCapturingGroup(NON_IDENTIFIER, "\\Z");

	private static final String CREATE_OR_REPLACE = "CREATE" + optionalNonCapturingGroup(oneOrMore(SPACE) + "OR" + oneOrMore(SPACE) + "REPLACE");

	/**
	 * Example: both "CREATE OR REPLACE NONEDITIONABLE" and plain "CREATE" match.
	 */
	private static final String CREATE_OR_REPLACE_EDITIONABLE_NON_EDITIONABLE = CREATE_OR_REPLACE
			+ optionalNonCapturingGroup(oneOrMore(SPACE) + "EDITIONABLE", oneOrMore(SPACE) + "NONEDITIONABLE");

	private static final String IS_AS = requiredNonCapturingGroup("IS", "AS");

	/**
	 * Lets the opener pattern consume "END IF", "END CASE" or "END LOOP" as one match, so the
	 * keyword after END is not taken as a new opener; listBegins then drops these END-prefixed
	 * matches.
	 */
	private static final String OPTIONAL_END_WITH_SEPARATOR = "(?:END[\\s]+)?";

	public static final Pattern IS_AGGREGATE_ROUTINE = compile(NON_IDENTIFIER + "AGGREGATE\\s+USING" + NON_IDENTIFIER, CASE_INSENSITIVE);
	/**
	 * Requires a non-identifier after the keyword, so a word such as "SELECTED" does not match.
	 */
	public static final Pattern IS_DML = compile(BEFORE_STATEMENT + "(?:SELECT|INSERT|UPDATE|DELETE|WITH)" + NON_IDENTIFIER, CASE_INSENSITIVE);

	static {
		// Insertion order is the order in which isIncompleteStart tries headers, and the first one
		// whose first match starts at offset zero decides the kind.
		PATTERNS.put(WITH, compile(BEFORE_STATEMENT + "WITH" + NON_IDENTIFIER, CASE_INSENSITIVE));
		// The lazy run stops at the first IS or AS followed by whitespace, so the match ends just
		// after that separator, which isCOrJavaRoutine uses as the start of the routine body.
		PATTERNS.put(CREATE_ROUTINE,
				compile(BEFORE_STATEMENT + CREATE_OR_REPLACE_EDITIONABLE_NON_EDITIONABLE + oneOrMore(SPACE) + requiredNonCapturingGroup("FUNCTION", "PROCEDURE") + lazyOneOrMore(ANY_CHARS) + NON_IDENTIFIER + IS_AS + SPACE,
						CASE_INSENSITIVE));
		PATTERNS.put(CREATE_PACKAGE, compile(BEFORE_STATEMENT + CREATE_OR_REPLACE_EDITIONABLE_NON_EDITIONABLE + oneOrMore(SPACE) + "PACKAGE" + lazyOneOrMore(ANY_CHARS) + NON_IDENTIFIER + IS_AS));
		PATTERNS.put(CREATE_TYPE_BODY,
				compile(BEFORE_STATEMENT + CREATE_OR_REPLACE_EDITIONABLE_NON_EDITIONABLE + oneOrMore(SPACE) + "TYPE" + oneOrMore(SPACE) + "BODY" + lazyOneOrMore(ANY_CHARS) + NON_IDENTIFIER + IS_AS));
		// Only the TRIGGER keyword is required; isComplete decides later whether it is a compound
		// trigger.
		PATTERNS.put(CREATE_TRIGGER, compile(BEFORE_STATEMENT + CREATE_OR_REPLACE_EDITIONABLE_NON_EDITIONABLE + oneOrMore(SPACE) + "TRIGGER" + NON_IDENTIFIER, CASE_INSENSITIVE));
		PATTERNS.put(DECLARE_BEGIN_END, compile(BEFORE_STATEMENT + "DECLARE" + SPACE, CASE_INSENSITIVE));
		// Concatenates MatchType.BEGIN through its toString, so this header depends on that enum's
		// string form.
		PATTERNS.put(BEGIN_END, compile(BEFORE_STATEMENT + BEGIN + "\\s", CASE_INSENSITIVE));
	}

	/**
	 * Each kept match is one block opener: BEGIN, CASE, IF, LOOP, or a << or {{ opener, with the
	 * keyword in group 1 for the END filter. Example: "IF x THEN y; END IF;" yields one IF opener
	 * here and one END IF closer below.
	 */
	private static final Pattern BEGIN_BLOCK_TO_CAPTURE = compile(
			NON_IDENTIFIER_BEFORE +
					requiredCapturingGroup("BEGIN" + SPACE
							, OPTIONAL_END_WITH_SEPARATOR + "CASE" + NON_IDENTIFIER_AFTER
							, OPTIONAL_END_WITH_SEPARATOR + "IF" + zeroOrMore(SPACE) + ";"
							, "IF" + NON_IDENTIFIER_AFTER
							, OPTIONAL_END_WITH_SEPARATOR + "LOOP" + NON_IDENTIFIER_AFTER
							, ANGLED_OPEN
							, CURLY_OPEN)
			, CASE_INSENSITIVE);
	/**
	 * Each match is one closer. The END CASE, END IF and END LOOP forms come before bare END, so
	 * "END IF;" counts once rather than also as a plain END; >> and }} close the angled and curly
	 * openers.
	 */
	private static final Pattern END_BLOCK_TO_CAPTURE = compile(requiredCapturingGroup(NON_IDENTIFIER_BEFORE +
					requiredCapturingGroup("END" + oneOrMore(SPACE) + "CASE" + NON_IDENTIFIER_AFTER
							, "END" + oneOrMore(SPACE) + "IF" + zeroOrMore(SPACE) + ";"
							, "END" + oneOrMore(SPACE) + "LOOP" + NON_IDENTIFIER_AFTER
							, "END" + NON_IDENTIFIER_AFTER)
					, ANGLED_CLOSE
					, CURLY_CLOSE)
			, CASE_INSENSITIVE);

	/** To find internal routines for bypass */
	private static final Pattern PATTERN_INTERNAL_ROUTINE = compile("((?:\\sFUNCTION|\\sPROCEDURE)" + NON_IDENTIFIER + "[^;]+?(?:\\sIS|\\sAS))", CASE_INSENSITIVE);

	/**
	 * Only tells whether a trigger contains a PL/SQL block at all.
	 */
	private static final Pattern BEGIN_OR_DECLARE = compile(NON_IDENTIFIER + requiredNonCapturingGroup(or("BEGIN", "DECLARE")) + NON_IDENTIFIER, CASE_INSENSITIVE);

	/**
	 * Bodies implemented in C, Java or externally have no BEGIN...END, so block counting cannot
	 * decide them.
	 */
	private static final Pattern ROUTINE_NO_BODY_LANGUAGE = compile("\\s*(?:LANGUAGE\\s+C|EXTERNAL|LANGUAGE\\s+JAVA)\\s", CASE_INSENSITIVE);
	public static final Pattern IS_NO_BODY_ROUTINE = compile(NON_IDENTIFIER + "(?:IS|AS)\\s+(?:LANGUAGE\\s+C|EXTERNAL|LANGUAGE\\s+JAVA)\\s", CASE_INSENSITIVE);

	private static final Pattern IS_COMPOUND_TRIGGER = compile(NON_IDENTIFIER + "COMPOUND\\s+TRIGGER"
			+ NON_IDENTIFIER, CASE_INSENSITIVE);

	/**
	 * The returned context has no state until isIncompleteStart stores one, and isComplete reads
	 * that state without a null check, so isIncompleteStart must run first for each statement.
	 */
	@Override
	public StatementSplitterContext<OracleStatementSplitterContextState> createStatementContext() {
		return new StatementSplitterContext<>();
	}

	/**
	 * Returns true for a recognised unit that is not yet finished, and false both for finished
	 * units and for text that no header matches.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public boolean isIncompleteStart(String statementBody, Object statementContext) {
		String cleanedStatement = new OracleScriptCleaner(statementBody).clean();
		for (Map.Entry<OracleStatement, Pattern> entry : PATTERNS.entrySet()) {
			// Only the first match of each pattern is considered, so a header that appears later
			// in the text is ignored.
			MatchResult matchResult = entry.getValue().matcher(cleanedStatement).results().findFirst().orElse(null);
			if (matchResult != null && matchResult.start() == 0) {
				var state = new OracleStatementSplitterContextState(entry.getKey(), matchResult);
				var scContext = (StatementSplitterContext<OracleStatementSplitterContextState>) statementContext;
				scContext.setState(state);
				// The finally clears isIncompleteCall even if the check throws, so later calls
				// skip the compound-trigger switch and the external-routine shortcut.
				try {
					return !isComplete(cleanedStatement, statementContext);
				} finally {
					state.setIncompleteCall(false);
				}
			}
		}
		return false;
	}

	@Override
	public boolean isComplete(String statementBody, Object statmentContext) {
		String cleanedStatement = new OracleScriptCleaner(statementBody).clean();
		// Text that is blank after cleaning is never complete.
		if (CommonStringUtils.isBlank(cleanedStatement)) {
			return false;
		}
		var oracleContext = ((StatementSplitterContext<OracleStatementSplitterContextState>) statmentContext).getState();
		// The new kind is stored in the state, so every later call for this statement uses the
		// compound check; "CREATE TRIGGER t FOR INSERT ON x COMPOUND TRIGGER ..." starts as
		// CREATE_TRIGGER and is switched here.
		if (oracleContext.isIncompleteCall && oracleContext.statement == CREATE_TRIGGER
				&& IS_COMPOUND_TRIGGER.matcher(cleanedStatement).find()) {
			oracleContext.statement = CREATE_COMPOUND_TRIGGER;
		}
		return switch (oracleContext.statement) {
			case WITH -> isWithRoutinesComplete(WITH, cleanedStatement, PureBeginRequirement.NOT_REQUIRED);
			// Example: for "CREATE FUNCTION f RETURN NUMBER AS LANGUAGE JAVA NAME 'x';" the header
			// ends after "AS ", and the remainder begins with LANGUAGE JAVA, so the first call
			// reports it complete with no BEGIN...END.
			case CREATE_ROUTINE -> oracleContext.isIncompleteCall && isCOrJavaRoutine(cleanedStatement, oracleContext.matchResult)
					|| isWithRoutinesAndBeginEndComplete(CREATE_ROUTINE, cleanedStatement, MAY_BY_NAMED, PureBeginRequirement.REQUIRED);
			case CREATE_PACKAGE -> isWithRoutinesAndEndComplete(CREATE_PACKAGE, cleanedStatement, MAY_BY_NAMED);
			case CREATE_TYPE_BODY -> isWithRoutinesAndEndComplete(CREATE_TYPE_BODY, cleanedStatement, MAY_BY_NAMED);
			case CREATE_TRIGGER -> isCreateTriggerComplete(cleanedStatement);
			case CREATE_COMPOUND_TRIGGER -> isCreateCompoundTriggerComplete(cleanedStatement);
			case DECLARE_BEGIN_END -> isWithRoutinesAndBeginEndComplete(DECLARE_BEGIN_END, cleanedStatement, ANONYMOUS, PureBeginRequirement.REQUIRED);
			case BEGIN_END -> isBeginEndComplete(cleanedStatement);
		};
	}

	/**
	 * The header is cut off before bypassing so that the outer CREATE FUNCTION ... IS is not
	 * itself taken as an internal routine; the method throws if the stored kind's header is not
	 * found.
	 */
	private static boolean isWithRoutinesComplete(OracleStatement statement, String cleanedStatement, PureBeginRequirement pureBeginRequirement) {
		var headerMatcher = PATTERNS.get(statement).matcher(cleanedStatement);
		if (headerMatcher.find()) {
			return isWithInternalRoutinesCompleteWithoutHeader(cleanedStatement.substring(headerMatcher.end()), pureBeginRequirement);
		}
		throw new QuabevelRuntimeException(Messages.getNoStatementHeaderOnCompletionCheck(statement));
	}

	/**
	 * Needs a trailing END (MAY_BY_NAMED also allows "END my_proc;") and, after internal routines
	 * are skipped, balanced openers and closers.
	 */
	private static boolean isWithRoutinesAndBeginEndComplete(OracleStatement statement, String cleanedStatement, EndKind endKind, PureBeginRequirement pureBeginRequirement) {
		boolean result = isTrailingEnd(removeTrailingSemicolon(cleanedStatement), endKind)
				&& isWithRoutinesComplete(statement, cleanedStatement, pureBeginRequirement);
		if (result) {
			result = isTrailingEnd(removeTrailingSemicolon(cleanedStatement), endKind)
					&& isWithRoutinesComplete(statement, cleanedStatement, pureBeginRequirement);
		}
		return result;
	}

	/**
	 * Package and type-body sections close with an END that has no BEGIN, so one surplus END marks
	 * completion. Example: "CREATE PACKAGE p AS PROCEDURE q; END p;" contains no routine body,
	 * leaving one END and no BEGIN, a difference of 1.
	 */
	private boolean isWithRoutinesAndEndComplete(OracleStatement statement, String cleanedStatement, EndKind endKind) {
		if (!isTrailingEnd(removeTrailingSemicolon(cleanedStatement), endKind)) {
			return false;
		}
		var headerMatcher = PATTERNS.get(statement).matcher(cleanedStatement);
		if (!headerMatcher.find()) {
			throw new QuabevelRuntimeException(Messages.getNoStatementHeaderOnCompletionCheck(statement));
		}
		AfterRoutines afterRoutines = getAfterRoutines(cleanedStatement.substring(headerMatcher.end()));
		return afterRoutines != null && (afterRoutines.count(END) - afterRoutines.count(BEGIN)) == 1;
	}

	/**
	 * A trigger with neither BEGIN nor DECLARE is complete as soon as it is checked; otherwise it
	 * is checked like a routine with a trailing END.
	 */
	private boolean isCreateTriggerComplete(String cleanedStatement) {
		return !BEGIN_OR_DECLARE.matcher(cleanedStatement).find()
				|| isWithRoutinesAndBeginEndComplete(CREATE_TRIGGER, cleanedStatement, MAY_BY_NAMED, PureBeginRequirement.REQUIRED);
	}

	/**
	 * The outer compound section ends with END but has no BEGIN, so a surplus of exactly one END
	 * closes the trigger.
	 */
	private static boolean isCreateCompoundTriggerComplete(String cleanedStatement) {
		return countEnds(cleanedStatement) - countBegins(cleanedStatement) == 1;
	}


	/**
	 * Anonymous block: it must end in an unnamed END, and every opener must be closed.
	 */
	private static boolean isBeginEndComplete(String cleanedStatement) {
		return isTrailingEnd(removeTrailingSemicolon(cleanedStatement), ANONYMOUS)
				&& countBegins(cleanedStatement) == countEnds(cleanedStatement);
	}

	/**
	 * Passes the internal-routine headers, the external-language markers and all opener and closer
	 * matches to InternalRoutineBypasser; callers treat a null result as incomplete.
	 */
	private static AfterRoutines getAfterRoutines(String cleanedStatement) {
		return  new InternalRoutineBypasser(cleanedStatement
				, PATTERN_INTERNAL_ROUTINE.matcher(cleanedStatement).results()
				, ROUTINE_NO_BODY_LANGUAGE.matcher(cleanedStatement).results()
				, listBegins(cleanedStatement)
				, listEnds(cleanedStatement)
		).bypassRoutines();
	}

	/**
	 * Strips at most one semicolon, so that isTrailingEnd sees text ending in END or END name.
	 */
	private static String removeTrailingSemicolon(String cleanedStatement) {
		return cleanedStatement.endsWith(";") ? cleanedStatement.substring(0, cleanedStatement.length() - 1) : cleanedStatement;
	}

	private enum PureBeginRequirement {
		REQUIRED, NOT_REQUIRED
	}

	/**
	 * The pos check requires text to remain after the internal routines, so a declaration section
	 * holding routines but no main block yet is incomplete.
	 */
	private static boolean isWithInternalRoutinesCompleteWithoutHeader(String cleanedStatement, PureBeginRequirement pureBeginRequirement) {
		AfterRoutines afterRoutines = getAfterRoutines(cleanedStatement);
		return afterRoutines != null
				&& afterRoutines.pos() < cleanedStatement.length()
				&& (pureBeginRequirement == PureBeginRequirement.NOT_REQUIRED || afterRoutines.hasPureBegin())
				&& afterRoutines.count(BEGIN) == afterRoutines.count(END)
				;
	}

	private static long countBegins(String cleanedStatement) {
		return listBegins(cleanedStatement).count();
	}

	private static long countEnds(String cleanedStatement) {
		return listEnds(cleanedStatement).count();
	}

	/**
	 * Drops the END-prefixed matches, leaving only real openers.
	 */
	private static Stream<MatchResult> listBegins(String cleanedStatement) {
		return BEGIN_BLOCK_TO_CAPTURE.matcher(cleanedStatement).results()
				.filter(mr -> !startsWithEnd(mr.group(1)));
	}

	private static Stream<MatchResult> listEnds(String cleanedStatement) {
		return END_BLOCK_TO_CAPTURE.matcher(cleanedStatement).results();
	}

	/**
	 * Joins the fragments raw, so callers must pass text that is already escaped for regex.
	 */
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
	 * Reluctant, so headers stop at the first IS or AS instead of the last.
	 */
	private static String lazyOneOrMore(String item) {
		return item + "+?";
	}

	/**
	 * The search is not anchored, so an EXTERNAL or LANGUAGE marker anywhere after the stored
	 * header match counts.
	 */
	private static boolean isCOrJavaRoutine(String cleanedStatement, MatchResult matchResult) {
		return ROUTINE_NO_BODY_LANGUAGE
				.matcher(cleanedStatement.substring(matchResult.end()))
				.find();
	}

	/**
	 * Per-statement state shared through the splitter context between isIncompleteStart and the
	 * later isComplete calls.
	 */
	public static class OracleStatementSplitterContextState {
		/**
		 * Mutable so that a plain trigger can be switched to CREATE_COMPOUND_TRIGGER.
		 */
		private OracleStatement statement;

		/**
		 * Header match from the start check; its offsets refer to the cleaned text of that check.
		 */
		private final MatchResult matchResult;

		/** <code>true</code> at the start (incompleteness/completeness is not checked yet) */
		private boolean isIncompleteCall = true;

		public OracleStatementSplitterContextState(OracleStatement statement, MatchResult matchResult) {
			this.statement = statement;
			this.matchResult = matchResult;
		}

		public OracleStatement getStatement() {
			return statement;
		}

		public MatchResult getMatchResult() {
			return matchResult;
		}

		public boolean isIncompleteCall() {
			return isIncompleteCall;
		}

		public void setStatement(final OracleStatement statement) {
			this.statement = statement;
		}

		public void setIncompleteCall(final boolean isIncompleteCall) {
			this.isIncompleteCall = isIncompleteCall;
		}
	}
}
