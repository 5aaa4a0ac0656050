/*
 * Pulls connect descriptors out of TNS names file text by alias. Each entry is read as an alias
 * that ends at '=', followed by a parenthesized description, and both lookup and alias listing
 * walk this sequence of entries. Parsing is lazy and uses one cursor, pos: getConnections resets
 * it to zero, and readAlias, readDescription and the look-around helpers move it forward or rewind
 * it. Because the cursor is shared, one connection stream from a parser must not be interleaved
 * with another. An entry whose description cannot be read is dropped, and the scan goes on past
 * it.
 */
package com.quabevel.pro.platform.oracle.core.connection.info;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.oracle.core.Messages;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Stream;

public class TnsNamesOraParser {
    /**
     * Trimmed file text; every cursor position indexes into it.
     */
    private final String content;
    /**
     * Cursor shared by all reading methods and reset at the start of each scan.
     */
    private int pos;

    public TnsNamesOraParser(String fileContent) {
        this.content = CommonStringUtils.trimIfNotNull(fileContent);
    }

    /**
     * Matching ignores case and surrounding spaces via normalizeAlias. If an alias repeats, the
     * first entry in file order wins, and an unknown alias throws. The returned text includes the
     * outer parentheses of the description.
     */
    public String getAliasConnection(String alias) {
        var normalizedAlias = normalizeAlias(alias);
        var cons = getConnections();
        return cons
            .filter(con -> con.normalizedAlias.equals(normalizedAlias))
            .findFirst()
            .orElseThrow(() -> new QuabevelRuntimeException(Messages.getAliasNotFoundInTnsNamesOraMessage(alias)))
            .description;
    }

    public List<String> getAliases() {
        // Sorts by normalized alias, then by original spelling, so case variants such as 'Prod'
        // and 'PROD' keep a fixed order. Repeated aliases are all listed.
        return getConnections()
            .sorted(Comparator.<AliasedConnection, String>comparing(con -> con.normalizedAlias).thenComparing(con -> con.alias))
            .map(AliasedConnection::alias)
            .toList();
    }

    private Stream<AliasedConnection> getConnections() {
        // Resetting here lets each public call rescan from the start.
        pos = 0;
        // A null from getNextConnection ends the stream, while entries with a null description are
        // skipped and the scan continues after them.
        return Stream.generate(this::getNextConnection).takeWhile(Objects::nonNull).filter(con -> con.description != null);
    }

    private AliasedConnection getNextConnection() {
        if (isWithinContent()) {
            var alias = readAlias();
            // No alias means no further entry, so null stops the stream.
            return CommonStringUtils.isNullOrEmpty(alias)
                ? null
                : new AliasedConnection(alias, readDescription());
        } else {
            return null;
        }
    }

    /**
     * Returns the last bare word before '=' and leaves pos just past that '='.
     */
    private String readAlias() {
        skipWhitespaces();
        var begin = pos;

        while (isWithinContent()) {
            // Text inside or after stray parentheses is skipped, and the candidate alias restarts
            // after them.
            if (isOpeningParenthesis() || isClosingParenthesis()) {
                nextChar();
                skipWhitespaces();
                begin = pos;
            } else if (isWhitespace()) {
                // Trace for 'foo bar = (': the space after 'foo' moved begin to 'bar'; at the
                // space after 'bar', endExclusive marks its end, the '=' followed by '(' is found,
                // and 'bar' is returned.
                var endExclusive = pos;
                skipWhitespaces();
                if (isAssign() && isToTheRight("(")) {
                    nextChar();
                    return content.substring(begin, endExclusive);
                } else {
                    // The word after the whitespace becomes the candidate. If that is an '=' not
                    // followed by '(', as in 'x = y', the next pass sees pos == begin and throws.
                    begin = pos;
                }
            } else if (isAssign()) {
                // An '=' directly after the word, as in 'a=(', ends the alias without requiring
                // '(' next.
                if (pos > begin) {
                    var endExclusive = pos;
                    nextChar();
                    return content.substring(begin, endExclusive);
                } else {
                    throw new QuabevelRuntimeException(Messages.getEmptyAliasNameInTnsNamesOraMessage(pos));
                }
            } else {
                nextChar();
            }
        }

        // Reaching the end of content without '=' yields null.
        return null;
    }

    private String readDescription() {
        skipWhitespaces();

        // Without '(' the cursor stays put, so the next alias read starts from here.
        if (!isOpeningParenthesis()) {
            return null;
        }

        var begin = pos;
        var depth = 1;
        nextChar();

        while (isWithinContent()) {
            // If a new entry starts before the parentheses balance, pos has already been rewound
            // to its alias. Returning null drops this entry and lets the next read start there.
            if (isNewAliasInsideWhatShouldBeDescription()) {
                return null;
            } else if (isOpeningParenthesis()) {
                ++depth;
            } else if (isClosingParenthesis()) {
                --depth;
                if (depth == 0) {
                    nextChar();
                    return content.substring(begin, pos);
                }
            }
            nextChar();
        }

        // Parentheses still unbalanced at the end of content also give null.
        return null;
    }

