/*
 * Splits a comma-separated list of SQL data types into BaseDataType values by scanning the schema
 * from its last character back to its first. The shared cursor currentPosition starts at the last
 * index, and each step moves it left; parse repeats parseItem until the cursor falls below zero.
 * Every type found is inserted at the front of the shared list, so the result follows schema
 * order. For each item it first tries the configured bracketed types; otherwise it reads an
 * optional trailing "(size[,precision])", then a name that may be quoted, dotted or contain
 * parentheses, then the comma before it. Subclasses hook in through parseItem, consumeTypeSuffix
 * and the protected cursor helpers.
 */
package com.quabevel.pro.platform.commonapi.datatype.listschemaparser;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.SizeAndPrecision;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import static com.quabevel.pro.common.utils.CommonStringUtils.isBlank;
import static com.quabevel.pro.common.utils.ValueUtils.normalizeValue;
import static com.quabevel.pro.platform.commonapi.datatype.listschemaparser.Messages.getMoreThanOneTypeParsedMessage;
import static com.quabevel.pro.platform.commonapi.datatype.listschemaparser.Messages.getNoDataTypeParsedMessage;
import static java.lang.Math.max;
import static java.lang.String.format;

@SuppressWarnings({"PMD.ExcessivePublicCount", "PMD.TooManyMethods"})
public class TypeListParser {
    protected static final String LIST_SEPARATOR = ",";
    private static final String ARRAY_BRACKETS = "[]";
    protected final String schema;
    private final SqlQuoter quoter;
    // Index of the next character to read, with -1 meaning the whole schema has been read; it
    // moves left as text is consumed, except when a failed parameter read rewinds it.
    private int currentPosition;
    // Kept in schema order because each type is inserted at index 0.
    private final List<BaseDataType> types = new ArrayList<>();
    // Maps non-numeric parameter text to a value; the values are cast, so an entry used as a size
    // must hold a Long and one used as a precision an Integer.
    private final Map<String, Object> specialParameters;
    private final List<BracketedType> bracketedTypes;

    public TypeListParser(String schema, SqlQuoter quoter, Map<String, Object> specialParameters) {
        this(schema, quoter, specialParameters, List.of());
    }

    public TypeListParser(String schema, SqlQuoter quoter, Map<String, Object> specialParameters, List<BracketedType> bracketedTypes) {
        this.schema = normalizeValue(schema);
        this.quoter = quoter;
        // Map.copyOf takes a snapshot, so later changes to the caller's map don't reach the
        // parser; null becomes an empty map.
        this.specialParameters = specialParameters == null ? Map.of() : Map.copyOf(specialParameters);
        // Prefixes are lowercased because currentStringEndsWith compares each value with the
        // lowercased schema text; suffixes are kept as given.
        this.bracketedTypes = bracketedTypes.stream()
                .map(b -> new BracketedType(
                        b.prefixes().stream().map(p -> p.toLowerCase(Locale.ENGLISH)).toList(), b.suffix()
                ))
                .toList();
    }

    // Parses the whole schema and allows at most one type: none gives Optional.empty(), and two or
    // more throw with every parsed type listed.
    public Optional<BaseDataType> parseSingleType() {
        parseTypes();
        if (getTypes().isEmpty()) {
            return Optional.empty();
        } else if (getTypes().size() > 1) {
            throw new QuabevelRuntimeException(getMoreThanOneTypeParsedMessage(schema, getTypes()));
        } else {
            return Optional.of(types.get(0));
        }
    }

    // Like parseSingleType, except that an empty result throws.
    public BaseDataType parseSingleExistingType() {
        return parseSingleType().orElseThrow(() -> new QuabevelRuntimeException(getNoDataTypeParsedMessage(schema)));
    }

    public List<BaseDataType> parseTypes() {
        reset();
        parse();
        return getTypes();
    }

    protected SqlQuoter getQuoter() {
        return quoter;
    }

    // Each parseItem call must move the cursor left, or this loop never ends.
    protected void parse() {
        while (!beforeStartOfSchema()) {
            parseItem();
        }
    }

    protected void parseItem() {
        parseType();
    }

    // Returns a copy, so callers can't change the parser's own list.
    protected List<BaseDataType> getTypes() {
        return List.copyOf(types);
    }

    protected int getCurrentPosition() {
        return currentPosition;
    }

    protected boolean beforeStartOfSchema() {
        return currentPosition < 0;
    }

    protected void reset() {
        // An empty or null schema gives -1, so parse reads nothing.
        currentPosition = getSchemaLength() - 1;
    }

    protected char getCurrentChar() {
        return schema.charAt(currentPosition);
    }

