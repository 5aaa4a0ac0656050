/*
 * Names the two levels a Postgres trigger can fire at, statement or row. Each constant's toString
 * returns its stored display label.
 */
package com.quabevel.pro.platform.postgres.core.model.trigger.enums;

import java.beans.ConstructorProperties;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor(onConstructor = @__(@ConstructorProperties({"displayName"})))
public enum PostgresTriggerLevel {
    STATEMENT("Statement"),
    ROW("Row");

    private final String displayName;

    @Override
    public String toString() {
        return displayName;
    }
}
