/*
 * Ninth scheduled_event step, running after the misfire-policy step and before the
 * offset-to-timezone step: adds environment_id as an explicit JSON null.
 */
package com.quabevel.pro.catalog.core.migration;

import com.quabevel.pro.catalog.api.migration.Migrator;
import com.fasterxml.jackson.databind.node.ObjectNode;

public class ScheduledEventEnvironmentIdMigrator implements Migrator {
    @Override
    public String getType() {
        return "scheduled_event";
    }

    @Override
    public String fromVersion() {
        return "0ohGwY1sWw7MSmExZYisY16PAQSx5/1OHSQlqnYmRbs=";
    }

    @Override
    public String toVersion() {
        return "gfGPJSleVPfjMDB71Q64IRYHBEckB9OtBM+yyUswvRA=";
    }

    @Override
    public ObjectNode migrate(ObjectNode entityData) {
        // putNull writes the key with a null value, so the field exists afterwards; any value
        // already there is replaced.
        entityData.putNull("environment_id");
        return entityData;
    }
}
