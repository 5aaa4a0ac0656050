/*
 * Fifth scheduled_event step, after the project-hub step and before the executable-asset-type
 * step: drops the description field.
 */
package com.quabevel.pro.catalog.core.migration;

import com.quabevel.pro.catalog.api.migration.Migrator;
import com.fasterxml.jackson.databind.node.ObjectNode;

public class ScheduledEventRemoveDescriptionMigrator implements Migrator {

    @Override
    public String getType() {
        return "scheduled_event";
    }

    @Override
    public String fromVersion() {
        return "Bw1pSM2Pw/65ggvhfSpjSlkQ1xLessbvqTe3aSXG44U=";
    }

    @Override
    public String toVersion() {
        return "LyLH14lmCKXnvInSvBJD2BKX/W078qrJfPqmmT214+8=";
    }

    @Override
    public ObjectNode migrate(ObjectNode entityData) {
        // Removing an absent key does nothing, so events without a description pass through
        // unchanged.
        entityData.remove("description");
        return entityData;
    }
}
