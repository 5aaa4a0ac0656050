/*
 * Lists the event kinds that can trigger a project action, each tied to the lowercase string used
 * in action configuration.
 */
package com.quabevel.pro.action.common.api;

import java.util.Arrays;

public enum TriggerType {
    REVIEW_CREATED("review_created"),
    PROJECT_HUB_PUBLISHED("project_hub_published");

    private final String value;

    TriggerType(String value) {
        this.value = value;
    }

    /**
     * Matches the exact, case-sensitive string; null or any unknown value, such as
     * "Review_Created", throws IllegalArgumentException.
     */
    public static TriggerType fromValue(String value) {
        return Arrays.stream(values())
                .filter(type -> type.value.equals(value))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException(
                        "Invalid trigger type '%s'. Must be one of: review_created, project_hub_published".formatted(value)));
    }

    public String getValue() {
        return value;
    }
}
