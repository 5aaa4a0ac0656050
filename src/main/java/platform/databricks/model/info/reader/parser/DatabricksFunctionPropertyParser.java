/*
 * Parses Databricks function signatures: lists of arguments or returned columns, a single scalar
 * return type with optional COLLATE, and a JSON characteristics block embedded in a description.
 * The list parser walks the string with a moving position. findName locates each name, either
 * backtick-quoted or up to a space. getNextSeparator finds where the type ends. The loop in
 * getArgumentOrColumn then collects DEFAULT, COMMENT and COLLATE expressions until a top-level
 * comma and returns the position where the next entry begins. Separators are recognised only
 * outside angle and round brackets and outside quoted string literals. Structural problems such as
 * an unterminated quote raise DatabricksFunctionPropertyParserException; bad JSON and an unknown
 * separator raise QuabevelRuntimeException.
 */
package platform.databricks.model.info.reader.parser;

import com.quabevel.amp.platformplugin.listschemaparser.NameAndTypeListParser;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platform.databricks.Messages;
import platform.databricks.model.DatabricksMessages;
import platform.databricks.model.info.datatype.DatabricksDataTypeChecker;
import platform.databricks.model.info.datatype.DatabricksDataTypes;

/**
 * The Simple alghorithm of parsing Function from catalog
 * 1) parse Name, Datatype, DefaultPosition, Comment positions
 * 2) parse types
 */

public final class DatabricksFunctionPropertyParser {

    private static final Logger log = LoggerFactory.getLogger(DatabricksFunctionPropertyParser.class);

    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();
    /**
     * A return type containing any of these words anywhere, as a plain substring, skips collate
     * splitting and type parsing in parseReturnType.
     */
    private static final List<String> SPECIAL_TYPES = List.of("INTERVAL", "STRUCT", "MAP");

    private static final String OPEN_BRACKET = "{";

    private static final String CLOSE_BRACKET = "}";

    /**
     * These delimit string literals inside expressions; identifiers are quoted with the backtick
     * instead, see isQuote.
     */
    private static final List<Character> QUOTES = List.of('\"', '\'');

    private static final char OPEN_ANGLE_BRACKET = '<';

    private static final char CLOSE_ANGLE_BRACKET = '>';

    /**
     * Each separator starts with a space, so a keyword only counts when a space precedes it. The
     * separator's end then lands on the space that follows it.
     */
    private static final String SPACE_AND_DEFAULT = " DEFAULT";

    private static final String SPACE_AND_COMMENT = " COMMENT";

    private static final String SPACE_AND_COLLATE = " COLLATE";

    private static final int NOT_FOUND = -1;

    private static final int TWO_SYMBOLS = 2;

    private static final String STRUCT_PREFIX = "STRUCT<";

    private static final String STRUCT_SUFFIX = ">";

    private DatabricksFunctionPropertyParser() {
    }

    /**
     * main method of parsing
     * splits the string into names, types and optional DEFAULT, COMMENT and COLLATE clauses
     * of every argument or column
     *
     * @param dataTypesString - string to parse
     * @param quoter          - quoter
     * @return - result arguments or columns list
     */
    public static List<ArgumentOrReturnColumn> parseArgumentsOrReturnColumns(String dataTypesString,
                                                                                         SqlQuoter quoter) {
        if (CommonStringUtils.isBlank(dataTypesString)) {
            return List.of();
        } else {
            // Only a string wrapped whole in STRUCT<...> is unwrapped.
            dataTypesString = normalizeStruct(dataTypesString);
            final var result = new ArrayList<ArgumentOrReturnColumn>();
            // There is no increment: each call returns the index of the next entry's first
            // character, or the string length after the last entry, which ends the loop.
            for (int i = 0; i < dataTypesString.length(); ) {
                var argOrColAndNewPos = getArgumentOrColumn(dataTypesString, i, quoter);
                result.add(argOrColAndNewPos.argumentOrReturnColumn);
                i = argOrColAndNewPos.newPosition;
            }
            return result;
        }
    }

    /**
     * Parse result for column type of Databricks approach to Scalar function
     * It can contain COLLATE clause
     *
     * @param dataTypeString - data type to parse
     * @param quoter         - quoter
     * @return result commonapi type and collate
     */
    public static ScalarResult parseReturnType(String dataTypeString,
                                               SqlQuoter quoter) {
        // For these types the whole text, including any COLLATE clause, becomes the type and
        // collate is null.
        if (containsSpecialTypes(dataTypeString)) {
            return new ScalarResult(parseBaseSpecialType(dataTypeString), null);
        }
        // Collate is split off first, so the type parser sees only the type text.
        final var dataTypeAndCollate = parseCollate(dataTypeString);
        return new ScalarResult(getParser(dataTypeAndCollate.dataTypeString, quoter).parseSingleExistingType(),
                dataTypeAndCollate.collate);
    }

