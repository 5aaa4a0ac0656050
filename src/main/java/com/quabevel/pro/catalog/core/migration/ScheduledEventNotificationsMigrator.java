/*
 * Third scheduled_event step, after the query-parameters step and before the project-hub step:
 * adds the two notification fields as empty lists.
 */
package com.quabevel.pro.catalog.core.migration;

import com.quabevel.pro.catalog.api.migration.Migrator;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

public class ScheduledEventNotificationsMigrator implements Migrator {

    @Override
    public String getType() {
        return "scheduled_event";
    }

    @Override
    public String fromVersion() {
        return "jGkgA1rkL7/uPwy7vzD8Eey8Wr4sLNGFO1Fpt6b49sw=";
    }

    @Override
    public String toVersion() {
        return "ExXOqSJJtMrXhO2lkR3k0Z2Wt14aZgjRNMHejEhara8=";
    }

    @Override
    public ObjectNode migrate(final ObjectNode entityData) {
        // Each field gets its own new empty array, replacing any existing value; reusing one node
        // for both fields would make a change to one list show up in the other.
        entityData.set("notification_triggers", JsonNodeFactory.instance.arrayNode());
        entityData.set("notification_email_recipients", JsonNodeFactory.instance.arrayNode());
        return entityData;
    }
}
