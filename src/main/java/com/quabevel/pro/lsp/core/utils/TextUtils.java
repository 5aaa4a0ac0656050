package com.quabevel.pro.lsp.core.utils;

import com.quabevel.pro.common.utils.StringPositionsUtils;
import com.quabevel.pro.lsp.core.documentservice.QuabevelScriptDirectiveAtPos;
import com.quabevel.pro.lsp.core.documentservice.CatalogFqnAtPos;
import com.cynerix.treesitter.jni.TSPoint;
import com.cynerix.treesitter.jni.TSRange;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.lsp4j.Position;
import org.eclipse.lsp4j.Range;

/**
 * Utility class for text operations.
 */
public final class TextUtils {

    /**
     * Matches the text between "@{" and "}", without the braces; for "@{a.b}" the match is "a.b".
     */
    private static final Pattern CATALOG_FQN_PATTERN = Pattern.compile("(?<=@\\{)([^}]*)(?=})");
    /**
     * Matches a whole "@{...}" reference including braces, used to strip references before
     * splitting words.
     */
    private static final Pattern CATALOG_REF_PATTERN = Pattern.compile("(@\\{[^}]*})");
    private static final Pattern WORD_PATTERN = Pattern.compile("\\W+");
    /**
     * A "#+" token at the end of the line, followed by any non-space characters.
     */
    private static final Pattern QUABEVEL_SCRIPT_DIRECTIVE_PATTERN = Pattern.compile("(#\\+\\S*)$");

    private TextUtils() {
    }

    /**
     * Returns a substring between start and end of given range.
     *
     * @param text
     *         the input
     * @param range
     *         the range
     *
     * @return the substring
     */
    public static CharSequence getContentAt(CharSequence text, Range range) {
        return StringPositionsUtils.getContentAt(text,
                range.getStart().getLine(),
                range.getStart().getCharacter(),
                range.getEnd().getLine(),
                range.getEnd().getCharacter());
    }

    /**
     * Returns a substring between given offsets.
     *
     * @param text
     *         the input
     * @param startOffset
     *         start offset
     * @param endOffset
     *         end offset
     *
     * @return the substring
     */
    public static CharSequence getContentAt(CharSequence text, int startOffset, int endOffset) {
        return text.subSequence(startOffset, endOffset);
    }

    /**
     * Returns a character at a given position.
     *
     * @param text
     *         the input
     * @param position
     *         the position
     *
     * @return the character at a given position
     */
    public static String getCharAt(CharSequence text, Position position) {
        return StringPositionsUtils.getCharAt(text, position.getLine(), position.getCharacter());
    }

    /**
     * Collects all catalog fqns found in given text.
     *
     * @param text
     *         the input
     *
     * @return the collected catalog fqns as a list of {@link CatalogFqnAtPos}
     */
    public static Collection<CatalogFqnAtPos> getCatalogFqns(CharSequence text) {
        Collection<CatalogFqnAtPos> result = new ArrayList<>();
        Matcher matcher = CATALOG_FQN_PATTERN.matcher(text);
        while (matcher.find()) {
            int startOffset = matcher.start();
            int endOffset = matcher.end();

            Position start = getPosition(text, startOffset);

            int line = start.getLine();
            int characterStart = start.getCharacter();
            // Assumes the match does not span lines, which holds because the pattern excludes only
            // "}" and the end is computed on the start line.
            int characterEnd = start.getCharacter() + (endOffset - startOffset);
            result.add(new CatalogFqnAtPos(matcher.group(), line, characterStart, characterEnd));
        }
        return result;
    }

    /**
     * Finds the catalog fqn at position in the given text.
     *
     * @param text
     *         the input
     * @param position
     *         the position
     *
     * @return the catalog fqn as a {@link CatalogFqnAtPos}
     */
    public static Optional<CatalogFqnAtPos> getCatalogFqnAt(CharSequence text, Position position) {
        int line = position.getLine();
        int character = position.getCharacter();

        Matcher matcher = CATALOG_FQN_PATTERN.matcher(StringPositionsUtils.getLineContent(text, line));
        while (matcher.find()) {
            // Both ends are inclusive, so a cursor just before or after the FQN still counts.
            if (matcher.start() <= character && character <= matcher.end()) {
                return Optional.of(new CatalogFqnAtPos(matcher.group(), line, matcher.start(), matcher.end()));
            }
        }
        return Optional.empty();
    }

    /**
     * Finds the quabevel script directive at position in the given text.
     *
     * @param text
     *         the input
     * @param position
     *         the position
     *
     * @return the quabevel script directive as a {@link QuabevelScriptDirectiveAtPos}
     */
    public static Optional<QuabevelScriptDirectiveAtPos> getQuabevelScriptDirectiveAt(CharSequence text,
            Position position) {

        int line = position.getLine();
        int character = position.getCharacter();

        Matcher matcher = QUABEVEL_SCRIPT_DIRECTIVE_PATTERN.matcher(StringPositionsUtils.getLineContent(text, line));
        while (matcher.find()) {
            if (matcher.start() <= character && character <= matcher.end()) {
                return Optional.of(new QuabevelScriptDirectiveAtPos(matcher.group(),
                        line,
                        matcher.start(),
                        matcher.end()));
            }
        }
        return Optional.empty();
    }

