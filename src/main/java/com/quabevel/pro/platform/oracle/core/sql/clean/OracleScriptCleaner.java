/*
 * Cleans an Oracle script using the default single-line comments and four block kinds: literals,
 * multi-line comments, double-quoted identifiers and backtick literals. After the parent's
 * cleaning, it also removes a leading slash and its surrounding whitespace.
 */
package com.quabevel.pro.platform.oracle.core.sql.clean;

import com.quabevel.lexer.core.sql.clean.BaseScriptCleaner;
import com.quabevel.lexer.core.sql.clean.DefaultScriptCleaner;
import com.quabevel.lexer.core.sql.clean.ScriptCleanerBlock;

import java.util.List;

public class OracleScriptCleaner extends BaseScriptCleaner {

    public static final ScriptCleanerBlock BLOCK_IDENTIFIER   = new ScriptCleanerBlock("\"", "\"");
    /**
     * Backtick-delimited literal, given backslash-backtick as its third argument.
     */
    public static final ScriptCleanerBlock BLOCK_JAVASCRIPT_LITERAL   = new ScriptCleanerBlock("`", "`", "\\`");

    private static final List<ScriptCleanerBlock> BLOCKS = List.of(
            DefaultScriptCleaner.DEFAULT_BLOCK_LITERAL,
            DefaultScriptCleaner.DEFAULT_BLOCK_MULTILINE_COMMENT,
            BLOCK_IDENTIFIER,
            BLOCK_JAVASCRIPT_LITERAL
    );

    public OracleScriptCleaner(String script) {
        super(script, DefaultScriptCleaner.DEFAULT_SINGLE_LINE_COMMENTS, BLOCKS);
    }

    @Override
    public void doClean() {
        super.doClean();
        // Runs after the parent, so the slash check works on the already cleaned buffer.
        cleanLeadingSlash();
    }

    private void cleanLeadingSlash() {
        int i = 0;
        while(i < sb.length() && Character.isWhitespace(sb.charAt(i))) {
            i++;
        }
        if(i<sb.length() && sb.charAt(i) == '/') {
            i++;
            while(i < sb.length() && Character.isWhitespace(sb.charAt(i))) {
                i++;
            }

            // When offsets must be preserved, the slash and blanks become spaces so positions in
            // sb still line up with the script; otherwise they are cut. Example: "  / x" gives "
            // x" or "x".
            if (isPreservingOffsets()) {
                for (int j=0; j<i; j++) {
                    sb.setCharAt(j, ' ');
                }
            } else {
                sb.delete(0, i);
            }
        }
    }
}
