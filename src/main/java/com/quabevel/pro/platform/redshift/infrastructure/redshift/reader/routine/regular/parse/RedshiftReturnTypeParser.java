/*
 * Extracts a routine's return type from the second line of its definition text and resolves it
 * with RedshiftDataTypes.parseExistingDataType. After trimming, that line must start with RETURNS.
 * The type is the text before LANGUAGE, or failing that the leading run of lowercase letters,
 * digits, spaces and the characters ( , ) " after RETURNS. Any mismatch raises the
 * arguments-not-parsed error with the whole script.
 */
package com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.routine.regular.parse;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.redshift.core.datatype.RedshiftDataTypes;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.routine.regular.Messages;

import java.util.List;

import static com.quabevel.pro.common.utils.CommonStringUtils.isBlank;
import static com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.routine.regular.Messages.getArgumentsAreNotParsedOutOfScript;
import static java.lang.Character.isDigit;
import static java.lang.Character.isLetter;
import static java.lang.Character.isLowerCase;
import static java.lang.Character.isSpaceChar;

public final class RedshiftReturnTypeParser {

    private static final String RETURNS = "RETURNS";
    private static final String LANGUAGE = "LANGUAGE";
    private static final int THREE_LINES = 3;
    private static final int MIN_LINE_COUNT = 2;
    private static final List<Character> AUXILIARY_RETURN_TYPE_CHARS = List.of('(', ',', ')', '"');

    private RedshiftReturnTypeParser() {

    }

    public static BaseDataType parseResultType(final EntityCategory category,
                                               final String script,
                                               final SqlQuoter quoter) {
        return RedshiftDataTypes.parseExistingDataType(captureType(category, script), quoter);
    }

    private static String captureType(final EntityCategory category, final String script) {
        // Limit 3 splits off the header and the second line without splitting the rest of the
        // body.
        final String[] lines = script.split("\\n", THREE_LINES);

        if (lines.length < MIN_LINE_COUNT  || isBlank(lines[1])) {
            throw new QuabevelRuntimeException(Messages.getArgumentsAreNotParsedOutOfScript(category, script));
        }

        return extractType(lines[1], category, script);
    }

    private static String extractType(final String line, final EntityCategory category, final String script) {
        final var trimmed = line.trim();

        // RETURNS is compared case-sensitively and must be followed by something.
        if (!trimmed.startsWith(RETURNS) || trimmed.length() <= RETURNS.length()) {
            throw new QuabevelRuntimeException(getArgumentsAreNotParsedOutOfScript(category, script));
        }

        final var resultType = trimmed.substring(RETURNS.length()).trim();
        return extractDataTypeAtTheStart(resultType, category, script);
    }

    private static String extractDataTypeAtTheStart(final String line, final EntityCategory category, final String script) {
        // LANGUAGE is also matched case-sensitively; for "numeric(10,2) LANGUAGE plpgsql" the
        // result is numeric(10,2).
        final var languagePos = line.indexOf(LANGUAGE);
        if (languagePos > -1) {
            return line.substring(0, languagePos).trim();
        }

        // Without LANGUAGE, the type ends at the first character not allowed: "int4 STABLE" stops
        // at S at index 5 and yields int4. If every character is allowed, no end is found and the
        // method throws.
        for (int pos = 0; pos < line.length(); pos++) {
            if (!isReturnTypeChar(line.charAt(pos))) {
                return line.substring(0, pos).trim();
            }
        }

        throw new QuabevelRuntimeException(getArgumentsAreNotParsedOutOfScript(category, script));
    }

    private static boolean isReturnTypeChar(final char ch) {
        return isCommonReturnTypeChar(ch) || AUXILIARY_RETURN_TYPE_CHARS.contains(ch);
    }

    private static boolean isCommonReturnTypeChar(final char ch) {
        // Uppercase letters are not accepted, so an uppercase keyword after the type ends it.
        return isLetter(ch) && isLowerCase(ch) || isSpaceChar(ch) || isDigit(ch);
    }
}