    // Returns the length characters that end at the cursor, inclusive; near the start the text is
    // cut short, e.g. cursor 1 with length 3 gives only characters 0 and 1.
    protected String getCurrentString(int length) {
        return getSchemaSubstring(getCurrentPosition() + 1 - length, getCurrentPosition() + 1);
    }

    protected String getSchemaSubstring(int start, int endExclusive) {
        // Only the start is clamped; with the cursor at -1, getCurrentString yields an empty
        // string.
        return schema.substring(max(start, 0), endExclusive);
    }

    protected boolean currentStringEndsWith(String... values) {
        // Only lowercase values can match; a value longer than the text up to the cursor never
        // matches, because the clamped substring is shorter.
        return Arrays.stream(values)
                .anyMatch(value -> value.equals(getCurrentString(value.length()).toLowerCase(Locale.ENGLISH)));
    }

    protected void consumeChars(int count) {
        // Clamped at -1, so consuming too much near the start simply ends parsing.
        currentPosition = max(currentPosition - count, -1);
    }

    protected void consumeChar() {
        consumeChars(1);
    }

    protected int getSchemaLength() {
        return schema != null ? schema.length() : 0;
    }

    protected void consumeSpaces() {
        // isSpaceChar does not count tabs or line feeds, so those are not skipped here.
        while (!beforeStartOfSchema() && Character.isSpaceChar(getCurrentChar())) {
            consumeChar();
        }
    }

    // Without a quoter, no quote string is ever recognized and every name is read as unquoted.
    protected boolean isQuotingSupported() {
        return quoter != null;
    }

    // Called before the parameters are read, so it sees the rightmost text of the item; whatever
    // it returns is appended to the type name. The default consumes nothing.
    protected String consumeTypeSuffix() {
        return "";
    }

    /**
     * <p>Tries to recognize and consume the bracketed type.</p>
     * <p>Handles only types with DIRECT prefixes!</p>
     * @return the type string or <code>null</code> if the string has not been bracketed type
     */
    private String getBracketedType() {
        // The first entry whose suffix ends at the cursor wins, so list order matters when
        // suffixes overlap.
        for (BracketedType bracketedType: bracketedTypes) {
            if (currentStringEndsWith(bracketedType.suffix())) {
                int end = getCurrentPosition();
                consumeChars(bracketedType.suffix().length());
                gotoBracketedTypePrefix(bracketedType.prefixes());
                // The cursor now sits just before the prefix, so the result runs from prefix to
                // suffix, e.g. prefix "array<" and suffix ">" on "array<int>" give the whole
                // "array<int>".
                return getSchemaSubstring(getCurrentPosition() + 1, end + 1);
            }
        }
        return null;
    }

    /**
     * <p>Consumes all characters before the first prefix found.</p>
     * <p>Doesn't check if the suffix as a prefix is outside of quoted string!</p>
     */
    private void gotoBracketedTypePrefix(List<String> prefixes) {
        // If no prefix is ever found, the scan runs to the start of the schema, and the bracketed
        // type takes everything to its left.
        while (!beforeStartOfSchema()) {
            for (BracketedType bracketedType : bracketedTypes) {
                // A suffix met during the search marks a nested type; the recursive call skips
                // back past its prefix, so in "array<array<int>>" the outer ">" pairs with the
                // first "array<".
                if (currentStringEndsWith(bracketedType.suffix())) {
                    consumeChars(bracketedType.suffix().length());
                    gotoBracketedTypePrefix(bracketedType.prefixes());
                    break;
                }
            }
            for (String prefix : prefixes) {
                if (currentStringEndsWith(prefix)) {
                    consumeChars(prefix.length());
                    return;
                }
            }
            consumeChars(1);
        }
    }

    private void parseType() {
        String bracketedType = getBracketedType();
        if (!isBlank(bracketedType)) {
            types.add(0, new BaseDataType(bracketedType));
        } else {
            // Order follows the leftward scan: the suffix hook reads the rightmost text, then the
            // parameters, then the name before them.
            final String typeSuffix = consumeTypeSuffix();
            final SizeAndPrecision sizeAndPrecision = checkForParameters();
            String typeName = parseTypeName();
            if (!isBlank(typeName)) {
                // Size and precision stay null when no parameter list was read.
                types.add(0, new BaseDataType(
                        format("%s%s", typeName, typeSuffix),
                        sizeAndPrecision == null ? null : sizeAndPrecision.getSize(),
                        sizeAndPrecision == null ? null : sizeAndPrecision.getPrecision()));
            }
            // The bracketed branch consumes no separator; on the next item, the empty name read
            // stops at the comma, and this call removes it.
            consumeSeparator();
        }
    }

    protected String parseTypeName() {
        return parseTypeName(false);
    }

