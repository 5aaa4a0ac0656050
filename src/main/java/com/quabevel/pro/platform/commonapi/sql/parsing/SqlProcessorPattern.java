/*
 * Holds one regular expression for masking SQL before logging, with a replacement text, a capture
 * group number and patterns to ignore. Each constructor sets at most one optional setting; the
 * others keep their defaults, which are five asterisks, group 1 and no ignore patterns. No setters
 * exist, so the values stay fixed after construction.
 */
package com.quabevel.pro.platform.commonapi.sql.parsing;

import java.util.List;
import java.util.regex.Pattern;

public class SqlProcessorPattern {
    private final Pattern pattern;

    private List<Pattern> patternsToIgnore = List.of();
    private String replacement = "*****";
    /**
     * Group number the plug-ins name; masking still replaces every captured group, as some patterns
     * that pass 2 capture only one.
     */
    private int group = 1;

    public SqlProcessorPattern(final Pattern pattern, final String replacement) {
        this.pattern = pattern;
        this.replacement = replacement;
    }

    public SqlProcessorPattern(final Pattern pattern) {
        this.pattern = pattern;
    }

    public SqlProcessorPattern(final Pattern pattern, final int group) {
        this.pattern = pattern;
        this.group = group;
    }

    public SqlProcessorPattern(Pattern pattern, List<Pattern> patternsToIgnore) {
        this.pattern = pattern;
        // List.copyOf takes an unmodifiable snapshot, so later changes to the caller's list do not
        // show through; it throws NullPointerException for a null list or a null element.
        this.patternsToIgnore = List.copyOf(patternsToIgnore);
    }

    public Pattern getPattern() {
        return pattern;
    }

    public List<Pattern> getPatternsToIgnore() {
        return patternsToIgnore;
    }

    public String getReplacement() {
        return replacement;
    }

    public int getGroup() {
        return group;
    }
}
