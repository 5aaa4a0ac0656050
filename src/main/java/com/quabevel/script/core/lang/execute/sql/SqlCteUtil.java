/*
 * Injects the CTEs registered at run time into an SQL statement. They go right after the
 * statement's leading WITH or WITH RECURSIVE, or behind a new WITH when it has none. Each injected
 * query gets a relocation back to its origin, and the whole inserted length is reported as a
 * single eval shift at the insertion point. The CTE list comes from a supplier read on every
 * injection, and the interpreter-backed supplier orders it by block dependency steps in the
 * current package. Injection is allowed only for sql blocks whose body lexes to exactly one
 * select-like statement.
 */
package com.quabevel.script.core.lang.execute.sql;

import com.quabevel.lexer.api.CodeLexer;
import com.quabevel.lexer.api.Token;
import com.quabevel.lexer.core.model.StatementToken;
import com.quabevel.pro.common.utils.Digraph;
import com.quabevel.script.api.OffsetCoordinates;
import com.quabevel.script.core.lang.ast.Node;
import com.quabevel.script.core.lang.ast.declaration.CodeBlock;
import com.quabevel.script.core.lang.ast.declaration.TestCodeBlock;
import com.quabevel.script.core.lang.runtime.GraphStepsComputer;
import com.quabevel.script.core.lang.runtime.Interpreter;
import com.quabevel.script.core.lang.runtime.RuntimeCte;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Multimap;

import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;

public final class SqlCteUtil {
    /**
     * Matches a leading WITH case-insensitively, then whitespace and an optional RECURSIVE; group
     * 1 is WITH and group 2 is RECURSIVE. The required whitespace keeps words such as WITHIN from
     * matching, and DOTALL lets the rest span lines.
     */
    private static final Pattern WITH_STMT = Pattern.compile("^(?i)\\s*(with)\\s+(recursive)?.*", Pattern.DOTALL);
    private final CodeLexer codeLexer;
    private final Supplier<List<RuntimeCte>> currentCtes;

    public SqlCteUtil(Interpreter interpreter) {
        // The lambda queries the interpreter on each call, so every injection sees the CTEs staged
        // up to that moment.
        this(interpreter.environment().codeLexer, () -> currentCtesFromInterpreter(interpreter));
    }

    SqlCteUtil(CodeLexer codeLexer, Supplier<List<RuntimeCte>> currentCtes) {
        this.codeLexer = codeLexer;
        this.currentCtes = currentCtes;
    }

    boolean isCteAllowed(Node caller) {
        return switch (caller) {
            // Only blocks whose type equals sql, ignoring case, can take CTEs; any other node
            // yields false.
            case CodeBlock cb when "sql".equalsIgnoreCase(cb.type()) -> isCteAllowed(cb.getBody().rawText());
            case TestCodeBlock tcb when "sql".equalsIgnoreCase(tcb.type()) -> isCteAllowed(tcb.getBody().rawText());
            default -> false;
        };
    }

    boolean isCteAllowed(String body) {
        // Only statement tokens are counted, so comments are ignored, and a body with none or with
        // several statements yields false.
        List<Token> tokens = codeLexer.scan(body).stream()
                .filter(StatementToken.class::isInstance)
                .toList();

        return tokens.size() == 1 && SqlExecutionUtil.isSelectLike(this, tokens.get(0));
    }

    boolean isWith(String statement) {
        return matchWith(statement).matched;
    }

    record WithMatch(boolean matched, int start, int end) {
    }

    /**
     * Skips leading whitespace and comments before matching. It returns WITH's start and the end
     * of RECURSIVE, or of WITH when RECURSIVE is absent, as offsets in the unmodified statement.
     */
    private WithMatch matchWith(String statement) {
        String strippedScript = statement.stripLeading();
        // The stripped text begins right after the leading whitespace, so its index is that
        // whitespace's length.
        int leadingStripOffset = statement.indexOf(strippedScript);

        int commentOffset = SqlExecutionUtil.leadCommentOffset(codeLexer, statement, 0, leadingStripOffset) + leadingStripOffset;
        Matcher matcher = WITH_STMT.matcher(statement.substring(commentOffset));
        if (matcher.find()) {
            int startWith = matcher.start(1);
            int endWith = matcher.end(1);
            // end(2) is -1 when the optional RECURSIVE group took no part in the match.
            int endRecursive = matcher.end(2);
            int end = endRecursive == -1 ? endWith : endRecursive;
            return new WithMatch(true, startWith + commentOffset, end + commentOffset);
        }

        // No "with" in this query
        return new WithMatch(false, -1, -1);
    }

    /**
     * @param code        modified statement code
     * @param evalShifts  shifts introduced by the injected CTEs
     * @param relocations relocations of the injected CTE queries to their origins
     */
    public record WithInjectedCtes(
            String code,
            Multimap<OffsetCoordinates, Integer> evalShifts,
            Map<OffsetCoordinates, SqlBodyStatement.Relocation> relocations
    ) {
    }

