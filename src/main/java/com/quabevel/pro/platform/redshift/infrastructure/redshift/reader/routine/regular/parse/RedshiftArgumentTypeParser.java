/*
 * Recovers full argument data types, including size and precision, from the first line of a
 * routine definition. parseArgumentTypes captures the text between the parentheses of the CREATE
 * PROCEDURE or CREATE FUNCTION header, then walks it left to right, one argument for each entry in
 * the type list. Each step skips an optional mode word and the quoted argument name, then reads
 * the type up to the next comma-space separator or through a parenthesized size suffix. The
 * position returned by one step is where the next step starts, so the header's argument order must
 * match the order of the given modes, names and types.
 */
package com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.routine.regular.parse;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.SizeAndPrecision;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.ArgumentMode;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.routine.regular.Messages;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import static com.quabevel.pro.platform.commonapi.model.ArgumentMode.IN;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCALAR_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.STORED_PROCEDURES;
import static com.quabevel.pro.platform.redshift.core.sql.RedshiftSqlPatterns.IDENTIFIER;
import static com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.routine.regular.Messages.getArgumentDataTypeExpectedButDescriptionHasEndedMessage;
import static com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.routine.regular.Messages.getArgumentNameNotFoundInRoutineHeader;
import static java.lang.Integer.parseInt;
import static java.lang.Long.parseLong;

public final class RedshiftArgumentTypeParser {

    /**
     * A type ends only where this exact comma-and-one-space pair starts.
     */
    private static final String ARGUMENT_SEPARATOR = ", ";
    /**
     * Split limit that separates the first line of the script from everything after it.
     */
    public static final int HEADER_AND_THE_REST_PART_COUNT = 2;
    /**
     * Only these two categories have a header pattern.
     */
    private static final Map<EntityCategory, Pattern> PATTERNS = Map.of(
            STORED_PROCEDURES, getCaptureArgumentsPattern("PROCEDURE"),
            SCALAR_FUNCTIONS, getCaptureArgumentsPattern("FUNCTION")
    );

    private RedshiftArgumentTypeParser() {

    }

    public static List<BaseDataType> parseArgumentTypes(final EntityCategory category,
                                                        final String script,
                                                        final List<ArgumentMode> modes,
                                                        final List<String> names,
                                                        final List<String> argTypes,
                                                        final String parentPath,
                                                        final ArgumentNameSource nameSource,
                                                        final SqlQuoter quoter) {
        // With no types nothing is parsed, so the script is not inspected at all.
        if (argTypes.isEmpty()) {
            return List.of();
        }

        final var arguments = captureArguments(category, script);
        return parseTypes(arguments, modes, names, argTypes, parentPath, nameSource, quoter);
    }

    private static String captureArguments(final EntityCategory category, final String script) {
        // Only the first line is matched, so the whole argument list must sit on the header line.
        final String header = script.split("\\n", HEADER_AND_THE_REST_PART_COUNT)[0];

        final var matcher = PATTERNS.get(category).matcher(header);
        if (matcher.find()) {
            return matcher.group(1);
        }

        throw new QuabevelRuntimeException(Messages.getArgumentsAreNotParsedOutOfScript(category, header));
    }

    /**
     * The loop runs once per type; modes, when not empty, and names are read at the same index.
     * Missing modes mean IN, and an index past the end of names marks the argument as unnamed.
     */
    private static List<BaseDataType> parseTypes(final String arguments,
                                                 final List<ArgumentMode> modes,
                                                 final List<String> names,
                                                 final List<String> types,
                                                 final String parentPath,
                                                 final ArgumentNameSource nameSource,
                                                 final SqlQuoter quoter) {
        final var result = new ArrayList<BaseDataType>();

        int pos = 0;
        for (int i = 0; i < types.size(); i++) {
            pos = parseDataType(arguments, pos, modes.isEmpty() ? IN : modes.get(i),
                    i < names.size(), getQuotedName(i, names, nameSource, quoter), parentPath, quoter, result);
        }

        return result;
    }