    protected String parseTypeName(boolean isSpaceTypeSeparator) {
        // The end is fixed before gotoBeforeName skips "[]", so the brackets stay in the name,
        // e.g. "int[]" gives "int[]".
        final int typeNameEnd = getCurrentPosition();
        if (gotoBeforeName(isSpaceTypeSeparator)) {
            // Trimmed because the start sits just after a comma and may include the space that
            // follows it; a quoted name keeps its quotes, since the opening quote is consumed
            // before the loop stops.
            return getSchemaSubstring(getCurrentPosition() + 1, typeNameEnd + 1).trim();
        } else {
            // Reached only when nothing but spaces is left.
            return "";
        }
    }

    // Moves the cursor to just before the name that ends here and returns true, or returns false
    // if only spaces are left. With isSpaceSeparator false, spaces inside unquoted names are kept,
    // e.g. "double precision" stays one name.
    protected boolean gotoBeforeName(boolean isSpaceSeparator) {
        consumeSpaces();
        if (beforeStartOfSchema()) {
            return false;
        } else {
            consumeArrayBrackets();
            NameParsingState state = NameParsingState.builder()
                    .isQuoted(currentStringEndsWithQuoteString())
                    .build();

            // The closing quote is consumed, so the loop reads the quoted text, in which commas,
            // dots and spaces do not end the name.
            if (state.isQuoted) {
                consumeChar();
            }
            // Parentheses are handled first, so text inside them stays part of the name, e.g.
            // "foo(a,b)" after a failed parameter read.
            while (!beforeStartOfSchema()) {
                if (!processParenthesis(state)) {
                    processNameCharacter(state, isSpaceSeparator);
                }
                if (state.beforeName) {
                    break;
                }
            }
            return true;
        }
    }

    @SuppressWarnings("checkstyle:MagicNumber")
    private void consumeArrayBrackets() {
        // Skipped so that a quoted name followed by "[]" is still detected as quoted.
        if (currentStringEndsWith(ARRAY_BRACKETS)) {
            consumeChars(ARRAY_BRACKETS.length());
        }
    }

    @SuppressWarnings("checkstyle:HiddenField")
    protected boolean charFound(char character) {
        return !beforeStartOfSchema() && getCurrentChar() == character;
    }

    // Removes at most one comma plus the spaces to its right; the spaces to its left are removed
    // by the next item's reads.
    protected void consumeSeparator() {
        consumeSpaces();
        if (currentStringEndsWith(LIST_SEPARATOR)) {
            consumeChars(LIST_SEPARATOR.length());
        }
    }

    private boolean beforeUnquotedNameAndConsumeIfNot(boolean isSpaceSeparator) {
        // An unquoted name stops at a comma, a dot or a quote string, and at a space only when
        // spaces separate types; the stop character is left for the caller.
        boolean result = currentStringEndsWith(LIST_SEPARATOR, ".")
                || currentStringEndsWithQuoteString()
                || isSpaceSeparator && currentStringEndsWithSpace();
        if (!result) {
            consumeChar();
        }
        return result;
    }

    private boolean currentStringEndsWithSpace() {
        return !beforeStartOfSchema() && Character.isSpaceChar(getCurrentChar());
    }

    // An escaped quote is checked first and skipped whole, so it doesn't end the name; a plain
    // quote string is the opening quote and is consumed.
    private boolean beforeQuotedNameAndConsumeIfNot() {
        boolean result = false;
        if (currentStringEndsWithEscapedQuoteString()) {
            consumeEscapedQuote();
        } else if (currentStringEndsWithQuoteString()) {
            consumeChar();
            result = true;
        } else {
            consumeChar();
        }
        return result;
    }

    // Reads the text from just after the cursor to valueEnd; digits are parsed, other text is
    // looked up in specialParameters, and null makes the caller rewind.
    private Long getLongValue(int valueEnd) {
        String value = getSchemaSubstring(getCurrentPosition() + 1, valueEnd + 1).trim();
        if (value.chars().allMatch(Character::isDigit)) {
            return Long.parseLong(value);
        } else {
            return specialParameters.containsKey(value) ? (Long) specialParameters.get(value) : null;
        }
    }

    // Same as getLongValue, but the result is used as the precision.
    private Integer getIntegerValue(int valueEnd) {
        String value = getSchemaSubstring(getCurrentPosition() + 1, valueEnd + 1).trim();
        if (value.chars().allMatch(Character::isDigit)) {
            return Integer.parseInt(value);
        } else {
            return specialParameters.containsKey(value) ? (Integer) specialParameters.get(value) : null;
        }
    }

