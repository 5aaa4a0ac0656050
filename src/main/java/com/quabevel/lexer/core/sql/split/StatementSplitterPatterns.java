/*
 * Holds two compiled regular expressions, named for where a statement starts and where it is
 * complete.
 */
package com.quabevel.lexer.core.sql.split;

import java.util.regex.Pattern;

public record StatementSplitterPatterns(Pattern startPatern, Pattern completePattern) {
}
