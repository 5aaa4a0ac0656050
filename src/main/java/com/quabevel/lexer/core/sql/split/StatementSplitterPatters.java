/*
 * Holds a start pattern and a complete pattern as one pair.
 */
package com.quabevel.lexer.core.sql.split;

import java.util.regex.Pattern;

public record StatementSplitterPatters(Pattern startPatern, Pattern completePattern) {
}
