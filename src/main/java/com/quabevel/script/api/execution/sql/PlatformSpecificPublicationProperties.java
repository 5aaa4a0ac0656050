package com.quabevel.script.api.execution.sql;

import java.util.Map;

/**
 * Platform-specific properties builder base interface.
 */
public interface PlatformSpecificPublicationProperties {
    /**
     * Returns platform runtime name.
     */
    String platformKey();

    /**
     * Validates platform-specific properties.
     *
     * @param otherPlatformProperties platform properties that should be validated
     */
    void validate(Map<String, Object> otherPlatformProperties);
}