    /**
     * Replaces a new text on a given range within a given content.
     *
     * @param content
     *         the input
     * @param newText
     *         the new text
     * @param range
     *         the range
     *
     * @return the updated content
     */
    public static StringBuilder replaceRange(StringBuilder content, String newText, Range range) {
        // A null range replaces the whole content with the new text.
        if (range == null) {
            return new StringBuilder(newText);
        }

        Position startPos = range.getStart();
        Position endPos = range.getEnd();

        return StringPositionsUtils.replaceRange(content,
                newText,
                startPos.getLine(),
                startPos.getCharacter(),
                endPos.getLine(),
                endPos.getCharacter());
    }

    /**
     * Represents catalog fqn found in the text as LSP range.
     *
     * @param catalogFqnAtPos
     *         the input
     *
     * @return the LSP {@link Range}
     */
    public static Range toRange(CatalogFqnAtPos catalogFqnAtPos) {
        return new Range(new Position(catalogFqnAtPos.getLine(), catalogFqnAtPos.getStart()),
                new Position(catalogFqnAtPos.getLine(), catalogFqnAtPos.getEnd()));
    }

    /**
     * Represents quabevel script directive found in the text as LSP range.
     *
     * @param directiveAtPos
     *         the input
     *
     * @return the LSP {@link Range}
     */
    public static Range toRange(QuabevelScriptDirectiveAtPos directiveAtPos) {
        return new Range(new Position(directiveAtPos.line(), directiveAtPos.start()),
                new Position(directiveAtPos.line(), directiveAtPos.end()));
    }

    /**
     * Translates offset in the text to LSP position.
     *
     * @param text
     *         the input
     * @param offset
     *         the offset
     *
     * @return the LSP {@link Position}
     */
    public static Position getPosition(CharSequence text, int offset) {
        int[] lineAndColumn = StringPositionsUtils.getLineAndColumn(text, offset);
        return new Position(lineAndColumn[0], lineAndColumn[1]);
    }

    /**
     * Converts tree-sitter library range to LSP range.
     *
     * @param range
     *         the range
     *
     * @return the converted {@link Range}
     */
    public static Range toLspRange(TSRange range) {
        return new Range(toLspPosition(range.start_point), toLspPosition(range.end_point));
    }

    /**
     * Converts tree-sitter library position to LSP position.
     *
     * @param tsPoint
     *         the position
     *
     * @return the converted {@link Position}
     */
    public static Position toLspPosition(TSPoint tsPoint) {
        // The column is halved, which treats tree-sitter columns as byte offsets of two-byte
        // characters; for column 10 the LSP character is 5.
        return new Position(tsPoint.row, tsPoint.column / 2);
    }

    /**
     * Find the word left to the cursor in the given text.
     *
     * @param text
     *         the input
     * @param position
     *         the position
     *
     * @return the word
     */
    public static Optional<String> getWordToLeft(CharSequence text, Position position) {
        // Returns empty at the start of the document; the word runs back from the cursor to the
        // nearest whitespace or parenthesis on the same line.
        int offset = getOffset(text, position);
        if (offset > 0) {
            String line = StringPositionsUtils.getLineContent(text, position.getLine());
            int wordFirstChar = 0;
            int prevChar = position.getCharacter() - 1;

            // Search backwards in the current line for whitespace or a parenthesis that bounds the word
            for (int i = prevChar; i >= 0; i--) {
                char ch = line.charAt(i);
                if (Character.isWhitespace(ch) || '(' == ch || ')' == ch) {
                    wordFirstChar = i + 1;
                    break;
                }
            }

            // Empty when the character left of the cursor is itself a boundary, e.g. right after
            // "(".
            return Optional.of(line.substring(wordFirstChar, prevChar + 1)).filter(w -> !w.isEmpty());
        }
        return Optional.empty();
    }

    /**
     * Translates position in the text to an offset.
     *
     * @param text
     *         the input
     * @param position
     *         the position
     *
     * @return the offset
     */
    public static int getOffset(CharSequence text, Position position) {
        return StringPositionsUtils.getOffset(text, position.getLine(), position.getCharacter());
    }

    /**
     * Extracts all words from a given text, skipping catalog references and the excluded words.
     *
     * @param text
     *         the input
     * @param exclude
     *         the excluded words
     *
     * @return words as a {@link Set}
     */
    public static Set<String> getWords(CharSequence text, Set<String> exclude) {
        // Catalog references are removed first so their parts are not counted as words; the split
        // leaves an empty leading string when the text starts with a non-word character, hence the
        // empty filter.
        String[] words = WORD_PATTERN.split(CATALOG_REF_PATTERN.matcher(text).replaceAll(""));
        return Stream.of(words).filter(w -> !w.isEmpty() && !exclude.contains(w)).collect(Collectors.toSet());
    }
}
