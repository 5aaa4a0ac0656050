/*
 * Holds the markdown content kind, an empty header constant and a helper that backslash-escapes
 * markdown-significant characters.
 */
package com.quabevel.pro.lsp.core.utils;

public final class MarkupContentUtils {

    public static final String MARKDOWN_CONTENT_KIND = "markdown";

    public static final String EMPTY_HEADER = "";

    private MarkupContentUtils() {
    }

    public static String escapeMarkdownSpecialCharacters(String input) {
        return input.replaceAll("([*_~>#-.\\[\\]()|`])", "\\\\$1");
    }

}
