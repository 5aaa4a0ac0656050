/*
 * Describes one field by name, type and index, with optional scale and precision.
 */
package com.quabevel.core.assistantai.agentv2.api;

import javax.annotation.Nullable;

public record Field(
    String name,
    String type,
    int index,
    @Nullable Integer scale,
    @Nullable Integer precision
) {
}