    // Reads a trailing "(size)" or "(size,precision)" from right to left. For "decimal(10,2)", the
    // ')' is consumed, the comma sets precision 2, the '(' sets size 10, and the cursor ends on
    // the 'l'. Without a ')', only spaces are consumed and null is returned.
    private SizeAndPrecision checkForParameters() {
        consumeSpaces();
        // An empty pair is left for the name reader, so "now()" becomes the name "now()".
        if (currentStringEndsWith("()")) {
            // method
            return null;
        } else {
            final int prevPos = getCurrentPosition();
            SizeAndPrecision sizeAndPrecision = null;
            if (getCurrentChar() == ')') {
                consumeChar();

                // valueEnd starts at the last character inside the parentheses, and prevPos holds
                // the ')' to rewind to if a value can't be read.
                SizeAndPrecisionContext context = new SizeAndPrecisionContext(getCurrentPosition(), new SizeAndPrecision(), prevPos);
                while (!beforeStartOfSchema()) {
                    if (getCurrentChar() == ',') {
                        processPrecision(context);
                    }

                    if (context.sizeAndPrecision != null && getCurrentChar() == '(') {
                        processSize(context);
                    }
                    // Stops once the size is set or a value has failed; each extra comma
                    // overwrites the precision, so "(1,2,3)" gives size 1 and precision 2.
                    if (context.sizeAndPrecision == null || context.sizeAndPrecision.getSize() != null) {
                        break;
                    }
                    consumeChar();
                }
                sizeAndPrecision = context.sizeAndPrecision;
            }
            return sizeAndPrecision;
        }
    }

    private void processPrecision(SizeAndPrecisionContext context) {
        context.sizeAndPrecision.setPrecision(getIntegerValue(context.valueEnd));
        if (context.sizeAndPrecision.getPrecision() == null) {
            // Rewinds to the ')' so the whole parenthesized text becomes part of the name.
            currentPosition = context.prevPos;
            context.sizeAndPrecision = null;
        } else {
            // The size ends just left of this comma.
            context.valueEnd = getCurrentPosition() - 1;
        }
    }

    private void processSize(SizeAndPrecisionContext context) {
        context.sizeAndPrecision.setSize(getLongValue(context.valueEnd));
        if (context.sizeAndPrecision.getSize() == null) {
            // E.g. "varchar(max)" with no "max" entry stays one name with no size.
            currentPosition = context.prevPos;
            context.sizeAndPrecision = null;
        } else {
            // Steps past '(' so the name read starts at the name's last character.
            consumeChar();
        }
    }

    private boolean currentStringEndsWithQuoteString() {
        return isQuotingSupported() && currentStringEndsWith(quoter.getQuoteString());
    }

    private boolean currentStringEndsWithEscapedQuoteString() {
        return isQuotingSupported() && currentStringEndsWith(quoter.getEscapedQuoteString());
    }

    private void consumeEscapedQuote() {
        consumeChars(quoter.getEscapedQuoteString().length());
    }

    // Read backwards, ')' opens a group and '(' closes it; while the depth is positive, every
    // character is consumed as part of the name. Returns false only outside parentheses on another
    // character.
    private boolean processParenthesis(NameParsingState state) {
        boolean result = true;
        if (charFound(')')) {
            state.parenthesisCount++;
            consumeChar();
        } else if (charFound('(')) {
            state.parenthesisCount--;
            consumeChar();
        } else if (state.parenthesisCount > 0) {
            consumeChar();
        } else {
            result = false;
        }
        return result;
    }

    private void processNameCharacter(NameParsingState state, boolean isSpaceSeparator) {
        if (state.isQuoted) {
            state.beforeName = beforeQuotedNameAndConsumeIfNot();
        } else {
            state.beforeName = beforeUnquotedNameAndConsumeIfNot(isSpaceSeparator);
        }

        // A dot ends only one part of the name: it is consumed and scanning goes on, so "s.int4"
        // stays one name, and the part before the dot may be quoted on its own.
        if (state.beforeName && currentStringEndsWith(".")) {
            state.beforeName = false;
            consumeChar();

            state.isQuoted = currentStringEndsWithQuoteString();
            if (state.isQuoted) {
                consumeChar();
            }
        }
    }

    // Holds the scan state for one name: whether the current part is quoted, whether the start of
    // the name was reached, and the open parenthesis depth.
    @Builder
    @AllArgsConstructor(access = AccessLevel.PACKAGE)
    private static final class NameParsingState {
        private boolean isQuoted;
        private boolean beforeName;
        private int parenthesisCount;
    }

    // valueEnd is the inclusive end of the next value to read and moves left past each comma;
    // prevPos is the ')' to rewind to.
    @AllArgsConstructor
    private static final class SizeAndPrecisionContext {
        private int valueEnd;
        private SizeAndPrecision sizeAndPrecision;
        private int prevPos;
    }
}
