/*
 * Describes where a script block's output goes: an output type plus an optional path and suggested
 * name, both of which may be null.
 */
package com.quabevel.pro.dbbrowser.api.representations.result.scripts;

import com.fasterxml.jackson.annotation.JsonIgnore;

import javax.annotation.Nullable;

public record BlockOutputRepresentation(
        QueryOutputType type,
        @Nullable String path,
        @Nullable String suggestedName) {

    public BlockOutputRepresentation(QueryOutputType type) {
        this(type, null, null);
    }

    public static BlockOutputRepresentation createDefault() {
        return new BlockOutputRepresentation(QueryOutputType.DEFAULT, null, null);
    }

    /**
     * Jackson ignores this derived flag, so the serialized form carries only the three record
     * components and no extra "test" property.
     */
    @JsonIgnore
    public boolean isTest() {
        return type == QueryOutputType.TEST;
    }
}
