package com.quabevel.core.assistantai.core.ollama.model;

import java.util.Map;
import java.util.Optional;

/**
 * Runtime-detected capabilities and limits for an Ollama model.
 *
 * <p>Instances are produced from an {@link OllamaModelInfo} via {@link #fromModelInfo}.</p>
 */
public record ModelCapabilities(
        boolean supportsTools,
        boolean supportsStreaming,
        long contextWindowTokens,
        long detectedAt
) {

    /** Fallback used when the server omits context window metadata. */
    private static final long DEFAULT_CONTEXT_WINDOW = 32_768L;

    /**
     * Only a line that splits into exactly a key and one value is read, so "num_ctx 8192" counts
     * but "num_ctx 8192 extra" or a bare "num_ctx" is skipped.
     */
    private static final int EXPECTED_PARAM_PARTS = 2; // "name value" split

    /**
     * Builds a {@link ModelCapabilities} snapshot from a raw {@link OllamaModelInfo} response.
     *
     * <p>Tool support is taken from the {@code capabilities} set. Context-window detection inspects
     * structured {@code modelInfo} fields (e.g. {@code "llama.context_length"}) when present, otherwise
     * the {@code num_ctx} value embedded in the free-form {@code parameters} string.</p>
     *
     * @param info raw response returned by the Ollama server
     * @return capabilities snapshot timestamped with {@link System#currentTimeMillis()}
     */
    public static ModelCapabilities fromModelInfo(OllamaModelInfo info) {
        // A null capabilities set is read as no tool support rather than failing; streaming is
        // always reported as supported here.
        boolean hasTools = info.capabilities() != null && info.capabilities().contains("tools");
        return new ModelCapabilities(hasTools, true, detectContextWindow(info), System.currentTimeMillis());
    }

    /**
     * Creates a capabilities record for an unsupported model — no tools, default context window.
     *
     * @return a {@link ModelCapabilities} with {@code supportsTools=false} and the default context window
     */
    public static ModelCapabilities unsupported() {
        // Used when capabilities cannot be read from the server, so callers still get a usable
        // window size.
        return new ModelCapabilities(false, true, DEFAULT_CONTEXT_WINDOW, System.currentTimeMillis());
    }

    /**
     * Resolves the context window size in tokens from the model info payload.
     *
     * <ol>
     *   <li>If {@code model_info} is present, the first entry ending with {@code ".context_length"}
     *       is used, or {@link #DEFAULT_CONTEXT_WINDOW} if there is none</li>
     *   <li>Otherwise the {@code num_ctx} line in the free-form {@code parameters} string</li>
     *   <li>{@link #DEFAULT_CONTEXT_WINDOW} fallback</li>
     * </ol>
     *
     * @param info the model info payload
     * @return context window size in tokens
     */
    private static long detectContextWindow(OllamaModelInfo info) {
        // Once model_info is present the parameters string is never consulted, even when
        // model_info holds no context length entry.
        if (info.modelInfo() != null) {
            // Map iteration order decides which entry wins if several keys end in
            // ".context_length"; only the first one seen is used.
            Optional<Object> modelInfoWindow = info.modelInfo().entrySet()
                    .stream()
                    .filter(entry -> entry.getKey().endsWith(".context_length"))
                    .findFirst()
                    .map(Map.Entry::getValue);

            // A non-numeric value, or a Number that is neither Integer nor Long (for example a
            // Double from JSON parsing), falls back to the default instead of being converted.
            return modelInfoWindow
                    .filter(Number.class::isInstance)
                    .map(value -> switch (value) {
                        // Jackson normally maps small JSON integers to Integer and larger ones to
                        // Long, so both cases are needed; a 131072 context length arrives as
                        // Integer.
                        case Integer i -> i.longValue();
                        case Long l -> l;
                        default -> DEFAULT_CONTEXT_WINDOW;
                    })
                    .orElse(DEFAULT_CONTEXT_WINDOW);
        }

        // Parameters is one line per setting, such as "num_ctx 4096", with key and value separated
        // by whitespace.
        if (info.parameters() != null) {
            for (String line : info.parameters().split("\n")) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length == EXPECTED_PARAM_PARTS && "num_ctx".equals(parts[0])) {
                    try {
                        // The first parseable num_ctx line wins; a malformed value lets later
                        // lines still supply one, and no match ends at the default.
                        return Long.parseLong(parts[1]);
                    } catch (NumberFormatException ignored) {
                        // malformed value, keep looking
                    }
                }
            }
        }

        // Reached when both model_info and parameters are null, or no usable num_ctx line was
        // found.
        return DEFAULT_CONTEXT_WINDOW;
    }
}
