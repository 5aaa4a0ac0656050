/*
 * Holds a selectable model's id and display name, and reports a fixed context window size.
 */
package com.quabevel.core.assistantai.core.vertex;

import java.beans.ConstructorProperties;

public class VertexPreferenceModel {

    private static final int DEFAULT_CALUDE_MODEL_CONTEXT_WINDOW = 200000;

    private final String id;

    private final String name;

    /**
     * Returns 200000 for every model, whatever its id.
     */
    public long getContextWindowTokens() {
        return DEFAULT_CALUDE_MODEL_CONTEXT_WINDOW;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Lets bean tooling map the id and name properties onto these constructor arguments.
     */
    @ConstructorProperties({"id", "name"})
    public VertexPreferenceModel(final String id, final String name) {
        this.id = id;
        this.name = name;
    }
}
