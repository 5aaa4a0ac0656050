/*
 * Asks an Azure OpenAI resource over HTTP which model a deployment serves: detect builds the
 * deployment URL from the endpoint and name, sends one GET with the key header, and turns a 200
 * reply that carries a model field into a result. Any exception inside detect is logged and
 * becomes an empty Optional, so no exception reaches the caller.
 */
package com.quabevel.core.assistantai.core.azure;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Asks an Azure OpenAI resource which model a deployment serves; empty when the resource cannot
 * be asked or does not say.
 */
public class AzureDeploymentInfoDetector {
    private static final Logger log = LoggerFactory.getLogger(AzureDeploymentInfoDetector.class);
    private static final String API_VERSION = "2023-05-15";
    private static final Duration TIMEOUT = Duration.ofSeconds(10);
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * One client per detector, reused across calls. Its 10-second limit covers connecting; the
     * request timeout below covers the whole exchange.
     */
    private final HttpClient httpClient = HttpClient.newBuilder().connectTimeout(TIMEOUT).build();

    /** What the deployment serves. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public record DeploymentInfo(String model) {
    }

    public Optional<DeploymentInfo> detect(String endpoint, String deployment, String apiKey) {
        try {
            // Drops a single trailing slash so the joined path gets no double slash; an endpoint
            // ending in two slashes still keeps one.
            var base = endpoint.endsWith("/") ? endpoint.substring(0, endpoint.length() - 1) : endpoint;
            var request = HttpRequest.newBuilder(URI.create(base + "/openai/deployments/"
                            + URLEncoder.encode(deployment, StandardCharsets.UTF_8) + "?api-version=" + API_VERSION))
                    .header("api-key", apiKey)
                    .timeout(TIMEOUT)
                    .GET()
                    .build();
            var response = httpClient.send(request, HttpResponse.BodyHandlers.ofString());
            if (response.statusCode() != 200) {
                log.warn("Azure deployment '{}' info request answered {}", deployment, response.statusCode());
                return Optional.empty();
            }
            var info = MAPPER.readValue(response.body(), DeploymentInfo.class);
            // Unknown JSON fields are ignored, and a reply with no model, or a null one, gives
            // empty instead of a result holding null.
            return Optional.ofNullable(info.model()).map(m -> info);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so code further up can still see the interruption.
            Thread.currentThread().interrupt();
            return Optional.empty();
        } catch (Exception e) {
            log.warn("Could not read Azure deployment '{}' info", deployment, e);
            return Optional.empty();
        }
    }
}
