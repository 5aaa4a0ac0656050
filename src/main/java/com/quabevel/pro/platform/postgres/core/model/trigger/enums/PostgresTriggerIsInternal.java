/*
 * Classifies a Postgres trigger as user-defined or internal, with a separate constant for the
 * unsupported case. Each constant's label is what toString returns.
 */
package com.quabevel.pro.platform.postgres.core.model.trigger.enums;

import java.beans.ConstructorProperties;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor(onConstructor = @__(@ConstructorProperties({"displayName"})))
public enum PostgresTriggerIsInternal {
    UNSUPPORTED(""),
    USER_DEFINED("User-Defined"),
    INTERNAL("Internal");

    private final String displayName;

    @Override
    public String toString() {
        return displayName;
    }
}
