/*
 * Strips comments and the contents of quoted or delimited regions from a SQL statement. It scans
 * left to right with a single cursor, copying ordinary characters into a shared buffer.
 * Single-line comments and configured blocks are skipped instead of copied. A comment becomes a
 * space but keeps its line break. A block either becomes one space or keeps only its start and
 * finish markers. clean resets the cursor and buffer, runs the scan and returns the trimmed
 * buffer, so it can be called more than once.
 */
package com.quabevel.lexer.core.sql.split;

import java.util.List;

public class BaseStatementSplitterCleaner {
    /**
     * Checked in this order so that "\r\n" is matched and copied whole before a lone "\n" could
     * match.
     */
    private static final List<String> ENDS_OF_LINE = List.of("\r\n", "\n");

    private final String statement;
    private final List<String> singleLineCommentMarkers;
    private final List<StatementSplitterBlock> blocksToExclude;
    /**
     * Output buffer, cleared by reset at the start of every doClean run.
     */
    protected final StringBuilder sb = new StringBuilder();

    /**
     * Index of the next unread character; every branch of the scan advances it, so the loops end
     * once it reaches the statement length.
     */
    private int pos;

    public BaseStatementSplitterCleaner(String statement, List<String> singleLineCommentMarkers, List<StatementSplitterBlock> blocksToExclude) {
        this.statement = statement;
        this.singleLineCommentMarkers = List.copyOf(singleLineCommentMarkers);
        this.blocksToExclude = blocksToExclude;
    }

    public String clean() {
        doClean();
        // Trimming removes the spaces left at either end by comments or blocks replaced with a
        // space.
        return sb.toString().trim();
    }

    protected void doClean() {
        reset();

        // Comment markers are tried before blocks, and a character is copied only when neither
        // starts at the cursor.
        while (isInsideStatement()) {
            if (processSingleLineComment()) {
                continue;
            }
            if (!processBlock()) {
                consume();
            }
        }
    }

    private boolean processSingleLineComment() {
        // detect that we are start single line comment
        String isSingleLineComment = null;
        for (int i = 0; i < singleLineCommentMarkers.size(); i++) {
            // The first marker in list order that matches at the cursor wins.
            if (!is(singleLineCommentMarkers.get(i))) {
                continue;
            }
            isSingleLineComment = singleLineCommentMarkers.get(i);
            break;
        }

        if (isSingleLineComment == null) {
            return false;
        }

        sb.append(" ");
        shift(isSingleLineComment.length());

        skipToEndOfLine();

        return true;
    }

    private boolean processBlock() {
        StatementSplitterBlock block = null;
        for (int i = 0; i < blocksToExclude.size(); i++) {
            if (!is(blocksToExclude.get(i).start())) {
                continue;
            }
            block = blocksToExclude.get(i);
            break;
        }
        if (block == null) {
            return false;
        }

        if (block.replaceWithSpace()) {
            sb.append(" ");
            shift(block.start().length());
        } else {
            consume(block.start().length());
        }
        skipToAndIgnore(block);

        return true;
    }

    private void skipToEndOfLine() {
        while (isInsideStatement()) {
            for (String to : ENDS_OF_LINE) {
                if (this.is(to)) {
                    consume(to.length());
                    return;
                }
            }
            shift();
        }
    }

    private void skipToAndIgnore(StatementSplitterBlock block) {
        while (isInsideStatement()) {
            // The ignore sequence is tested before finish, so a doubled quote inside a literal is
            // skipped as a pair instead of closing the literal.
            if (is(block.ignore())) {
                shift(block.ignore().length());
                continue;
            }
            if (is(block.finish())) {
                if (block.replaceWithSpace()) {
                    shift(block.finish().length());
                } else {
                    consume(block.finish().length());
                }
                return;
            }
            // If finish never appears, everything up to the end of the statement is dropped.
            shift();
        }
    }


    private void shift() {
        shift(1);
    }

    private void shift(int shift) {
        pos += shift;
    }

    private void consume() {
        consume(1);
    }

    private void consume(int count) {
        for (int i = 0; i < count; i++) {
            sb.append(ch());
            shift(1);
        }
    }

    private char ch() {
        return statement.charAt(pos);
    }

    /**
     * A null text never matches, so blocks without an ignore sequence skip that test, and a text
     * that would run past the end returns false instead of reading out of range.
     */
    private boolean is(String text) {
        if (text == null) {
            return false;
        }
        if (pos + text.length() > statement.length()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (statement.charAt(pos + i) != text.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    private boolean isInsideStatement() {
        return pos < statement.length();
    }

    private void reset() {
        pos = 0;
        sb.setLength(0);
    }
}
