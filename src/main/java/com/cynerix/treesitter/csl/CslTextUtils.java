package com.cynerix.treesitter.csl;

/**
 * Quoting helpers for names in CSL-family documents.
 */
public final class CslTextUtils {

    private CslTextUtils() {
    }

    /**
     * Removes one pair of matching quotes (double, single or backtick) around the text; other text is
     * returned as is.
     */
    public static String stripQuotes(String text) {
        if (text == null || text.length() < 2) {
            return text;
        }
        char first = text.charAt(0);
        if ((first == '"' || first == '\'' || first == '`') && text.charAt(text.length() - 1) == first) {
            return text.substring(1, text.length() - 1);
        }
        return text;
    }

    /**
     * Quotes the option with the quote the typed text starts with, or with double quotes.
     */
    public static String applyQuotes(String option, String typedText) {
        char quote = !typedText.isEmpty() && (typedText.charAt(0) == '\'' || typedText.charAt(0) == '`')
                ? typedText.charAt(0) : '"';
        return quote + option + quote;
    }
}