    private static String getQuotedName(final int argIndex,
                                        final List<String> names,
                                        final ArgumentNameSource nameSource,
                                        final SqlQuoter quoter) {
        // An unnamed argument gets a positional label such as $2 for index 2. No name is matched
        // for it, so the label only shows up in error messages.
        return argIndex < names.size()
                ? getQuotedName(names.get(argIndex), nameSource, quoter)
                : "$%s".formatted(argIndex);
    }

    private static String getQuotedName(final String name,
                                        final ArgumentNameSource nameSource,
                                        final SqlQuoter quoter) {
        // QUOTED_NAME names are used as given; any other name is passed through the quoter first.
        return nameSource == ArgumentNameSource.QUOTED_NAME ? name : quoter.quoteIdentifier(name);
    }

    private static int parseDataType(final String arguments,
                                     final int startPos,
                                     final ArgumentMode mode,
                                     final boolean isNamed,
                                     final String quotedName,
                                     final String parentPath,
                                     final SqlQuoter quoter,
                                     final List<BaseDataType> result) {
        final var modeStr = mode.toString();

        int pos = startPos;
        // A leading mode word is skipped together with the single character after it.
        if (arguments.startsWith(modeStr, pos)) {
            pos = pos + modeStr.length() + 1;
        }

        // The name is tried first as given, then wrapped in one more pair of quote strings. If
        // neither matches at the current position, the header does not line up with the catalog
        // names and parsing stops with an error. One more character, the space before the type, is
        // then skipped.
        if (isNamed && quotedName.length() > 0) {
            if (arguments.startsWith(quotedName, pos)) {
                pos = pos + quotedName.length();
            } else {
                final var extraQuoteName = quoter.getQuoteString() + quotedName + quoter.getQuoteString();

                if (!arguments.startsWith(extraQuoteName, pos)) {
                    throw new QuabevelRuntimeException(getArgumentNameNotFoundInRoutineHeader(parentPath, quotedName,
                            arguments.substring(pos)));
                } else {
                    pos = pos + extraQuoteName.length();
                }
            }
            pos = pos + 1;
        }

        return getType(arguments, pos, parentPath, quotedName, quoter, result);
    }

    private static int getType(final String arguments,
                               final int startPos,
                               final String parentPath,
                               final String argName,
                               final SqlQuoter quoter,
                               final List<BaseDataType> result) {
        // Reaching the end before a type means the header lists fewer arguments than the type
        // list.
        if (startPos >= arguments.length()) {
            throw new QuabevelRuntimeException(getArgumentDataTypeExpectedButDescriptionHasEndedMessage(parentPath, argName, arguments));
        }

        int pos = startPos;
        // For a quoted type, startPos stays on the opening quote while scanning starts after it,
        // so the captured name keeps its quotes.
        final var isTypeQuoted = arguments.startsWith(quoter.getQuoteString(), pos);
        if (isTypeQuoted) {
            pos += quoter.getQuoteString().length();
        }

        final var context = new ParserContext(arguments, quoter, isTypeQuoted, startPos, pos);
        while (context.pos < arguments.length()) {
            processPos(context);

            if (context.needBreak) {
                break;
            }
        }

        // The last argument has no trailing separator; when the loop runs off the end, the type is
        // everything from startPos to the end.
        if (context.typeName == null) {
            context.typeName = arguments.substring(context.startPos, context.pos);
        }

        result.add(new BaseDataType(context.typeName,
                context.sizeAndPrecision != null ? context.sizeAndPrecision.getSize() : null,
                context.sizeAndPrecision != null ? context.sizeAndPrecision.getPrecision() : null));

        // The returned position is just past the separator or size suffix, where the next argument
        // begins.
        return context.pos;
    }

    /**
     * Mutable scan state for one argument, shared by getType and processPos; typeName and
     * sizeAndPrecision stay null until a delimiter sets them.
     */
    private static final class ParserContext {
        private final String arguments;

        private final SqlQuoter quoter;
        private final boolean isTypeQuoted;
        private final int startPos;
        private int pos;