    /**
     * With a WITH, the CTEs are placed right after the keyword, between a newline and a trailing
     * comma and newline, so the statement's own CTEs follow them. Without one, WITH, a newline,
     * the CTEs and a newline go in front of the statement. In both cases the single eval shift
     * equals the inserted length.
     */
    public WithInjectedCtes injectCtes(String statement, OffsetCoordinates coordinates) {
        WithMatch withMatch = matchWith(statement);
        HashMap<OffsetCoordinates, SqlBodyStatement.Relocation> evalRelocations = new HashMap<>();

        String delimiter = ",\n";
        StringJoiner joiner = new StringJoiner(delimiter);

        if (withMatch.matched()) {
            // The insertion point's absolute offset is the statement's begin plus the end of WITH
            // or RECURSIVE.
            accumulateCtes(joiner, coordinates.begin() + withMatch.end(), delimiter.length(), evalRelocations);

            String ctes = "\n" + joiner + delimiter;
            String withPreamble = statement.substring(0, withMatch.end());
            String restOfTheStmt = statement.substring(withMatch.end());
            String code = "%s%s%s".formatted(withPreamble, ctes, restOfTheStmt);

            return new WithInjectedCtes(
                    code,
                    ImmutableListMultimap.of(coordinates.shiftBegin(withMatch.end()).endAsBegin(), ctes.length()),
                    evalRelocations
            );
        } else {
            // Example: if the statement's coordinates begin at 200, the CTEs start at 205, after
            // WITH and its newline.
            String withPreamble = "WITH\n";
            accumulateCtes(joiner, coordinates.begin() + withPreamble.length(), delimiter.length(), evalRelocations);
            String with = withPreamble + joiner + "\n";

            return new WithInjectedCtes(
                    with + statement,
                    ImmutableListMultimap.of(coordinates.endAsBegin(), with.length()),
                    evalRelocations
            );
        }
    }

    /**
     * @param joiner            to which all ctes are added
     * @param stmtOffset        offset at which the ctes are inserted
     * @param delimiterLength   the length of a delimiter
     * @param evalRelocations   modifiable accumulator for statement relocations
     */
    private void accumulateCtes(
            StringJoiner joiner,
            int stmtOffset,
            int delimiterLength,
            Map<OffsetCoordinates, SqlBodyStatement.Relocation> evalRelocations
    ) {
        // Each CTE is written as its name, AS and an opening parenthesis, a newline, the query, a
        // newline and a closing parenthesis. Only the query's span is relocated. Example:
        // stmtOffset 205 and a first CTE c with query select 1 give a preamble length of 7, a
        // relocated span of 212 to 220, and an offset of 17 plus 2 for the next CTE.
        int prevCteOffset = 0;

        for (RuntimeCte runtimeCte : currentCtes.get()) {
            String ctePreamble = runtimeCte.getName() + " AS (\n";
            String cteAppendix = "\n)";
            String fullCte = ctePreamble + runtimeCte.getQuery() + cteAppendix;

            joiner.add(fullCte);

            int relocationOffset = stmtOffset + prevCteOffset + ctePreamble.length();
            prevCteOffset += fullCte.length() + delimiterLength;

            evalRelocations.put(
                    new OffsetCoordinates(relocationOffset, relocationOffset + runtimeCte.getQuery().length()),
                    new SqlBodyStatement.Relocation(
                            runtimeCte.getOrigin().getSourceCode(),
                            runtimeCte.getStmtCoords(),
                            runtimeCte.getBodyEvalShifts(),
                            runtimeCte.getStmtEvalShifts()
                    )
            );
        }
    }

    @Nonnull
    private static List<RuntimeCte> currentCtesFromInterpreter(Interpreter interpreter) {
        // get dependencies between all blocks in current package
        Digraph<String> graph = interpreter.blockGraphByPackage(interpreter.packageCurrent());
        Multimap<String, RuntimeCte> ctes = interpreter.sqlExecutionContext().stagedModelStore().ctes();

        // keys() repeats an id once per CTE, so the set keeps each id once, and indexOf orders ids
        // by their first position.
        List<String> ids = List.copyOf(ctes.keys());
        // compute "independence" steps on CTE-enabled blocks ids,
        // each next iteration in the steps encloses all blocks
        // whose dependencies are declared in all preceding steps.
        // This gives a universal CTE order and ensures correct dependency resolution
        List<Set<String>> steps = GraphStepsComputer.compute(graph, new LinkedHashSet<>(ids), Comparator.comparing(ids::indexOf));

        // Within a step, each id contributes all of its CTEs in the multimap's order for that key.
        return steps.stream()
                .flatMap(step -> step.stream().flatMap(id -> ctes.get(id).stream()))
                .toList();
    }
}