    /**
     * Parse user function characteristics given as a JSON object inside the description
     *   Example of the JSON object:
     *   {
     *   "type": "USER_DEFINED",
     *   "returns": "INTEGER",
     *   "deterministic": "true",
     *   "dataAccess": "CONTAINS SQL",
     *   "nullOnNullInput": "NULL ON NULL INPUT",
     *   "security": "DEFINER",
     *   "body": "RETURN IF(p, p, NULL)"
     *   }
     *
     * @param description - getting description
     * @return  - map of the characteristics
     */
    public static Map<String, String> parseUserFunctionCharacteristics(String description) {
        try {
            // The anonymous subclass keeps the Map<String, String> type argument at run time, so
            // Jackson builds a string-to-string map.
            TypeReference<Map<String, String>> typeReference = new TypeReference<>() {
            };
            int startIndex = description.indexOf(OPEN_BRACKET);
            // lastIndexOf(CLOSE_BRACKET) + 1 makes the end exclusive, so the last '}' is included;
            // a missing '{' or '}' causes IndexOutOfBoundsException, rethrown as
            // QuabevelRuntimeException.
            int lastIndex = description.lastIndexOf(CLOSE_BRACKET) + 1;
            return OBJECT_MAPPER.readValue(description.substring(startIndex, lastIndex), typeReference);
        } catch (IndexOutOfBoundsException | JsonProcessingException e) {
            throw new QuabevelRuntimeException(e.getMessage(), e);
        }

    }

    private record NextSeparator(int start, String separator) {
        /**
         * This is the index just after the separator text; a " DEFAULT" found at 5 gives 13.
         */
        public int getNextPos() {
            return start + separator.length();
        }
    }

    @SuppressWarnings("EmptyBlock")
    private static Optional<NextSeparator> getNextSeparator(String dataTypesString, int startIndex) {
        if (startIndex >= dataTypesString.length()) {
            return Optional.empty();
        } else {
            // Tracks the nesting depth of '<' and '(', so commas inside DECIMAL(10, 2) or
            // MAP<STRING, INT> are not separators.
            int currentlyInBrackets = 0;
            final List<Character> openSymbols = List.of('<', '(');
            final List<Character> closeSymbols = List.of('>', ')');
            for (int i = startIndex; i < dataTypesString.length(); i++) {
                if (currentlyInBrackets == 0) {
                    // Separators are tested before the bracket count is updated, and only at depth
                    // zero. The first one in argument order that matches wins.
                    var result = getSeparator(dataTypesString, i, ",", SPACE_AND_DEFAULT, SPACE_AND_COMMENT, SPACE_AND_COLLATE);
                    if (result.isPresent()) {
                        return result;
                    }
                }
                if (openSymbols.contains(dataTypesString.charAt(i))) {
                    currentlyInBrackets++;
                } else if (closeSymbols.contains(dataTypesString.charAt(i))) {
                    currentlyInBrackets--;
                } else if (isStartOfStringSequence(dataTypesString.charAt(i))) {
                    i = findEndOfStringSequence(dataTypesString, i, dataTypesString.charAt(i));
                }
            }
            // Reaching the end without a separator means the current part runs to the end of the
            // string.
            return Optional.empty();
        }
    }

    private static Optional<NextSeparator> getSeparator(String dataTypesString, int pos, String... separators) {
        for (var separator : separators) {
            if (dataTypesString.startsWith(separator, pos)) {
                return Optional.of(new NextSeparator(pos, separator));
            }
        }
        return Optional.empty();
    }

    private static boolean containsSpecialTypes(String stringToParse) {
        return SPECIAL_TYPES.stream().anyMatch(stringToParse::contains);
    }

    private static BaseDataType parseBaseSpecialType(String stringToParse) {
        return new BaseDataType(stringToParse);
    }

    private static ArgumentOrReturnColumn getArgumentOrReturnColumn(String dataTypesString,
                                                                               ParsedRange namePosition, ParsedRange typePosition,
                                                                               String defaultValue, String comment, String collate,
                                                                               SqlQuoter quoter) {
        final String quotedName = getSubstringByRange(dataTypesString, namePosition);
        final String unquotedName = quoter.unquoteIdentifierIfQuoted(quotedName);
        final String typeString = getSubstringByRange(dataTypesString, typePosition);
        // Types with parameters go through the full parser, others are kept as written
        final var type = DatabricksDataTypeChecker.DATABRICKS_DATA_TYPE_CHECKER.isDataTypeWithParameters(getTypeName(typeString)) ?
                getParser(typeString, quoter).parseSingleExistingType() :
                new BaseDataType(typeString.trim());
        // The COMMENT expression, quotes included, is passed along with both name forms. DEFAULT
        // and COLLATE text is stored exactly as found.
        return new ArgumentOrReturnColumn(new EntityHeader(quotedName, unquotedName, comment),
                type, defaultValue, collate);
    }