        private boolean needBreak;
        private String typeName;
        private SizeAndPrecision sizeAndPrecision;

        private ParserContext(final String arguments,
                              final SqlQuoter quoter,
                              final boolean isTypeQuoted,
                              final int startPos,
                              final int pos) {
            this.arguments = arguments;
            this.quoter = quoter;
            this.isTypeQuoted = isTypeQuoted;
            this.startPos = startPos;
            this.pos = pos;
        }
    }

    // Advances over one position of a data type; stops at the argument separator or after a size/precision suffix
    private static void processPos(final ParserContext context) {
        // An escaped quote is stepped over as a unit so it is not taken for the closing quote.
        if (context.arguments.startsWith(context.quoter.getEscapedQuoteString(), context.pos)) {
            context.pos += context.quoter.getEscapedQuoteString().length();
        } else if (context.arguments.startsWith(context.quoter.getQuoteString(), context.pos)) {
            context.typeName = context.arguments.substring(context.startPos,
                    context.pos + context.quoter.getQuoteString().length());
            context.pos = context.pos + context.quoter.getQuoteString().length();
        } else if (context.isTypeQuoted && context.typeName == null) {
            context.pos = context.pos + 1;
        } else {
            // Example with "integer, numeric(10,2)": the first scan stops at the separator at 7,
            // giving integer, and returns 9. The second scan stops at the parenthesis at 16 with
            // the name numeric.
            if (context.arguments.startsWith(ARGUMENT_SEPARATOR, context.pos)) {
                context.typeName = context.arguments.substring(context.startPos, context.pos);
                context.pos = context.pos + ARGUMENT_SEPARATOR.length();
                context.needBreak = true;
            } else if (context.arguments.charAt(context.pos) == '(') {
                context.typeName = context.arguments.substring(context.startPos, context.pos);
                context.sizeAndPrecision = new SizeAndPrecision();
                context.pos = parseSizeAndPrecision(context.arguments, context.pos, context.sizeAndPrecision);

                if (context.pos < context.arguments.length() && context.arguments.startsWith(ARGUMENT_SEPARATOR, context.pos)) {
                    context.pos = context.pos + ARGUMENT_SEPARATOR.length();
                }
                context.needBreak = true;
            }

            if (!context.needBreak) {
                context.pos = context.pos + 1;
            }
        }
    }

    /**
     * Reads the digits after the opening parenthesis as size and returns the position after a
     * closing parenthesis if one follows. Otherwise it skips exactly one character, reads digits
     * as precision and skips one more character. For (10,2) at 16: size 10 ends at 19, precision 2
     * is read from 20 to 21, and 22 is returned.
     */
    private static int parseSizeAndPrecision(final String arguments, final int startPos, final SizeAndPrecision sizeAndPrecision) {
        int valueStart = startPos + 1;
        int pos = valueStart;

        while (Character.isDigit(arguments.charAt(pos))) {
            ++pos;
        }

        sizeAndPrecision.setSize(parseLong(arguments.substring(valueStart, pos)));
        if (arguments.charAt(pos) == ')') {
            pos += 1;
            return pos;
        }
        valueStart = pos + 1;
        pos = valueStart;

        while (Character.isDigit(arguments.charAt(pos))) {
            ++pos;
        }

        sizeAndPrecision.setPrecision(parseInt(arguments.substring(valueStart, pos)));
        pos += 1;

        return pos;
    }

    /**
     * Matches CREATE, any number of OR REPLACE, the entity word and a possibly dot-qualified name,
     * ignoring case. Group 1 is greedy, so it runs to the last closing parenthesis on the header
     * line.
     */
    private static Pattern getCaptureArgumentsPattern(final String entityType) {
        return Pattern.compile("(?:CREATE\\s+)" +
                        "(?:OR\\s+REPLACE\\s+)*" +
                        "(?:" + entityType + "\\s+)" +
                        IDENTIFIER +
                        "(?:\\s*[.]\\s*" + IDENTIFIER + ")*" +
                        "\\s*[(]([\\S\\s]+)[)]",
                Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
    }
}
