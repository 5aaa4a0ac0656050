/*
 * Sixth scheduled_event step: a pass-through that links the remove-description step to the
 * execution-parameters step without changing data.
 */
package com.quabevel.pro.catalog.core.migration;

import com.quabevel.pro.catalog.api.migration.Migrator;
import com.fasterxml.jackson.databind.node.ObjectNode;

public class ScheduledEventExecutableAssetTypeMigrator implements Migrator {
    @Override
    public String getType() {
        return "scheduled_event";
    }

    @Override
    public String fromVersion() {
        return "LyLH14lmCKXnvInSvBJD2BKX/W078qrJfPqmmT214+8=";
    }

    @Override
    public String toVersion() {
        return "zfk5K88TOyWhubPiFlLLQ1T3KM58vjKadAh7N9zsDsY=";
    }

    @Override
    public ObjectNode migrate(ObjectNode entityData) {
        // Returns the node unchanged; only the version advances so the chain reaches
        // ScheduledEventExecutionParametersMigrator.
        return entityData;
    }
}