    private static String getTypeName(String type) {
        // Only the part before '(' is checked, so DECIMAL(10, 2) is looked up as DECIMAL.
        if (type.contains(String.valueOf('('))) {
            return type.substring(0, type.indexOf('('));
        }
        return type;
    }

    private static String getSubstringByRange(String dataTypesString, ParsedRange range) {
        // An end at or past the string length reads to the end instead of being passed to
        // substring.
        return range.exclusiveEnd() >= dataTypesString.length() ?
                dataTypesString.substring(range.start) :
                dataTypesString.substring(range.start(), range.exclusiveEnd());
    }

    private static NameAndTypeListParser getParser(String stringToParse, SqlQuoter quoter) {
        return new NameAndTypeListParser(stringToParse,
                quoter, Map.of(), DatabricksDataTypes.COMPLEX_TYPE_NAMES_SORTED_BY_LENGTH_DESC);
    }

    private static ParsedRange findName(String stringToSearch, int startIndex) {
        // Leading spaces are skipped, so an entry after ", " starts at its name. A backtick
        // selects the quoted-name scan.
        int nextNonSpaceIndex = nextNonSpaceSymbolIndex(stringToSearch, startIndex);
        boolean isNameQuoted = isQuote(stringToSearch.charAt(nextNonSpaceIndex));
        return isNameQuoted ?
                findQuotedName(stringToSearch, nextNonSpaceIndex) :
                findUnquotedName(stringToSearch, nextNonSpaceIndex);
    }

    private static int findEndOfStringSequence(String stringToParse, int startIndex, char endingSymbol) {
        // The scan starts after the opening quote. A backslash skips itself and the next
        // character, so 'it\'s' does not end early. Returns the closing quote's index; an
        // unterminated literal throws.
        int i = startIndex + 1;
        while (i < stringToParse.length()) {
            if (stringToParse.charAt(i) == '\\') { //skip escaped quote
                i += 2;
            } else if (stringToParse.charAt(i) == endingSymbol) {
                return i;
            } else {
                i += 1;
            }
        }
        throw new DatabricksFunctionPropertyParserException(Messages.getPositionedMessage("Ending for string sequence not found",
                startIndex, stringToParse));
    }

    private static ParsedRange findQuotedName(String stringToSearch, int startIndex) {
        int i = startIndex + 1;
        while (i < stringToSearch.length()) {
            if (isQuote(stringToSearch.charAt(i))) {
                // Two backticks in a row are an escaped backtick inside the name, so `a``b` is one
                // name whose range covers all six characters.
                if (isDuplicatedSymbol(stringToSearch, i)) {
                    i += 2;
                } else {
                    return new ParsedRange(startIndex, i + 1);
                }
            } else {
                i += 1;
            }
        }
        throw new DatabricksFunctionPropertyParserException(Messages.getPositionedMessage("Quoted name was not found",
                startIndex,
                stringToSearch));
    }

    private static ParsedRange findUnquotedName(String stringToSearch, int startIndex) {
        // An unquoted name ends at the first space after its first character. A name with no type
        // after it, such as a lone "a", throws.
        int nextSpace = stringToSearch.indexOf(' ', startIndex + 1);
        if (nextSpace == NOT_FOUND) {
            throw new DatabricksFunctionPropertyParserException(Messages.getPositionedMessage(
                    "Invalid datatype string. After name it is expected to have space",
                    startIndex, stringToSearch));
        }
        return new ParsedRange(startIndex, nextSpace);
    }

    private static int nextNonSpaceSymbolIndex(String stringToSearch, int startIndex) {
        for (int i = startIndex; i < stringToSearch.length(); i++) {
            if (stringToSearch.charAt(i) != ' ') {
                return i;
            }
        }
        // This is reached when only spaces remain, e.g. after a trailing comma or after a keyword
        // with no expression.
        throw new DatabricksFunctionPropertyParserException(Messages.getPositionedMessage("Next non space symbol not found", startIndex, stringToSearch));
    }

    private static boolean isQuote(char symbol) {
        return symbol == '`';
    }

    private static boolean isDuplicatedSymbol(String str, int index) {
        // The bounds check keeps a quote at the last index from reading past the end.
        return (index < str.length() - 1) && (str.charAt(index) == str.charAt(index + 1));
    }

