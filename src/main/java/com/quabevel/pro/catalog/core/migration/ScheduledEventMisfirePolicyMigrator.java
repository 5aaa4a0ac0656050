/*
 * Eighth scheduled_event step, between the execution-parameters step and the environment-id step:
 * gives every entity a misfire policy.
 */
package com.quabevel.pro.catalog.core.migration;

import com.quabevel.pro.catalog.api.migration.Migrator;
import com.quabevel.pro.catalog.api.representations.MisfirePolicy;
import com.fasterxml.jackson.databind.node.ObjectNode;

public class ScheduledEventMisfirePolicyMigrator implements Migrator {
    @Override
    public String getType() {
        return "scheduled_event";
    }

    @Override
    public String fromVersion() {
        return "Ui8+H7Ptu86dpIEylm9bgPn/kneBbYMjOMVKR9zvhto=";
    }

    @Override
    public String toVersion() {
        return "0ohGwY1sWw7MSmExZYisY16PAQSx5/1OHSQlqnYmRbs=";
    }

    @Override
    public ObjectNode migrate(ObjectNode entityData) {
        // Stores the SKIP constant's name as text and overwrites any policy already present.
        entityData.put("misfire_policy", MisfirePolicy.SKIP.name());
        return entityData;
    }
}
