/*
 * Lists the events that can fire a Postgres trigger. Each constant stores a display label through
 * the Lombok-generated constructor, and toString returns that label.
 */
package com.quabevel.pro.platform.postgres.core.model.trigger.enums;

import java.beans.ConstructorProperties;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor(onConstructor = @__(@ConstructorProperties({"displayName"})))
public enum PostgresTriggerEvent {
    INSERT("Insert"),
    UPDATE("Update"),
    DELETE("Delete"),
    TRUNCATE("Truncate");

    private final String displayName;

    @Override
    public String toString() {
        return displayName;
    }
}
