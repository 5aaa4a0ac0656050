/*
 * Optional platform name, connection id and connection property map; any of the three may be null.
 */
package com.quabevel.core.assistantai.core.model;

import java.util.Map;

import javax.annotation.Nullable;

public record PlatformMetadata(
    @Nullable String platform, @Nullable String connectionId, @Nullable Map<String, Object> connectionProperties) {
}