    private boolean isNewAliasInsideWhatShouldBeDescription() {
        if (!isAssign()) {
            return false;
        } else if (isToTheRight("(", "description_list")) {
            return resetToAliasToTheLeft();
        } else if (isToTheRight("(", "description") && !isToTheLeft("=", "(", "description_list")) {
            return resetToAliasToTheLeft();
        } else {
            return false;
        }
    }

    private void skipWhitespaces() {
        while (isWithinContent() && isWhitespace()) {
            ++pos;
        }
    }

    private boolean isWhitespace() {
        return isWithinContent() && Character.isWhitespace(content.charAt(pos));
    }

    private boolean isChar(char c) {
        return isWithinContent() && (content.charAt(pos) == c);
    }

    /**
     * Bounds-checked lookup at any index, used by backward scans that can reach -1.
     */
    private boolean isChar(int position, char... chars) {
        if ((position < 0) || (position >= content.length())) {
            return false;
        } else {
            var contentChar = content.charAt(position);
            for (var ch : chars) {
                if (ch == contentChar) {
                    return true;
                }
            }
            return false;
        }
    }

    private boolean isAssign() {
        return isWithinContent() && (content.charAt(pos) == '=');
    }

    private boolean isWithinContent() {
        return pos < content.length();
    }

    private static String normalizeAlias(String alias) {
        // Blank input maps to '', which matches no parsed alias because parsed aliases are never
        // empty.
        return CommonStringUtils.isBlank(alias)
            ? ""
            : alias.toLowerCase(Locale.ENGLISH).trim();
    }

    private boolean isOpeningParenthesis() {
        return isChar('(');
    }

    private boolean isClosingParenthesis() {
        return isChar(')');
    }

    private void nextChar() {
        ++pos;
    }

    private boolean isToTheRight(String... items) {
        // Matches items in order starting after the current character, skipping whitespace before
        // each one and comparing against lowercased content, so items must be lowercase. For
        // example, at '=' in '= ( Description' the items '(' and 'description' match. This is a
        // prefix test, so '(description' also matches '(description_list'.
        var p = pos + 1;
        for (var item : items) {
            while ((p < content.length()) && Character.isWhitespace(content.charAt(p))) {
                ++p;
            }
            if (p + item.length() > content.length()) {
                return false;
            }
            var contentItem = content.substring(p, p + item.length()).toLowerCase(Locale.ENGLISH);
            if (!item.equals(contentItem)) {
                return false;
            }
            p = p + item.length();
        }
        return true;
    }

    private boolean isToTheLeft(String... items) {
        // Mirror of isToTheRight that scans backward from just before pos. Items are given in
        // reading order and checked last to first.
        var reversedItems = List.of(items).reversed();
        var p = pos - 1;
        for (var item : reversedItems) {
            while ((p >= 0) && Character.isWhitespace(content.charAt(p))) {
                --p;
            }
            if (p - item.length() + 1 < 0) {
                return false;
            }
            var contentItem = content.substring(p - item.length() + 1, p + 1).toLowerCase(Locale.ENGLISH);
            if (!item.equals(contentItem)) {
                return false;
            }
            p = p - item.length();
        }
        return true;
    }

    /** Start of alias in description list is recognized when:
     *  <ul>
     *      <li> There is <code>=(description_list</code> to the right </li>
     *      <li> There is <code>=(description</code> to the right, but there is no <code>=(description_list</code> to the left</li>
     *  </ul>
     *  However, before there is whitespace and then alias start, we should reset pos to the start of the alias.
     */
    private boolean resetToAliasToTheLeft() {
        // Walks left over whitespace, then over the word before '='. For example, in ')\n  B =
        // (DESCRIPTION', pos moves to 'B'. If the '=' has no word before it, pos is left unchanged
        // and false means no new alias.
        var p = pos - 1;

        while ((p >= 0) && Character.isWhitespace(content.charAt(p))) {
            --p;
        }

        if (p < 0) {
            return false;
        }

        var endInclusive = p;

        while ((p >= 0) && !isChar(p, ')') && !isChar(p, '(') && !isChar(p, '=') && !Character.isWhitespace(content.charAt(p))) {
            --p;
        }

        var beginExclusive = p;

        if (beginExclusive == endInclusive) {
            return false;
        } else {
            pos = beginExclusive + 1;
            return true;
        }
    }

    /**
     * The normalized alias is computed once per entry and used for lookups and sorting.
     */
    private record AliasedConnection(String alias, String description, String normalizedAlias) {

        AliasedConnection(String alias, String description) {
            this(alias, description, normalizeAlias(alias));
        }
    }
}
