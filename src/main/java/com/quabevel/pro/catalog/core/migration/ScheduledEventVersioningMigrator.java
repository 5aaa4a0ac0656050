/*
 * First scheduled_event step: links the oldest version to the one
 * ScheduledEventQueryParametersMigrator starts from, without changing data.
 */
package com.quabevel.pro.catalog.core.migration;

import com.quabevel.pro.catalog.api.migration.Migrator;
import com.fasterxml.jackson.databind.node.ObjectNode;

public class ScheduledEventVersioningMigrator implements Migrator {

    @Override
    public String getType() {
        return "scheduled_event";
    }

    @Override
    public String fromVersion() {
        return "pl/s2Ty3WhTKinaU/fc0rQT2lwa45OZjbUy9EzP0kHI=";
    }

    @Override
    public String toVersion() {
        return "FY7wNm4TLtp03SewuxMMPgECGKAl6RfDHdKFj3a0z4U=";
    }

    @Override
    public ObjectNode migrate(final ObjectNode entityData) {
        // Returns the node unchanged; only the version moves so the rest of the scheduled_event
        // chain can run.
        return entityData;
    }
}
