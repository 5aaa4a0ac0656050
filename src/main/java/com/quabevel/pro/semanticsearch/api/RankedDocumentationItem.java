/*
 * Immutable documentation hit carrying a relevance score, with helpers to copy it under a new
 * score and to render it as one Markdown-style text block.
 */
package com.quabevel.pro.semanticsearch.api;

import javax.annotation.Nonnull;

public record RankedDocumentationItem(@Nonnull String docName,
                                      @Nonnull String title,
                                      @Nonnull String description,
                                      @Nonnull String content,
                                      double score,
                                      @Nonnull String timestamp) {

    /**
     * Copies every field except score, which takes the given value.
     */
    public RankedDocumentationItem withScore(final double score) {
        return new RankedDocumentationItem(docName, title, description, content, score, timestamp);
    }

    /**
     * Bold title line, then the description line only if it is not blank, then the trimmed
     * content; title A, blank description and content " x " give "**A**\nx".
     */
    public String llmContent() {
        StringBuilder content = new StringBuilder();
        content.append("**").append(title()).append("**\n");
        if (!description().isBlank()) {
            content.append(description()).append("\n");
        }
        content.append(content().trim());
        return content.toString();
    }

}
