/*
 * A backend for Vertex models: canHandle reports whether it serves a given model, and sendRequest
 * performs the call with the supplied configuration.
 */
package com.quabevel.core.assistantai.core.vertex;

import com.quabevel.core.assistantai.core.model.ChatRequest;

public interface VertexAIClient {
    boolean canHandle(VertexPreferenceModel model);

    VertexResponse sendRequest(ChatRequest request, VertexAIConfiguration configuration);
}
