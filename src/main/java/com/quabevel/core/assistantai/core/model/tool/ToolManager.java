/*
 * Gives an assistant model access to web fetch, web search, site search and documentation search.
 * It does so through langchain4j-annotated tool methods, plus executeX methods that take argument
 * maps. tools() describes the fetch and web slash commands; their parameter names, url and query,
 * match the keys that executeFetch and executeWebSearch read. Each annotated method runs its work
 * through executeInUserContext, which impersonates the user given in the invocation parameters.
 * Fetch and web search record usage and turn runtime failures into placeholder results. Site
 * search and documentation search let failures propagate.
 */
package com.quabevel.core.assistantai.core.model.tool;

import com.quabevel.core.assistantai.core.model.WebFetch;
import com.quabevel.core.assistantai.core.model.WebFetch.FetchResult;
import com.quabevel.core.assistantai.core.model.WebSearch;
import com.quabevel.core.assistantai.core.model.WebSearch.SearchDescriptor;
import com.quabevel.core.assistantai.core.model.WebSearch.SearchResult;
import com.quabevel.core.assistantai.core.model.tool.Tool.StringParameter;
import com.quabevel.core.assistantai.core.tracking.AssistantAiTrackingService;
import com.quabevel.core.assistantai.infrastructure.service.DocumentationSearch;
import com.quabevel.core.assistantai.infrastructure.service.DocumentationSearch.DocumentationSearchResult;
import com.quabevel.pro.user.api.UserClientService;

import dev.langchain4j.agent.tool.P;
import dev.langchain4j.invocation.InvocationParameters;

import jakarta.inject.Inject;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class ToolManager {

    private final WebFetch webFetch;
    private final WebSearch webSearch;
    private final DocumentationSearch documentationSearch;
    private final AssistantAiTrackingService trackingService;
    private final UserClientService userClientService;

    @Inject
    public ToolManager(WebFetch webFetch,
                       WebSearch search,
                       DocumentationSearch documentationSearch,
                       AssistantAiTrackingService trackingService,
                       UserClientService userClientService) {
        this.webFetch = webFetch;
        this.webSearch = search;
        this.documentationSearch = documentationSearch;
        this.trackingService = trackingService;
        this.userClientService = userClientService;
    }

    /**
     * Each tool has one required parameter, so the argument parser accepts it unnamed: "/fetch
     * example.com" binds url=example.com.
     */
    public List<Tool> tools() {
        return List.of(
                new Tool("fetch", "Fetch content by URL", List.of(new StringParameter("url", true))),
                new Tool("web", "Search and fetch content by query", List.of(new StringParameter("query", true)))
        );
    }

    @dev.langchain4j.agent.tool.Tool(value = """
    Searches the internet for specific information, given the query, use it if and only if \
    the information is not available in the current context and there is no other way to \
    try to get it""",
            name = "web")
    public SearchResult webSearch(@P("search query") String query, InvocationParameters invocationParameters) {
        // Map.of rejects null values, so a null query throws inside the user-context operation
        // rather than reaching the search.
        return executeInUserContext(invocationParameters, () -> executeWebSearch(Map.of("query", query)));
    }

    @dev.langchain4j.agent.tool.Tool(value = """
    Searches within a specific website for information, given the query and site domain, \
    use it when you need to find information from a particular website""",
            name = "siteSearch")
    public SearchResult siteSearch(@P("search query") String query,
                                   @P("website domain (e.g., example.com)") String site,
                                   InvocationParameters invocationParameters) {
        return executeInUserContext(invocationParameters, () -> executeSiteSearch(Map.of("query", query, "site", site)));
    }

    @dev.langchain4j.agent.tool.Tool(
            value = """
    Returns the content of a web page, given the URL, transforms it to markdown so that LLM \
    can extend current context""",
            name = "fetch")
    public FetchResult fetch(@P("URL of the page") String url, InvocationParameters invocationParameters) {
        return executeInUserContext(invocationParameters, () -> executeFetch(Map.of("url", url)));
    }

    @dev.langchain4j.agent.tool.Tool(value = """
    Searches platform-specific documentation for information not available in the model's \
    knowledge cutoff. Use **only** when you need current or platform-specific information \
    that you don't already know. The content is sorted by score, its values from 0 - 1, \
    where 0 is absolute difference and 1 is absolute equality.""",
            name = "searchInDocumentation")
    public List<DocumentationSearchResult> searchInDocumentation(
            @P("search query for documentation") String query,
            @P("database platform (e.g., postgresql, snowflake, redshift)") String platform,
            @P("number of search results") int maxSearchResults,
            @P(value = "minimal score, default value is 0.7", required = false) Double minimalScore,
            InvocationParameters invocationParameters) {
        // Usage is recorded before the search runs, so it is counted even if the search throws. No
        // exception is caught here.
        return executeInUserContext(invocationParameters, () -> {
            trackingService.sendSearchInDocumentationUsed();
            return documentationSearch.search(query, maxSearchResults, platform, minimalScore);
        });
    }

    public FetchResult executeFetch(Map<String, Object> args) {
        // A missing url throws before the try block, so it is not turned into a placeholder
        // result.
        String url = Objects.requireNonNull(args.get("url")).toString();
        try {
            // Tracking sits inside the try block, so a tracking failure also yields the
            // placeholder result.
            trackingService.sendFetchUsed();
            return webFetch.fetch(url);
        } catch (RuntimeException e) {
            log.warn("Failed to fetch URL: '{}'", url, e);
        }
        return new FetchResult("Cannot fetch content", "");
    }

    public SearchResult executeWebSearch(Map<String, Object> args) {
        String query = Objects.requireNonNull(args.get("query")).toString();
        try {
            trackingService.sendSearchUsed();
            return webSearch.search(query);
        } catch (RuntimeException e) {
            log.warn("Failed to perform search", e);
        }
        // On failure, callers receive one descriptor carrying "Search Error" instead of an
        // exception.
        return new SearchResult(List.of(new SearchDescriptor("", "Search Error", "")));
    }

    /**
     * Unlike the other two executeX methods, this one catches nothing, and both query and site
     * must be present.
     */
    public SearchResult executeSiteSearch(Map<String, String> args) {
        trackingService.sendSearchUsed();
        return webSearch.searchSite(Objects.requireNonNull(args.get("query")), Objects.requireNonNull(args.get("site")));
    }

    /**
     * Execute the given operation in the context of the user if a userId is provided.
     *
     * @param invocationParameters the invocation parameters which may contain the user ID
     * @param operation the operation to execute
     * @return the result of the operation
     * @param <T> the result type of the operation
     */
    private <T> T executeInUserContext(InvocationParameters invocationParameters, Supplier<T> operation) {
        String userId = invocationParameters.get("userId");
        if (userId != null) {
            // The operation runs through doAs with this user id, and its result is returned
            // unchanged.
            return userClientService.doAs(userId, operation);
        } else {
            log.warn("No userId found in InvocationParameters, executing AI tools without user context");
            return operation.get();
        }
    }
}
