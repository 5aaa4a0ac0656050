/*
 * Gives the moments a Postgres trigger fires relative to its event. Each constant prints as its
 * display label, which the Lombok-generated constructor stores.
 */
package com.quabevel.pro.platform.postgres.core.model.trigger.enums;

import java.beans.ConstructorProperties;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor(onConstructor = @__(@ConstructorProperties({"displayName"})))
public enum PostgresTriggerTime {
    BEFORE("Before"),
    AFTER("After"),
    INSTEAD_OF("Instead of");

    private final String displayName;

    @Override
    public String toString() {
        return displayName;
    }
}
