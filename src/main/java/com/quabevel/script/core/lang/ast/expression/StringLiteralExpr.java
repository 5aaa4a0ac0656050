package com.quabevel.script.core.lang.ast.expression;

import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeString;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * The string literal.
 *
 * <p>AgtyScript supports both regular- and raw string literals.
 */
@Getter
@Setter
@ToString
public class StringLiteralExpr extends Expr implements TypedExpr {

    /**
     * The expression value.
     */
    private String value;

    /**
     * Creates a new string literal expression with its coordinates.
     *
     * @param sourceCode the source code where this node was declared, if available.
     * @param coordinates the coordinates of the node.
     * @param value the expression value.
     * @see #regularStringLiteral(SourceCode, Coordinates, String)
     * @see #rawStringLiteral(SourceCode, Coordinates, String)
     */
    public StringLiteralExpr(final SourceCode sourceCode, final Coordinates coordinates, final String value) {
        super(sourceCode, coordinates);
        this.value = value;
    }

    /**
     * Create a regular string literal expression.
     *
     * @param sourceCode the source code where this node was declared, if available.
     * @param coordinates the coordinates of the node.
     * @param value the string value.
     * @return a new string literal expression.
     * @see #rawStringLiteral(SourceCode, Coordinates, String)
     */
    public static StringLiteralExpr regularStringLiteral(final SourceCode sourceCode,
                                                   final Coordinates coordinates,
                                                   final String value) {
        // Indentation is stripped before escapes are translated. This way an escaped whitespace
        // sequence is not taken as indentation and removed.
        return new StringLiteralExpr(sourceCode, coordinates, stripIdent(value).translateEscapes());
    }

    /**
     * Create a raw string literal expression.
     *
     * @param sourceCode the source code where this node was declared, if available.
     * @param coordinates the coordinates of the node.
     * @param value the string value.
     * @return a new string literal expression.
     * @see #regularStringLiteral(SourceCode, Coordinates, String)
     */
    public static StringLiteralExpr rawStringLiteral(final SourceCode sourceCode,
                                                     final Coordinates coordinates,
                                                     final String value) {
        // Raw literals keep their text exactly, with no indentation stripping and no escape
        // translation.
        return new StringLiteralExpr(sourceCode, coordinates, value);
    }

    private static String stripIdent(final String value) {
        /*
         * This implementation is based on the algorithm of .stripIndent() Java method,
         * but with the following difference:
         *   - the 1st line is left out of the indentation computation, only its trailing whitespace is stripped
         *   - no auto-translation of escaped whitespace, so translateEscapes could still be called separately
         */
        final List<String> lines = value.lines().toList();

        // Empty or single-line values are returned untouched, including any trailing whitespace.
        if (value.isEmpty() || lines.size() == 1) {
            return value;
        }
        // An all-blank multi-line value keeps its blank lines as they are. Line terminators are
        // normalised to a newline, and the last terminator is dropped.
        if (value.isBlank()) {
            return String.join("\n", lines);
        }
        // The first line follows the opening quote, so it is excluded from the indent minimum.
        // Only its trailing whitespace is removed.
        final var first = lines.get(0);
        final var rest = lines.subList(1, lines.size());
        final int incidentalWhitespace = calculateIncidentalWhitespace(rest);
        return concatStrippedLines(first, rest, incidentalWhitespace);
    }

    private static String concatStrippedLines(final String first, final List<String> rest, final int incidentalWhitespace) {
        return Stream.concat(Stream.of(first.stripTrailing()), stripped(rest, incidentalWhitespace))
                .collect(Collectors.joining("\n"));
    }

    private static Stream<String> stripped(final List<String> lines, final int incidentalWhitespace) {
        return lines.stream().map(l -> {
            // Lines shorter than the common indent can only be blank ones that were skipped in the
            // computation. They are kept and then emptied by stripTrailing.
            String indented = l.length() < incidentalWhitespace ? l : l.substring(incidentalWhitespace);
            return indented.stripTrailing();
        });
    }

    private static int calculateIncidentalWhitespace(final List<String> lines) {
        int incidentalWhitespace = Integer.MAX_VALUE;
        final var it = lines.iterator();
        while (it.hasNext()) {
            final var line = it.next();
            // Skip blank lines unless it is the last one
            if (line.isBlank() && it.hasNext()) {
                continue;
            }

            // Calculate the indent size
            incidentalWhitespace = Math.min(incidentalWhitespace, indentSize(line));
        }

        // This is never Integer.MAX_VALUE, because the last line is always counted.
        return incidentalWhitespace;
    }

    private static int indentSize(final String line) {
        final String content = line.stripLeading();
        if (content.isBlank()) {
            // For a whitespace-only line, the whole line length counts as its indent.
            return line.length();
        }

        // Return number of leading whitespace characters
        return line.indexOf(content);
    }

    @Override
    protected RuntimeString doEval(final Evaluator evaluator, final Scope scope) {
        return new RuntimeString(value, this);
    }

    @Override
    public StringLiteralExpr visit(final NodeVisitor visitor) {
        return visitor.visitStringLiteral(this);
    }

    @Override
    public String typeName() {
        return "string";
    }
}
