/*
 * Lists the enabled states a Postgres trigger can have. Each constant carries a display label,
 * which the Lombok-generated constructor stores and toString returns.
 */
package com.quabevel.pro.platform.postgres.core.model.trigger.enums;

import java.beans.ConstructorProperties;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor(onConstructor = @__(@ConstructorProperties({"displayName"})))
public enum PostgresTriggerEnabled {
    DISABLED("Disabled"),
    ENABLED("Enabled"),
    FIRES_IN_ORIGIN_AND_LOCAL_MODES("In \"origin\" and \"local\" modes"),
    FIRES_IN_REPLICA_MODE("In \"replica\" mode"),
    FIRES_ALWAYS("Always");

    private final String displayName;

    @Override
    public String toString() {
        return displayName;
    }
}
