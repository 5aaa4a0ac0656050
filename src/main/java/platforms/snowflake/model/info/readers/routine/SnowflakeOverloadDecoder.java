/*
 * Turns one SHOW FUNCTIONS row into a list of overloads by splitting the arguments column, whose
 * text repeats the function name before each signature. The routine properties are read once and
 * the same object is shared by every overload of the row. Each overload gets its own header with
 * the same quoted name, unquoted name and description. Argument types are parsed by
 * SnowflakeTypeListParser and then checked for optional-parameter markers, either square brackets
 * or a DEFAULT prefix, before becoming SnowflakeArgumentInfo.
 */
package platforms.snowflake.model.info.readers.routine;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.util.List;
import java.util.regex.Pattern;

import platforms.snowflake.model.info.datatype.SnowflakeDataTypes;
import platforms.snowflake.model.info.readers.SnowflakeValueReader;

/**
 * Utility class for decoding overloads.
 */
public final class SnowflakeOverloadDecoder {
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_ARGUMENTS = "arguments";
    private static final String COLUMN_DESCRIPTION = "description";
    private static final String COLUMN_IS_BUILTIN = "is_builtin";
    private static final String COLUMN_IS_SECURE = "is_secure";
    private static final String COLUMN_IS_ANSI = "is_ansi";
    private static final String COLUMN_CREATED_ON = "created_on";
    /**
     * Separates one overload's argument list from its return type. For example, "NUMBER, VARCHAR)
     * RETURN VARCHAR" splits into "NUMBER, VARCHAR" and "VARCHAR".
     */
    private static final String RESULT_SPLITTER = ") RETURN ";
    private static final String BEFORE_OPTIONAL_PARAMETER_AFTER_PREVIOUS_REGULAR_PARAMETER = " [";
    private static final String BEFORE_OPTIONAL_FIRST_PARAMETER = "[";
    private static final String AFTER_OPTIONAL_PARAMETER = "]";
    private static final String NEW_OPTIONAL_MARKER = "DEFAULT ";

    private SnowflakeOverloadDecoder() {}

    /**
     * For a given result and a given row, will decode the appropriate information about the number and type of overloads, and return it as list.
     * Quotes name and name inside arguments.
     *
     * @param row result to decode, supposed to be the result of:
     *            {@link platforms.snowflake.model.info.readers.routine.SnowflakeFunctionReader#QUERY_SNOW_COMMON_FUNCTIONS} or
     *            {@link platforms.snowflake.model.info.readers.routine.SnowflakeFunctionReader#QUERY_SHOW_USER_FUNCTIONS_IN_SCHEMA} or
     *            {@link platforms.snowflake.model.info.readers.routine.SnowflakeFunctionReader#QUERY_SHOW_USER_FUNCTION_IN_SCHEMA}
     * @param quoter quoter to be used for name and name inside arguments.
     * @return list of overloads for the function
     */
    public static List<SnowflakeOverloadInfo> decodeOverloads(final ProviderResultSet.ProviderResultRow row, final SqlQuoter quoter) {
        final String unquotedName = (String) row.getByName(COLUMN_NAME);
        final String name = quoter.quoteIdentifier(unquotedName);
        final String description = (String) row.getByName(COLUMN_DESCRIPTION);
        final SnowflakeRoutineProperties routineProperties = new SnowflakeRoutineProperties(
                SnowflakeValueReader.isTrue((String) row.getByName(COLUMN_IS_BUILTIN)),
                SnowflakeValueReader.isTrue((String) row.getByName(COLUMN_IS_SECURE)),
                SnowflakeValueReader.isTrue((String) row.getByName(COLUMN_IS_ANSI)),
                SnowflakeValueReader.readSnowflakeTimestamp(row, COLUMN_CREATED_ON)
        );
        // A blank arguments value yields exactly one overload with no arguments and a null result
        // type.
        String overloads = (String) row.getByName(COLUMN_ARGUMENTS);
        if (CommonStringUtils.isBlank(overloads)) {
            return List.of(new SnowflakeOverloadInfo(new EntityHeader(name, unquotedName, description), List.of(), null, routineProperties));
        }
        // The prefix uses the unquoted name, and substring assumes the text starts with it without
        // checking. For example, name F with arguments "F(NUMBER) RETURN NUMBER, F(NUMBER,
        // VARCHAR) RETURN VARCHAR" becomes "NUMBER) RETURN NUMBER" and "NUMBER, VARCHAR) RETURN
        // VARCHAR" after the split on ", F(". Pattern.quote keeps the parenthesis literal.
        final String overloadPrefix = String.format("%s(", unquotedName);

        overloads = overloads.substring(overloadPrefix.length());
        return List.of(overloads.split(Pattern.quote(", " + overloadPrefix)))
                .stream()
                .map(o -> decodeOverload(o, new EntityHeader(name, unquotedName, description), routineProperties, quoter))
                .toList();
    }

    private static SnowflakeOverloadInfo decodeOverload(final String overload,
                                                 final EntityHeader header,
                                                 final SnowflakeRoutineProperties properties,
                                                 final SqlQuoter quoter)
    {
        // For a zero-argument overload, ") RETURN X" splits into "" and "X". Text without the
        // splitter makes index 1 throw ArrayIndexOutOfBoundsException.
        final String[] argumentsAndResult = overload.split(Pattern.quote(RESULT_SPLITTER));
        return new SnowflakeOverloadInfo(header, getArguments(argumentsAndResult[0], quoter), argumentsAndResult[1], properties);
    }

    private static List<SnowflakeArgumentInfo> getArguments(final String argumentTypes, final SqlQuoter quoter) {
        return new SnowflakeTypeListParser(argumentTypes, quoter).parseTypes().stream().map(t -> getArgumentType(t, quoter)).toList();
    }

    /**
     * Example inputs and results: "NUMBER [" becomes NUMBER (required); "VARCHAR]" and "[NUMBER]"
     * become optional VARCHAR and NUMBER; "DEFAULT NUMBER" becomes optional NUMBER. The bracket
     * suffix is removed before the optional test, so it never marks a type as optional by itself.
     */
    private static SnowflakeArgumentInfo getArgumentType(final BaseDataType fullType, final SqlQuoter quoter) {
        String type = fullType.getName();
        if (type.endsWith(BEFORE_OPTIONAL_PARAMETER_AFTER_PREVIOUS_REGULAR_PARAMETER)) {
            type = type.substring(0, type.length() - BEFORE_OPTIONAL_PARAMETER_AFTER_PREVIOUS_REGULAR_PARAMETER.length());
        }

        boolean optional = type.endsWith(AFTER_OPTIONAL_PARAMETER);
        if (optional) {
            if (type.startsWith(BEFORE_OPTIONAL_FIRST_PARAMETER)) {
                type = type.substring(BEFORE_OPTIONAL_FIRST_PARAMETER.length());
            }
            type = type.substring(0, type.length() - AFTER_OPTIONAL_PARAMETER.length());
        } else if (type.startsWith(NEW_OPTIONAL_MARKER)) {
            optional = true;
            type = type.substring(NEW_OPTIONAL_MARKER.length());
        }

        // The already parsed type is reused when no marker was stripped. Otherwise the trimmed
        // text is parsed again, since the original parse included the marker characters.
        return new SnowflakeArgumentInfo(
                type
                        .equals(fullType.getName())
                        ? fullType
                        : SnowflakeDataTypes.parseDataType(type, quoter),
                optional
        );
    }
}
