package com.quabevel.core.assistantai.core.ollama;

import com.quabevel.core.assistantai.core.ollama.model.ModelCapabilities;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Detected capabilities per server and model; an entry leaves the cache once it is older than the
 * time to live, so a model pulled again or changed on the server is detected anew.
 */
public class OllamaCapabilityCache {
    private static final long TTL_MS = 10 * 60 * 1000L;

    private final Map<String, ModelCapabilities> entries = new ConcurrentHashMap<>();

    public Optional<ModelCapabilities> get(String baseUrl, String model) {
        var key = key(baseUrl, model);
        var capabilities = entries.get(key);
        if (capabilities == null) {
            return Optional.empty();
        }
        if (System.currentTimeMillis() - capabilities.detectedAt() > TTL_MS) {
            entries.remove(key, capabilities);
            return Optional.empty();
        }
        return Optional.of(capabilities);
    }

    public void put(String baseUrl, String model, ModelCapabilities capabilities) {
        entries.put(key(baseUrl, model), capabilities);
    }

    private static String key(String baseUrl, String model) {
        return baseUrl + "\n" + model;
    }
}
