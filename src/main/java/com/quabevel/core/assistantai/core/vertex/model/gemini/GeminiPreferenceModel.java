/*
 * Vertex model preference that GeminiClient accepts. Every instance reports a fixed context window
 * of 1,048,576 tokens (1024 × 1024), whatever its id.
 */
package com.quabevel.core.assistantai.core.vertex.model.gemini;

import com.quabevel.core.assistantai.core.vertex.VertexPreferenceModel;

public class GeminiPreferenceModel extends VertexPreferenceModel {

    public GeminiPreferenceModel(String id, String name) {
        super(id, name);
    }

    @Override
    public long getContextWindowTokens() {
        return 1_048_576L;
    }
}
