/*
 * Defines web search, either general or limited to one site, returning hits that SearchResult
 * renders as a Markdown bullet list.
 */
package com.quabevel.core.assistantai.core.model;

import java.util.List;

import javax.annotation.Nonnull;

public interface WebSearch {

    SearchResult search(String query);

    SearchResult searchSite(String site, String query);

    /**
     * A single web search hit.
     */
    record SearchDescriptor(@Nonnull String url, @Nonnull String title, @Nonnull String description) { }

    record SearchResult(List<SearchDescriptor> descriptors) {
        public boolean isEmpty() {
            return descriptors.isEmpty();
        }

        public String markdown() {
            if (descriptors.isEmpty()) {
                return "**NO RESULTS**";
            }
            // Each hit becomes a "- [title](url): description" line joined by newlines; orElse is
            // never reached because the empty case has already returned.
            return descriptors.stream()
                    .map(d -> "- [%s](%s): %s".formatted(d.title(), d.url(), d.description()))
                    .reduce((first, second) -> "%s\n%s".formatted(first, second))
                    .orElse("");
        }
    }

}
