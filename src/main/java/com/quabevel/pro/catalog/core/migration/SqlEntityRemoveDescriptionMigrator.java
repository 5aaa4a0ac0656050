/*
 * Last sql_entity step: drops the description field. Its target is therefore the type's current
 * version in MigrationService.
 */
package com.quabevel.pro.catalog.core.migration;

import com.quabevel.pro.catalog.api.migration.Migrator;
import com.fasterxml.jackson.databind.node.ObjectNode;

public class SqlEntityRemoveDescriptionMigrator implements Migrator {

    @Override
    public String getType() {
        return "sql_entity";
    }

    @Override
    public String fromVersion() {
        return "h5edXc484LXc9ldVCAVDL0X9cJIk7+j68p2ltnsARRs=";
    }

    @Override
    public String toVersion() {
        return "PYP6lsrfBDejJ/EjgUlwaNgHo8R4LDRYiMVxU8nR+8k=";
    }

    @Override
    public ObjectNode migrate(ObjectNode entityData) {
        // Removing an absent key does nothing, so entities without a description come through
        // unchanged.
        entityData.remove("description");
        return entityData;
    }
}
