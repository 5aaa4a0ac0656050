/*
 * Scans a script left to right and writes a cleaned copy. Line comments are masked up to the line
 * end, blocks flagged replaceWithSpace are masked whole, and other blocks keep their delimiters
 * while the block's predicate decides whether their body is kept or masked. Everything else is
 * copied as is. The position, output buffer and mode live on the instance and are reset at the
 * start of each run. clean squeezes masked text, while cleanWithPreservingOffsets turns it into
 * spaces so the output has the input's length.
 */
package com.quabevel.lexer.core.sql.clean;

import java.util.List;

/**
 * Removes comments, string literals and identifiers from input script
 */
@SuppressWarnings({"PMD.AvoidUsingOctalValues", "PMD.AvoidLiteralsInIfCondition"})
public class BaseScriptCleaner {
    // "\r\n" is tried before "\n" so a Windows line end is copied whole instead of having its "\r"
    // masked; a lone "\r" is not a line end and gets masked.
    private static final List<String> ENDS_OF_LINE = List.of("\r\n", "\n");

    private final String script;
    private int pos;

    protected final StringBuilder sb = new StringBuilder();

    private final List<String> singleLineCommentMarkers;
    private final List<ScriptCleanerBlock> blocksToExclude;

    private ScriptCleanerMode mode;

    // The comment markers are copied with List.copyOf, which rejects null elements, while the
    // block list is held as passed and read again on every run.
    public BaseScriptCleaner(String script, List<String> singleLineCommentMarkers, List<ScriptCleanerBlock> blocksToExclude) {
        this.script = script;
        this.singleLineCommentMarkers = List.copyOf(singleLineCommentMarkers);
        this.blocksToExclude = blocksToExclude;
    }

    /**
     * Process input script and clean it by removing all content inside single line comments, string literals and identifiers
     *
     * @return cleaned script
     */
    public String clean() {
        mode = ScriptCleanerMode.COMPACTING;
        doClean();
        // Compacting writes one space for each masked line comment or masked block start, so
        // trimming drops those left at either end; for example "select 'abc' -- x\nfrom t" yields
        // "select ''  \nfrom t".
        return sb.toString().trim();
    }

    /**
     * Process input script and clean it by removing all needless content inside single line comments, string literals and identifiers,
     * but do it replacing all needless symbols with space ' ' to keep original positions of statements.
     *
     * @return cleaned script
     */
    public String cleanWithPreservingOffsets() {
        mode = ScriptCleanerMode.OFFSET_PRESERVING;
        doClean();
        // Not trimmed, because every input character maps to exactly one output character, so a
        // position found in the result indexes the same place in the original script.
        return sb.toString();
    }

    protected boolean isPreservingOffsets() {
        return mode == ScriptCleanerMode.OFFSET_PRESERVING;
    }

    protected void doClean() {
        reset();
        while (isInsideScript()) {
            // Line comment markers take precedence over block starts at the same position; when
            // neither matches, one character is copied as is.
            if (!processSingleLineComment() && !processBlock()) {
                consume();
            }
        }
    }

    private boolean processSingleLineComment() {
        String isSingleLineComment = null;
        for (int i = 0; i < singleLineCommentMarkers.size(); i++) {
            if (is(singleLineCommentMarkers.get(i))) {
                isSingleLineComment = singleLineCommentMarkers.get(i);
                break;
            }
        }
        if (isSingleLineComment == null) {
            return false;
        }
        emitMaskingStartDelimiter(isSingleLineComment.length());
        skipToEndOfLine();
        return true;
    }

    private boolean processBlock() {
        ScriptCleanerBlock block = null;
        for (int i = 0; i < blocksToExclude.size(); i++) {
            // The first block in list order whose start matches wins, so a start that is a prefix
            // of another start has to come after it in the list.
            if (is(blocksToExclude.get(i).start())) {
                block = blocksToExclude.get(i);
                break;
            }
        }
        if (block == null) {
            return false;
        }

        if (block.replaceWithSpace()) {
            emitMaskingStartDelimiter(block.start().length());
            skipToAndIgnore(block);
            return true;
        }

        // The delimiters of a block that is not masked are copied, so the literal 'abc' leaves ''
        // in compacting mode.
        consume(block.start().length());
        processBodyWithPredicate(block);
        return true;
    }

    private void processBodyWithPredicate(ScriptCleanerBlock block) {
        StringBuilder body = new StringBuilder();
        while (isInsideScript()) {
            // The ignore sequence is tested before finish, so with start and finish ' and ignore
            // '' the body of 'it''s' is read as it''s instead of ending after it.
            if (is(block.ignore())) {
                // trick to prevent ignore inside excluded block
                for (int i = 0; i < block.ignore().length(); i++) {
                    body.append(script.charAt(pos + i));
                }
                shift(block.ignore().length());
                continue;
            }
            if (is(block.finish())) {
                break;
            }
            body.append(ch());
            shift(1);
        }
        if (block.bodyPreservePredicate().test(body.toString())) {
            sb.append(body);
        } else if (mode == ScriptCleanerMode.OFFSET_PRESERVING) {
            appendSpaces(body.length());
        }
        // An unterminated block runs to the end of the script and has no finish sequence to copy.
        if (isInsideScript()) {
            consume(block.finish().length()); // consume final
        }
    }

    private void skipToEndOfLine() {
        while (isInsideScript()) {
            for (String to : ENDS_OF_LINE) {
                if (is(to)) {
                    consume(to.length());
                    return;
                }
            }
            maskBodyChar();
        }
    }

    private void skipToAndIgnore(ScriptCleanerBlock block) {
        while (isInsideScript()) {
            if (is(block.ignore())) {
                maskBodyRegion(block.ignore().length());
                continue;
            }
            if (is(block.finish())) {
                if (block.replaceWithSpace()) {
                    emitMaskingFinishDelimiter(block.finish().length());
                } else {
                    consume(block.finish().length());
                }
                return;
            }
            maskBodyChar();
        }
    }

    private void emitMaskingStartDelimiter(int length) {
        if (mode == ScriptCleanerMode.OFFSET_PRESERVING) {
            appendSpaces(length);
        } else {
            sb.append(" ");
        }
        shift(length);
    }

    private void emitMaskingFinishDelimiter(int length) {
        if (mode == ScriptCleanerMode.OFFSET_PRESERVING) {
            appendSpaces(length);
        }
        shift(length);
    }

    private void maskBodyRegion(int length) {
        if (mode == ScriptCleanerMode.OFFSET_PRESERVING) {
            appendSpaces(length);
        }
        shift(length);
    }

    private void maskBodyChar() {
        maskBodyRegion(1);
    }

    private void appendSpaces(int count) {
        for (int i = 0; i < count; i++) {
            sb.append(' ');
        }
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
        return script.charAt(pos);
    }

    private boolean is(String str) {
        if (str == null) {
            return false;
        }
        // A match that would run past the end of the script is rejected here, which also keeps the
        // later charAt(pos + i) reads in range.
        if (pos + str.length() > script.length()) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (script.charAt(pos + i) != str.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    private boolean isInsideScript() {
        return pos < script.length();
    }

    private void reset() {
        pos = 0;
        sb.setLength(0);
    }

}
