package com.quabevel.core.assistantai.core.ollama.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;
import java.util.Set;

/**
 * Represents the model information returned by an Ollama server.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public record OllamaModelInfo(
        Set<String> capabilities,
        @JsonProperty("model_info")
        Map<String, Object> modelInfo,
        String parameters
) {
}
