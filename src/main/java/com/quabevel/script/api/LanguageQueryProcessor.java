package com.quabevel.script.api;

import java.util.function.UnaryOperator;

/**
 *
 * @param processQueryForExecuting process code-block (or query) before executing
 *                                 (for instance can change query tags or append limit)
 * @param stripLeading a code doing some trimming (sometimes needed for parsing)
 */
public record LanguageQueryProcessor(
                        UnaryOperator<String> processQueryForExecuting,
                        UnaryOperator<String> stripLeading) {


    /**
     * Trims both ends before execution but only leading whitespace for stripLeading.
     */
    public static LanguageQueryProcessor getDefaultQueryProcessor() {
        return new LanguageQueryProcessor(String::trim, String::stripLeading);
    }
}
