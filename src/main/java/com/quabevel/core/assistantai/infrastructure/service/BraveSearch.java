/*
 * Runs web searches for the current user against an external JSON search API and turns the hits
 * into SearchResult descriptors. search and searchSite build the query text and pass it to
 * executeWithUserRateLimit, which takes a per-user daily permit, then a per-user hourly permit,
 * then waits for a shared global permit before doBraveSearch sends the HTTP request. doBraveSearch
 * retries while the API answers with a rate-limited error body, and decodes each body into one of
 * two response records by its type field. Quota, busy and transport failures all surface as
 * AssistantAiException.
 */
package com.quabevel.core.assistantai.infrastructure.service;

import com.quabevel.core.assistantai.api.AssistantAiException;
import com.quabevel.core.assistantai.core.model.WebSearch;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.github.resilience4j.ratelimiter.RateLimiter;
import io.github.resilience4j.ratelimiter.RateLimiterConfig;
import io.github.resilience4j.ratelimiter.RateLimiterRegistry;
import io.github.resilience4j.ratelimiter.RequestNotPermitted;
import io.github.resilience4j.retry.MaxRetriesExceeded;
import io.github.resilience4j.retry.Retry;
import io.github.resilience4j.retry.RetryConfig;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BraveSearch implements WebSearch {
    private static final Logger log = LoggerFactory.getLogger(BraveSearch.class);

    /**
     * Longest time, in seconds, a call waits for a global permit before it is refused.
     */
    private static final int SEARCH_DEFAULT_TIMEOUT_SECONDS = 50;
    /**
     * Per-user quotas of 100 searches per day and 10 per hour, counted separately in the two
     * registries below; the same numbers are reported back when a quota refusal happens.
     */
    private static final int SEARCH_PER_DAY_USER_REQUEST_LIMIT = 100;
    private static final int SEARCH_PER_HOUR_USER_REQUEST_LIMIT = 10;

    private  record BraveWebSearch(List<SearchDescriptor> results) {
    }

    /**
     * Jackson picks the concrete record from the body's type property: search selects
     * BraveSearchResponse and error selects BraveErrorResponse, while a body with any other type
     * fails to parse and is reported as a search failure.
     */
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
    @JsonSubTypes({
            @JsonSubTypes.Type(value = BraveSearchResponse.class, name = "search"),
            @JsonSubTypes.Type(value = BraveErrorResponse.class, name = "error"),
    })
    private sealed interface BraveResponse permits BraveSearchResponse, BraveErrorResponse {
        String type();
    }

    private record BraveSearchResponse(String type, BraveWebSearch web) implements BraveResponse {
    }

    /**
     * The retry policy checks code for RATE_LIMITED, and detail becomes the exception message in
     * search and searchSite.
     */
    private record BraveErrorResponse(String type, String id, int status, String code, String detail,
                                      Map<String, Object> meta) implements BraveResponse {
    }

    /**
     * A registry creates one limiter per name on first use and returns that same limiter later, so
     * keying by user id gives each user an independent day or hour counter.
     */
    private final RateLimiterRegistry userDayRateLimiterRegistry;
    private final RateLimiterRegistry userHourRateLimiterRegistry;

    private final String subscriptionToken;
    /**
     * Called once per search to choose which user's limiters are charged.
     */
    private final Supplier<String> currentUserIdProvider;

    private final Retry searchRetry;
    private final RateLimiter globalSearchRateLimit;

    public BraveSearch(int globalSearchRateLimit, String subscriptionToken,
                       Supplier<String> currentUserIdProvider) {
        // A zero timeout makes a user limiter refuse at once instead of blocking when the user's
        // permits are used up.
        this.userDayRateLimiterRegistry = RateLimiterRegistry.of(RateLimiterConfig.custom()
                .limitRefreshPeriod(Duration.ofDays(1))
                .limitForPeriod(SEARCH_PER_DAY_USER_REQUEST_LIMIT)
                .timeoutDuration(Duration.ZERO)
                .build());

        this.userHourRateLimiterRegistry = RateLimiterRegistry.of(RateLimiterConfig.custom()
                .limitRefreshPeriod(Duration.ofHours(1))
                .limitForPeriod(SEARCH_PER_HOUR_USER_REQUEST_LIMIT)
                .timeoutDuration(Duration.ZERO)
                .build());

        // The window length in seconds and the permits per window both equal the argument, so the
        // average is about one request per second: with 5, five calls may go out in a 5-second
        // window and a sixth waits up to 50 seconds for the next window.
        this.globalSearchRateLimit = RateLimiter.of("global-search", RateLimiterConfig.custom()
                .limitRefreshPeriod(Duration.ofSeconds(globalSearchRateLimit))
                .limitForPeriod(globalSearchRateLimit)
                .timeoutDuration(Duration.ofSeconds(SEARCH_DEFAULT_TIMEOUT_SECONDS))
                .build());

        // Only an error body whose code is RATE_LIMITED, in any letter case, is retried as a
        // result, after a 1-second pause, for up to 10 attempts in all; if the last attempt still
        // gets that answer, failAfterMaxAttempts makes the retry throw MaxRetriesExceeded, which
        // doBraveSearch maps to webSearchIsBusy.
        this.searchRetry = Retry.of("search", new RetryConfig.Builder<>()
                .retryOnResult(r -> r instanceof BraveErrorResponse error && "RATE_LIMITED".equalsIgnoreCase(error.code))
                .maxAttempts(10)
                .failAfterMaxAttempts(true)
                .waitDuration(Duration.ofSeconds(1))
                .build());

        this.subscriptionToken = subscriptionToken;
        this.currentUserIdProvider = currentUserIdProvider;
    }

    @Override
    public SearchResult search(String query) {
        // Hits are mapped field by field to descriptors; an error body left after retrying becomes
        // a search error carrying the API's detail text.
        BraveResponse response = executeWithUserRateLimit(query);
        return switch (response) {
            case BraveSearchResponse searchResponse -> {
                List<SearchDescriptor> descriptors = searchResponse.web().results().stream()
                        .map(r -> new SearchDescriptor(r.url(), r.title(), r.description()))
                        .toList();
                yield new SearchResult(descriptors);
            }
            case BraveErrorResponse errorResponse -> {
                throw AssistantAiException.webSearchError(errorResponse.detail);
            }
        };
    }

    @Override
    public SearchResult searchSite(String query, String site) {
        // For site s and query q the text sent is "site:s q"; the result is handled the same way
        // as in search.
        String q ="site:" + site + " " + query;
        BraveResponse response = executeWithUserRateLimit(q);
        return switch (response) {
            case BraveSearchResponse searchResponse -> {
                List<SearchDescriptor> descriptors = searchResponse.web().results().stream()
                        .map(r -> new SearchDescriptor(r.url(), r.title(), r.description()))
                        .toList();
                yield new SearchResult(descriptors);
            }
            case BraveErrorResponse errorResponse -> {
                throw AssistantAiException.webSearchError(errorResponse.detail);
            }
        };
    }

    private BraveResponse executeWithUserRateLimit(String query) {
        // Limiter names are the user id plus a suffix, so user u7 gets u7-day and u7-hour.
        String currentUser = currentUserIdProvider.get();

        RateLimiter userDayRateLimiter = userDayRateLimiterRegistry.rateLimiter(("%s-day").formatted(currentUser));
        RateLimiter userHourRateLimiter = userHourRateLimiterRegistry.rateLimiter(("%s-hour").formatted(currentUser));

        // Permits are taken from the outside in: the day limiter first, then the hour limiter,
        // then the global limiter, which is the only one that may block.
        try {
            return userDayRateLimiter.executeSupplier(
                    () -> userHourRateLimiter.executeSupplier(
                            () -> globalSearchRateLimit.executeSupplier(() -> doBraveSearch(query))
                    )
            );
        } catch (RequestNotPermitted e) {
            // A refusal by any of the three limiters, including a global wait that times out, is
            // reported as the user quota error with both limits.
            throw AssistantAiException.webSearchQuotaExceeded(SEARCH_PER_DAY_USER_REQUEST_LIMIT, SEARCH_PER_HOUR_USER_REQUEST_LIMIT);
        }
    }

    private BraveResponse doBraveSearch(final String query) {
        // A new client is built for each search and closed once all retry attempts have finished.
        try (HttpClient client = HttpClient.newHttpClient()) {
            // The query is URL-encoded as UTF-8, and the API is asked for at most five web results
            // without text decorations.
            URI uri = URI.create(("https://api.search.brave.com/res/v1/web/search"
                    + "?q=%s&count=5&text_decorations=false&result_filter=web")
                    .formatted(URLEncoder.encode(query, StandardCharsets.UTF_8)));

            HttpRequest request = HttpRequest.newBuilder()
                    .uri(uri)
                    .header("Accept", "application/json")
                    .header("X-Subscription-Token", subscriptionToken)
                    .GET()
                    .build();

            // Each attempt sends the same request, and any status other than 200 throws before the
            // body is parsed.
            return searchRetry.executeCheckedSupplier(() -> {
                HttpResponse<String> resp = client.send(request, HttpResponse.BodyHandlers.ofString());
                if (200 != resp.statusCode()) {
                    throw AssistantAiException.webSearchError("Search request failed");
                }
                String body = resp.body();
                // Unknown fields in the body are ignored, so only the record components are bound.
                ObjectMapper mapper = new ObjectMapper()
                        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

                return mapper.readValue(body, BraveResponse.class);
            });
        } catch (InterruptedException e) {
            // Restores the interrupt flag before converting to an unchecked error, so callers can
            // still see the interruption.
            Thread.currentThread().interrupt();
            throw AssistantAiException.webSearchError("Web search request interrupted");
        } catch (MaxRetriesExceeded e) {
            throw AssistantAiException.webSearchIsBusy();
        } catch (AssistantAiException e) {
            throw e;
        } catch (Throwable e) {
            // Any other failure, whether I/O or parsing, becomes one generic search error.
            throw AssistantAiException.webSearchError("Failed to perform Brave search");
        }
    }
}
