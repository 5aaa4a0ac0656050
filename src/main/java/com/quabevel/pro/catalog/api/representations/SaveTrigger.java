/*
 * Save trigger kinds, written to and read from JSON as lowercase manual and autosave.
 */
package com.quabevel.pro.catalog.api.representations;

import com.fasterxml.jackson.annotation.JsonProperty;

public enum SaveTrigger {
    @JsonProperty("manual") MANUAL,
    @JsonProperty("autosave") AUTOSAVE;

    public boolean isAutosave() {
        return this == AUTOSAVE;
    }
}
