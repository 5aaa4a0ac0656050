package com.quabevel.lexer.core.sql.clean;

import java.util.List;

/**
 * Default cleaner that knows about default SQL single line comments, identifiers, escaped identifiers, string literals and escaped string literals
 */
@SuppressWarnings({"PMD.AvoidLiteralsInIfCondition", "PMD.AvoidUsingOctalValues"})
public class DefaultScriptCleaner extends BaseScriptCleaner {
    public static final List<String> DEFAULT_SINGLE_LINE_COMMENTS = List.of("--");
    public static final ScriptCleanerBlock DEFAULT_BLOCK_LITERAL = new ScriptCleanerBlock("'", "'", "''");
    public static final ScriptCleanerBlock DEFAULT_BLOCK_MULTILINE_COMMENT = new ScriptCleanerBlock("/*", "*/", true);
    public static final ScriptCleanerBlock DEFAULT_BLOCK_IDENTIFIER = new ScriptCleanerBlock("\"", "\"", "\\\"");
    // List order decides which block wins when start sequences overlap; none of these three starts
    // is a prefix of another.
    public static final List<ScriptCleanerBlock> DEFAULT_BLOCKS = List.of(DEFAULT_BLOCK_LITERAL, DEFAULT_BLOCK_MULTILINE_COMMENT, DEFAULT_BLOCK_IDENTIFIER);

    public DefaultScriptCleaner(String script) {
        super(script, DEFAULT_SINGLE_LINE_COMMENTS, DEFAULT_BLOCKS);
    }

}
