/*
 * Fourth scheduled_event step, between the notifications step and the remove-description step:
 * marks each migrated entity as not the latest version.
 */
package com.quabevel.pro.catalog.core.migration;

import com.quabevel.pro.catalog.api.migration.Migrator;
import com.fasterxml.jackson.databind.node.ObjectNode;

public class ScheduledEventProjectHubMigrator implements Migrator {

    @Override
    public String getType() {
        return "scheduled_event";
    }

    @Override
    public String fromVersion() {
        return "ExXOqSJJtMrXhO2lkR3k0Z2Wt14aZgjRNMHejEhara8=";
    }

    @Override
    public String toVersion() {
        return "Bw1pSM2Pw/65ggvhfSpjSlkQ1xLessbvqTe3aSXG44U=";
    }

    @Override
    public ObjectNode migrate(ObjectNode entityData) {
        // Overwrites any existing is_latest_version value with false.
        entityData.put("is_latest_version", false);
        return entityData;
    }
}
