/*
 * Fetches a page through a pluggable URL-to-HTML function, extracts its main article with
 * Readability, and converts that article to Markdown. The http() factory supplies a function built
 * on the JDK HttpClient that accepts only status 200 and turns IO failures and interrupts into
 * web-fetch errors. fetch() throws a web-search error when parsing fails. Content not judged
 * meaningful yields an empty Markdown body, which FetchResult reports as empty and renders as a
 * no-content marker.
 */
package com.quabevel.core.assistantai.core.model;

import com.quabevel.core.assistantai.api.AssistantAiException;
import com.quabevel.core.assistantai.core.model.readability.Readability;
import com.vladsch.flexmark.html2md.converter.FlexmarkHtmlConverter;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebFetch {
    private static final Logger log = LoggerFactory.getLogger(WebFetch.class);
    private final Function<String, String> fetch;

    /**
     * isEmpty tests the raw field, while the markdown() accessor substitutes a marker for blank
     * text, so callers check isEmpty rather than the rendered output.
     */
    public record FetchResult(String title, String markdown) {
        public boolean isEmpty() {
            return markdown.isBlank();
        }

        public FetchResult withTitle(String title) {
            return new FetchResult(title, markdown);
        }

        public String markdown() {
            return markdown.isBlank() ? "**NO CONTENT**" : markdown;
        }
    }

    public WebFetch(Function<String, String> fetch) {
        this.fetch = fetch;
    }

    public FetchResult fetch(String url) {
        String html = fetch.apply(url);
        Readability readableHtml = Readability.fromHtml(html);
        if (!readableHtml.parse()) {
            throw AssistantAiException.webSearchError("Failed to parse HTML content from URL: '%s'".formatted(url));
        }

        String markdown = "";
        if (readableHtml.isMeaningfulContent()) {
            markdown = FlexmarkHtmlConverter.builder().build().convert(readableHtml.getArticleContent());
        }
        return new FetchResult(readableHtml.getTitle(), markdown);
    }

    public static WebFetch http() {
        return new WebFetch(url -> {
            // try-with-resources creates and closes a new client for each fetched URL.
            try (HttpClient client = HttpClient.newHttpClient()) {
                HttpRequest request = HttpRequest.newBuilder()
                        .uri(URI.create(url))
                        .GET()
                        .build();
                HttpResponse<String> resp = client.send(request, HttpResponse.BodyHandlers.ofString());
                if (200 != resp.statusCode()) {
                    throw AssistantAiException.webFetchError("Failed to fetch URL: '%s' with status code.".formatted(url));
                }
                return resp.body();
            } catch (IOException ex) {
                log.error("Fetching URL: '{}'", url, ex);
                throw AssistantAiException.webFetchError(ex.getMessage());
            } catch (InterruptedException e) {
                // Restores the interrupt flag before converting to an unchecked error, so callers
                // up the stack can still see the interruption.
                Thread.currentThread().interrupt();
                throw AssistantAiException.webFetchError("Interrupted while fetching URL: '%s'".formatted(url));
            }
        });
    }
}