    private static boolean isStartOfStringSequence(char symbol) {
        return QUOTES.contains(symbol);
    }

    private record DataTypeStringAndCollate(String dataTypeString, String collate) {

    }

    private static DataTypeStringAndCollate parseCollate(String dataTypeString) {
        int collateIndex = dataTypeString.indexOf(SPACE_AND_COLLATE);

        // For "STRING COLLATE c1" the index is 6, and the collate starts at 6 + 8 + 1 = 15,
        // skipping the space after COLLATE, giving type "STRING" and collate "c1".
        return new DataTypeStringAndCollate(collateIndex == -1 ?
                dataTypeString :
                dataTypeString.substring(0, collateIndex),
                collateIndex == -1 ?
                        null :
                        dataTypeString.substring(collateIndex + SPACE_AND_COLLATE.length() + 1));
    }

    private record ArgumentOrReturnColumnAndNewPosition(ArgumentOrReturnColumn argumentOrReturnColumn,
                                                                       int newPosition) {
    }

    private static ArgumentOrReturnColumnAndNewPosition getArgumentOrColumn(String dataTypesString,
                                                                                       int pos,
                                                                                       SqlQuoter quoter) {

        // For "a INT DEFAULT 1, b STRING" the name range is (0,1). The type starts at 2, just past
        // the space that ended the name, and its range is (2,5) because " DEFAULT" begins at 5.
        var namePosition = findName(dataTypesString, pos);
        pos = namePosition.exclusiveEnd() + 1;
        var optionalCurrentSeparator = getNextSeparator(dataTypesString, pos);
        final var typePosition = new ParsedRange(pos,
                optionalCurrentSeparator.map(nextSeparator -> nextSeparator.start)
                        .orElse(dataTypesString.length()));
        pos = typePosition.exclusiveEnd;

        String defaultValue = null;
        String comment = null;
        String collate = null;
        while (optionalCurrentSeparator.isPresent()) {
            var currentSeparator = optionalCurrentSeparator.get();
            // This is the position after the separator and any spaces; for " DEFAULT" at 5 it is
            // 14, the '1'.
            pos = nextNonSpaceSymbolIndex(dataTypesString, currentSeparator.getNextPos());
            // A comma ends this entry, and pos now points at the next entry's name, e.g. 17 for
            // 'b'.
            if (currentSeparator.separator.equals(",")) {
                break;
            } else {
                var nextOptionalSeparator = getNextSeparator(dataTypesString, pos);
                // The expression runs to the next top-level separator or to the end, "1" in the
                // example, and it is not trimmed.
                var expression = nextOptionalSeparator.isPresent() ?
                        dataTypesString.substring(pos, nextOptionalSeparator.get().start) :
                        dataTypesString.substring(pos);
                if (currentSeparator.separator.equals(SPACE_AND_DEFAULT)) {
                    defaultValue = expression;
                } else if (currentSeparator.separator.equals(SPACE_AND_COMMENT)) {
                    comment = expression;
                } else if (currentSeparator.separator.equals(SPACE_AND_COLLATE)) {
                    collate = expression;
                } else {
                    throw new QuabevelRuntimeException(DatabricksMessages.getUnsupportedArgumentOrReturnColumnListMessage(dataTypesString));
                }
                // Moves pos to the start of the next separator, or to the string end. A later
                // clause of the same kind overwrites an earlier one.
                pos += expression.length();
                optionalCurrentSeparator = nextOptionalSeparator;
            }
        }

        // pos is the next entry's start after a comma; otherwise it is the string length.
        return new ArgumentOrReturnColumnAndNewPosition(getArgumentOrReturnColumn(dataTypesString,
                namePosition, typePosition, defaultValue, comment, collate, quoter), pos);
    }

    /**
     * turn STRUCT<column_name: data_type> into column_name data_type
     *
     * @param dataTypeString - datatype to normalize struct notation
     * @return normalized type string
     */
    private static String normalizeStruct(String dataTypeString) {
        if (dataTypeString.startsWith(STRUCT_PREFIX) && dataTypeString.endsWith(STRUCT_SUFFIX)) {
            // All colons are removed, so "STRUCT<a: INT, b: STRING>" becomes "a INT, b STRING".
            return dataTypeString.substring(STRUCT_PREFIX.length(),
                            dataTypeString.length() - STRUCT_SUFFIX.length())
                    .replace(":", "");
        } else {
            return dataTypeString;
        }
    }

    /**
     * The start is inclusive and the end exclusive, as with String.substring.
     */
    record ParsedRange(int start, int exclusiveEnd) {
    }

}
