/*
 * Seventh scheduled_event step: turns the execution_parameters object into an
 * execution_parameter_list array of name/value/source entries, then drops the old field.
 */
package com.quabevel.pro.catalog.core.migration;

import com.quabevel.pro.catalog.api.migration.Migrator;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Objects;

public class ScheduledEventExecutionParametersMigrator implements Migrator {
    @Override
    public String getType() {
        return "scheduled_event";
    }

    @Override
    public String fromVersion() {
        return "zfk5K88TOyWhubPiFlLLQ1T3KM58vjKadAh7N9zsDsY=";
    }

    @Override
    public String toVersion() {
        return "Ui8+H7Ptu86dpIEylm9bgPn/kneBbYMjOMVKR9zvhto=";
    }

    @Override
    public ObjectNode migrate(ObjectNode entityData) {
        JsonNode executionParameterNode = entityData.get("execution_parameters");
        // putArray replaces any existing list with an empty one, so the list exists even when
        // there is nothing to convert.
        ArrayNode executionParameterListNode = entityData.putArray("execution_parameter_list");

        // Only a non-empty JSON object is converted; a missing, null, non-object or empty value
        // leaves the list empty. The null checks come first, so isObject is never called on a
        // missing node.
        if (!(Objects.isNull(executionParameterNode) || executionParameterNode.isNull())
                && executionParameterNode.isObject()
                && !executionParameterNode.isEmpty()) {
            executionParameterNode.fields().forEachRemaining(entry -> {
                var parameterNode = executionParameterListNode.addObject();
                parameterNode.put("name", entry.getKey());
                // Entries follow the object's field order, and asText stringifies scalars:
                // {"limit": 10} becomes {"name":"limit","value":"10","source":null}.
                parameterNode.put("value", entry.getValue().asText());
                parameterNode.putNull("source");
            });
        }

        // Runs whether or not anything was converted, so the old field is gone after this step.
        entityData.remove("execution_parameters");
        return entityData;

    }
}
