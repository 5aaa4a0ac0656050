/*
 * Finds out what an Ollama model can do by posting its name to the server's show endpoint and
 * mapping the JSON reply into ModelCapabilities. One HttpClient is built per detector and reused
 * for every call. Every failure, whether a non-200 status, a network error, an unreadable body or
 * an interruption, ends in an empty Optional, and the caller picks the fallback.
 */
package com.quabevel.core.assistantai.core.ollama;

import com.quabevel.core.assistantai.core.ollama.model.ModelCapabilities;
import com.quabevel.core.assistantai.core.ollama.model.OllamaModelInfo;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Asks an Ollama server about a model (POST /api/show) and reads its capabilities from the answer;
 * empty when the server cannot be asked or does not know the model.
 */
public class OllamaCapabilityDetector {
    private static final Logger log = LoggerFactory.getLogger(OllamaCapabilityDetector.class);
    /**
     * The same ten-second limit bounds both the connection and the whole request, so one call
     * waits at most about that long per phase.
     */
    private static final Duration TIMEOUT = Duration.ofSeconds(10);
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final HttpClient httpClient = HttpClient.newBuilder().connectTimeout(TIMEOUT).build();

    public Optional<ModelCapabilities> detectCapabilities(String baseUrl, String model) {
        try {
            // Only a single trailing slash is removed, so a base of "server/" becomes "server" and
            // the endpoint is "server/api/show" rather than "server//api/show".
            var base = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
            // The body is written by the mapper rather than concatenated, so a model name
            // containing quotes is escaped, giving e.g. {"model":"name"}.
            var request = HttpRequest.newBuilder(URI.create(base + "/api/show"))
                    .header("Content-Type", "application/json")
                    .timeout(TIMEOUT)
                    .POST(HttpRequest.BodyPublishers.ofString(MAPPER.writeValueAsString(Map.of("model", model))))
                    .build();
            var response = httpClient.send(request, HttpResponse.BodyHandlers.ofString());
            if (response.statusCode() != 200) {
                log.warn("Ollama server {} answered {} for model '{}'", baseUrl, response.statusCode(), model);
                return Optional.empty();
            }
            return Optional.of(ModelCapabilities.fromModelInfo(MAPPER.readValue(response.body(), OllamaModelInfo.class)));
        } catch (InterruptedException e) {
            // Restores the interrupt flag that is cleared when InterruptedException is thrown, so
            // code further up still sees that the thread was interrupted.
            Thread.currentThread().interrupt();
            return Optional.empty();
        } catch (Exception e) {
            log.warn("Could not read capabilities of Ollama model '{}' from {}", model, baseUrl, e);
            return Optional.empty();
        }
    }
}
