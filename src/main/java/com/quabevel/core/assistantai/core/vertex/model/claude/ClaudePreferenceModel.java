/*
 * Vertex model preference that ClaudeClient accepts. It adds, to the inherited id and name, a flag
 * fixed at construction recording whether caching is supported.
 */
package com.quabevel.core.assistantai.core.vertex.model.claude;

import com.quabevel.core.assistantai.core.vertex.VertexPreferenceModel;

public class ClaudePreferenceModel extends VertexPreferenceModel {

    private final boolean isCacheSupported;

    public ClaudePreferenceModel(String id, String name, boolean isCacheSupported) {
        super(id, name);
        this.isCacheSupported = isCacheSupported;
    }

    public boolean isCacheSupported() {
        return isCacheSupported;
    }
}
